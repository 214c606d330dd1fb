package unnamed

import com.netease.boo.model.server.SortOrder

private suspend fun MomentRepository.syncByRefresh() {
        syncing = true
        val moments = getMoments(SortOrder.LATEST.name)?.takeIf { lastFetchSucceeded }
        // A null result or a failed fetch leaves cachedMoments and lastUpdateTime untouched; only
        // the syncing flag is reset.
        if (moments != null) {
            cachedMoments.run {
                clear()
                addAll(moments)
                if (isNotEmpty()) {
                    // An empty list keeps the previous lastUpdateTime.
                    lastUpdateTime = first().timestamp
                }
                AppMsgNotificationRepository.instance.postSettingBadge(0)
                eventBus.post(MomentEvent::class.java, MomentUpdated(moments, isSearch = false))
                // An empty result clears the stored cache instead of saving an empty list.
                if (isEmpty()) {
                    clearCache()
                } else {
                    saveCachedMoments()
                }
            }
        }
        syncing = false
    }
