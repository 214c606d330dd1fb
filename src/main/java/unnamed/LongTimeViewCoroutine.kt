/*
 * Waits two minutes and one second, then marks LONG_VIEW as shown every second, calling the
 * callback while pulling is disabled.
 */
package unnamed

import com.netease.boo.model.msgBox.MsgBoxTrigger
import kotlinx.coroutines.delay

class LongTimeViewCoroutine(private val callback: (() -> Unit)?) {
    suspend operator fun invoke() {
        delay(2 * 60 * 1000L)
        delay(1000L)
        // The loop never ends by itself; it stops only when the coroutine is cancelled at a delay.
        while (true) {
            MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.LONG_VIEW)
            if (!MsgBoxPuller.pullingEnabled) {
                callback?.invoke()
            }
            delay(1000L)
        }
    }
}
