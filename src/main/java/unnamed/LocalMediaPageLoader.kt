/*
 * Fetches local media in batches of 100 off the main thread and appends only unseen items to the
 * album list.
 */
package unnamed

import com.netease.boo.ui.LocalAlbumActivity

internal suspend fun LocalAlbumActivity.maybeLoadLocalMediaPage(requestId: Int, category: SourceFilter) {
    try {
        // Load up to five pages until one yields items not already present
        repeat(5) {
            val mediaId = pendingHasMore ?: return
            val result = withIoContext {
                loadLocalMedia(this@maybeLoadLocalMediaPage, mediaId, 100)
            }
            // A newer request, a changed filter or a destroyed activity makes this batch stale, so
            // it is dropped.
            if (requestId != loadRequestId || category != currentAlbumFilter || isDestroyed()) return
            val newItems = excludeMediaInPaths(this@maybeLoadLocalMediaPage, result, selectedMediaItems)
            if (newItems.isNotEmpty()) {
                setAlbumItems(selectedMediaItems + newItems, isPosition = false, isYearFloat = false)
                return
            }
            if (!isShowingCache) return
        }
    } finally {
        // Runs on every exit path, including the early returns.
        isLoading = false
    }
}
