/*
 * Opens a privilege dialog when a child in the upload child picker is clicked. If the shared
 * member level's rank is below 2, the dialog offers an upgrade aimed at one chosen selected child;
 * otherwise it shows VIP text aimed at the clicked child. The target id is held in a Ref so the
 * action callback reads the final value, and an open event is fired before the dialog is shown.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import com.netease.boo.model.Child
import com.netease.boo.model.MemberLevel
import com.netease.boo.model.Relation
import com.netease.boo.ui.upload.UploadSelectChildActivity
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.qin.R
import kotlin.jvm.internal.Ref

class UploadChildClickListener(
    private val child: Child,
    private val selection: Ref.ObjectRef<MemberLevel>,
    private val activity: UploadSelectChildActivity
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        // Starts as the clicked child's id, and only the upgrade branch replaces it.
        val childId = Ref.ObjectRef<String>()
        childId.element = child.id
        val title: String
        val content: String
        val action: String
        if (selection.element.rank < 2) {
            title = activity.getString(R.string.upload_select_child_dialog_upgrade_title)
            content = activity.getString(R.string.upload_select_child_dialog_upgrade_content)

            val adapter = activity.findViewById<ExpandedRecyclerView>(R.id.selectChildRecyclerView)
                .adapter as SelectChildAdapter
            val selected = adapter.getSelections()
            // pick the group with the smallest key: parents first, then the rest by role
            val group = selected.groupBy { item ->
                when {
                    item.child.memberType == Relation.FATHER || item.child.memberType == Relation.MATHER -> {
                        0
                    }
                    item.child.inviterId == "0" -> {
                        1
                    }
                    item.child.hasPermissions(MemberRole.MEMBER_MODIFY) -> {
                        2
                    }
                    else -> {
                        3
                    }
                }
            }.toList().minByOrNull { it.first }!!.second

            // groupBy keeps selection order, so this is the earliest selected child of the winning
            // kind. For example, a father selected after a member still wins, with key 0.
            childId.element = group.first().child.id
            val groupChildName = group.first().child.name
            // Names of 1 to 7 characters go into the button text. An empty name, or one of 8 or
            // more characters, uses the generic album wording instead.
            action = if (groupChildName.length < 8 && groupChildName.isNotEmpty()) {
                "为${groupChildName}升级"
            } else {
                "为相册升级"
            }
        } else {
            title = activity.getString(R.string.upload_select_child_dialog_vip_title)
            content = activity.getString(R.string.upload_select_child_dialog_vip_content)
            action = activity.getString(R.string.upload_select_child_dialog_vip_button)
        }

        // Logged with the final target id, so in the upgrade branch it can name the grouped child
        // rather than the clicked one.
        AnalyticsBusHolder.fire(PrivilegeDialogOpenEvent("vip", childId.element))

        // Gets the Ref itself rather than its current value, so reading element later sees the id
        // chosen above.
        val actionCallback = ActionCallback(
            selection,
            childId,
            activity
        )
        val dialog = AlbumPrivilegeDialogFragment()
        dialog.arguments = bundleOf(
            "arg_title" to title,
            "arg_desc" to content,
            "arg_action_button_text" to action
        )
        dialog.onActionCallback = actionCallback
        // The close is logged against the clicked child, even when the upgrade branch aimed the
        // dialog at another child.
        dialog.onCancelCallback = PrivilegeDialogCloseLogger(child)
        dialog.show(activity.supportFragmentManager, AlbumPrivilegeDialogFragment::class.simpleName)
    }

}
