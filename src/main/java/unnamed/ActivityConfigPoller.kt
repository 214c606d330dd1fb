/*
 * Refreshes activity data once a minute, forever: in the receiving scope it starts three
 * repository fetches at once, waits for all of them, then posts a FloatingWindowEvent on the main
 * context before sleeping.
 */
package unnamed

import com.netease.boo.repository.FloatingWindowEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class ActivityConfigPoller {

    suspend fun CoroutineScope.pollActivityConfig() {
        while (true) {
            val activityJob = async { ActivityRepository.fetchCurrentActivity() }
            val bannerJob = async{  ActivityRepository.fetchBanners() }
            val timeActivityJob = async{  ActivityRepository.fetchFloatingWindow() }
            // The event is posted only after all three fetches finish. A fetch that failed
            // rethrows from its await, which ends the loop.
            activityJob.await()
            bannerJob.await()
            timeActivityJob.await()
            withMainContext { ActivityRepository.eventBus.post(FloatingWindowEvent::class.java) { FloatingWindowEvent } }
            delay(60_000)
        }
    }
}
