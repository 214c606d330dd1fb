/*
 * After 120 seconds, dispatches a SyncTimeoutEvent with the view model's logs, unless cancelled
 * first.
 */
package unnamed

import kotlinx.coroutines.delay

class LocalMediaSyncTimeoutSuspend(private val viewModel: UploadMediaViewModel) {
    suspend fun run() {
        delay(120 * 1000)
        SyncTimeoutEvent(viewModel.collectLogs(), 15).dispatchEvent()
    }
}
