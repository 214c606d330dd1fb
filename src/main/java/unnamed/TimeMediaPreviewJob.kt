/*
 * Suspending wrapper that runs the fragment's video resource fetch.
 */
package unnamed

class TimeMediaPreviewJob(private val fragment: TimeMediaPreviewFragment) {

    suspend fun run() {
        fragment.fetchVideoResource()
    }

}
