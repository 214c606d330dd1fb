/*
 * Restarts the loading indicator, then prepares the preview fragment's video player.
 */
package unnamed

import com.netease.boo.util.view.LoadingView

private suspend fun SearchResultPreviewFragment.initVideoPlayer() {
    (findCachedViewById(ViewIds.loadingView) as LoadingView).restartLoading()
    prepareVideoPlayer()
}
