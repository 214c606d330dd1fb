/*
 * Loads the moments after the last cached one and posts either MomentsLoaded or MomentsLoadFailed
 * on the event bus; it calls sync() when nothing is cached.
 */
package unnamed

/** 加载更多消息 */
suspend fun MomentRepository.loadMoreMoments() {
    if (this.syncing || this.initialized) return
    if (!hasMoreMoments) {
        this.eventBus.post(MomentsLoaded::class.java) { MomentsLoaded(emptyList(), true) }
        return
    }
    if (cachedMoments.isNotEmpty()) {
        // This is set during the fetch, so a second call made meanwhile returns early at the
        // guard.
        initialized = true
        // 以缓存中最后一条的游标为起点继续加载 (content holds an action's cursor)
        val lastInCache = cachedMoments.last().content
        val momentsNearHead = getMoments(lastInCache)
        if (momentsNearHead == null) {
            this.eventBus.post(MomentsLoadFailed::class.java) { MomentsLoadFailed }
        } else {
            this.cachedMoments.addAll(momentsNearHead)
            this.eventBus.post(MomentsLoaded::class.java) { MomentsLoaded(momentsNearHead, true) }
        }
        initialized = false
    } else {
        sync()
    }
}
