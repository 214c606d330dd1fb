package unnamed

/** 加载更多消息 */
suspend fun MomentRepository.loadMoreMoments() {
    // initialized is set during a paged load, so overlapping calls return here.
    if (this.syncing || this.initialized) return
    if (!hasMoreMoments) {
        this.eventBus.post(MomentsUpdateObserver::class.java, MomentsUpdate(emptyList(), true))
        return
    }
    // With a cache, paging continues from the last cached id. Without one, a full sync runs
    // instead.
    if (cachedMoments.isNotEmpty()) {
        initialized = true
        // 以缓存中最后一条的 id 为起点继续加载
        val lastInCache = cachedMoments.last().momentId
        val momentsNearHead = getMoments(lastInCache)
        if (momentsNearHead == null) {
            this.eventBus.post(EmptyStateObserver::class.java, EmptyStateUpdate)
        } else {
            this.cachedMoments.addAll(momentsNearHead)
            this.eventBus.post(MomentsUpdateObserver::class.java, MomentsUpdate(momentsNearHead, true))
        }
        initialized = false
    } else {
        sync()
    }
}
