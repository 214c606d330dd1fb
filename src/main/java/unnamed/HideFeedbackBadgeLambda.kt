/*
 * Waits half a second, then hides the feedback-reply badge in the MeFragment's view and resets the
 * unread-mention count to zero.
 */
package unnamed

import android.view.View
import com.netease.boo.ui.fragment.MeFragment
import com.netease.qin.R
import kotlinx.coroutines.delay

public class HideFeedbackBadgeLambda(private val fragment: MeFragment) {
    suspend fun run() {
        delay(500)
        fragment.requireView().findViewById<View>(R.id.feedbackReplyBadgeView).setGone()
        AppMsgNotificationRepository.unreadAtCount = 0
    }
}
