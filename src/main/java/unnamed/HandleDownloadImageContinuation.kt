@file:JvmName("HandleDownloadImageContinuation")

package unnamed

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/** Started with the image's download, on the main thread. */
fun MediaInfoPreviewFragment.handleDownloadImage(state: Ref.BooleanRef, downloadImage: LoadingDialog) {
    MainScope().launchMain { showDownloadingLater(state, downloadImage) }
}

private suspend fun MediaInfoPreviewFragment.showDownloadingLater(state: Ref.BooleanRef, downloadImage: LoadingDialog) {
    // Show the dialog only if still needed after 3 s: the info panel is visible and state.element is
    // false.
    delay(3000L)
    if (!isInfoPanelVisible()) {
        return
    }
    if (!state.element) {
        // The showing guard stops a second show.
        if (!downloadImage.showing) {
            downloadImage.showing = true
            downloadImage.dialog.show()
            downloadImage.loadingView.restartLoading()
            val text = downloadImage.loadingTextView.text
            // The text view is revealed only when it has non-blank text.
            if (!text.isBlank()) {
                downloadImage.loadingTextView.visibility = android.view.View.VISIBLE
            }
        }
    }
}
