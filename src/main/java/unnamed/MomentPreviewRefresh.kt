/*
 * Refreshes a moment preview by reloading the fragment's video.
 */
package unnamed

class MomentPreviewRefresh(private val fragment: MomentPreviewFragment) {

    suspend fun refresh() {
        fragment.loadVideo()
    }
}
