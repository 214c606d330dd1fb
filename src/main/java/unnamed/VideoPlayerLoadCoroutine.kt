/*
 * Builds a suspend block that restarts the preview fragment's loading indicator, then fetches its
 * video resource.
 */
package unnamed

import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

fun loadVideoPlayer(previewFragment: TimeMediaPreviewFragment): suspend () -> Unit = {
    previewFragment.requireView().findViewById<LoadingView>(R.id.loadingView).restartLoading()
    previewFragment.fetchVideoResource()
}
