package unnamed

import kotlinx.coroutines.delay

private suspend fun MediaInfoPreviewFragment.handleDownloadImage(state: SerializableBoolean, downloadImage: LoadingDialog) {
    // Show the dialog only if still needed after 3 s: the info panel is visible and state.value is
    // false.
    delay(3000L)
    if (!isInfoPanelVisible()) {
        return
    }
    if (!state.value) {
        // The isShowing guard stops a second show; showCount counts each real show.
        if (!downloadImage.isShowing) {
            downloadImage.isShowing = true
            downloadImage.showCount++
            downloadImage.dialog.show()
            downloadImage.progressView.start()
            val text = downloadImage.loadingTextView.text
            // The text view is revealed only when it has non-blank text.
            if (!text.isBlank()) {
                downloadImage.loadingTextView.makeVisible()
            }
        }
    }
}
