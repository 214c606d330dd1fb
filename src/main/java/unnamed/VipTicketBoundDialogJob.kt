/*
 * Serves as the ChildrenRepository.syncWithCallback callback once a ticket is bound. It ignores
 * the list it receives, posts a SHOW_POP_WIN event for get_free_90_days_vip_ticket_success, and
 * shows a BottomVipNoticeDialog whose title, description and button text come from string
 * resources.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.netease.qin.R

internal class VipTicketBoundDialogJob(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val childId: String
) : Function1<List<*>, Unit> {
    override fun invoke(lastFreeVipTicketBoughtRecord: List<*>) {
        // The show event uses "-1" as its last field, while the close event posted on dismiss uses
        // the child id.
        AnalyticsBusHolder.post(
            AnalyticsEvent(
                "media_index",
                "get_free_90_days_vip_ticket_success",
                AnalyticsEvent.Action.SHOW_POP_WIN,
                "-1"
            ))
        val title = context.resources.getString(
            R.string.pull_dialog_vip_gift_ticket_bind_success_first_desc
        )
        val desc = context.resources.getString(
            R.string.pull_dialog_vip_gift_ticket_bind_success_second_desc
        )
        val subTitle = ""
        val buttonTitle = context.resources.getString(
            R.string.pull_dialog_vip_gift_ticket_bind_success_button_title
        )
        // The dialog is shown on the FragmentManager passed in from the handleAction call that
        // started the ticket job.
        BottomVipNoticeDialog.newInstance(
            title,
            desc,
            subTitle,
            buttonTitle
        ).apply {
            // The button closes the dialog; closing it logs the close for the bound child.
            this.onConfirm = { it.dismiss() }
            onDismiss = { AnalyticsBusHolder.post(AnalyticsEvent("media_index", "get_free_90_days_vip_ticket_success", AnalyticsEvent.Action.CLOSE, childId)) }
        }.show(
            fragmentManager,
            BottomVipNoticeDialog::class.java.simpleName
        )
    }
}
