/*
 * Waits 300 ms in the calling coroutine, then finishes the given activity.
 */
package unnamed

import com.netease.boo.ui.MomentLikeActivity
import kotlinx.coroutines.delay

suspend fun finishEmptyMoment(activity: MomentLikeActivity) {
    delay(300)
    activity.finish()
}
