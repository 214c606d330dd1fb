/*
 * Handles the confirm click of the "child_common" BottomVipNoticeDialog. It posts a CLICK_BUTTON
 * analytics event from the three stored strings, then passes the first button's action to
 * MsgBoxPuller.handleAction together with a DialogDismissCallback over the clicked dialog and the
 * optional callback.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.netease.boo.model.msgBox.MsgBox
import com.netease.boo.model.msgBox.MsgConf

internal class ConfirmClickCallback2(
    private val s: String,
    private val s1: String,
    private val s2: String,
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val msgBox: MsgBox,
    private val conf: MsgConf,
    private val callback: (() -> Unit)?
) : Function1<Any, Unit> {
    override fun invoke(dialog: Any) {
        AnalyticsBusHolder.post(
            AnalyticsEvent(
                s,
                s1,
                AnalyticsEvent.Action.CLICK_BUTTON,
                s2
            )
        )
        // buttons!![0] relies on showDialog having refused a null or empty list; the argument must
        // be a Dialog or the cast throws; the tag for s1 "function_report" is
        // "msg_box_function_report".
        MsgBoxPuller.handleAction(
            context,
            fragmentManager,
            msgBox,
            conf.buttons!![0].action,
            DialogDismissCallback(dialog as Dialog, callback),
            "msg_box" + "_" + s1
        )
    }
}
