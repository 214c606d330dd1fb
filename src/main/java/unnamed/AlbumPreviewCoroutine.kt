/*
 * Suspending entry point that asks the fragment to fetch its video source.
 */
package unnamed

suspend fun AlbumPreviewCoroutine(viewModel: MediaPreviewFragment4) {
    viewModel.fetchVideoSource()
}
