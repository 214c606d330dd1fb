/*
 * Loops forever: after each channel signal it waits flushDelay, then uploads if sending is enabled
 * and not blocked.
 */
package unnamed

import kotlinx.coroutines.delay

private suspend fun EventRepo.runUploader() {
    while (true) {
        eventChannel.receive()
        delay(flushDelay)
        if (!sendBlocked && sendingEnabled) {
            uploadEvents()
        }
    }
}
