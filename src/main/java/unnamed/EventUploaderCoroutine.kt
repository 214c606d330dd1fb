/*
 * Waits forever on the event channel; each received signal triggers an upload unless a retry is
 * pending or the repository isn't initialized.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class EventUploaderCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            EventRepo.eventChannel.receive()
            if (!EventRepo.needsRetry && EventRepo.isInitialized) {
                EventRepo.uploadEvents()
            }
        }
    }
}
