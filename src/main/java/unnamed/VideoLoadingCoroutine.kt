/*
 * Restarts the fragment's loading animation first, then fetches its video source.
 */
package unnamed

import com.netease.boo.util.view.LoadingView

class VideoLoadingCoroutine(private val fragment: MediaPreviewFragment4) {
    suspend fun run() {
        (fragment.findCachedViewById(R.id.loadingView) as LoadingView).restartLoading()
        fragment.fetchVideoSource()
    }
}
