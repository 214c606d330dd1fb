/*
 * Restarts the fragment's loading view, then asks the fragment to load its video.
 */
package unnamed

import com.netease.boo.util.view.LoadingView

class InitVideoPlayerCoroutine(private val fragment: MomentPreviewFragment) {

    suspend fun run() {
        (fragment.findCachedViewById(ViewIds.loadingView) as LoadingView).restartLoading()
        fragment.loadVideo()
    }

}
