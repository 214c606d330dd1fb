/*
 * Closes the moment detail screen after a 300 ms pause.
 */
package unnamed

import com.netease.boo.ui.MomentDetailActivity
import kotlinx.coroutines.delay

class MomentDetailFinishCoroutine(private val activity: MomentDetailActivity) {
    suspend fun run() {
        delay(300)
        activity.finish()
    }
}
