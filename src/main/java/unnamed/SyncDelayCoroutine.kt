/*
 * Waits ten seconds, then sends the collected logs as a tracking event.
 */
package unnamed

import kotlinx.coroutines.delay

class SyncDelayCoroutine(private val logger: LogBufferWriter) {
    suspend fun run() {
        delay(10000)
        TrackingEvent(logger.collectLogs(), 15).dispatch()
    }
}
