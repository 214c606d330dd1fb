/*
 * On a click, collects the confirmed children that grant UPLOAD, marks the activity's current
 * child with different flags from the rest, sorts the list, and opens the batch copy dialog. The
 * list and the activity reach the dialog through its static pending fields. The selected media's
 * total size goes in through its arguments, and the selected media go to the action run on
 * selection. The popup is dismissed after the dialog is shown.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import android.view.View
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import com.netease.boo.ui.batch.MainBatchActivity

class BatchChildPickerClick(
    private val activity: MainBatchActivity,
    private val popupWindow: PopupWindow
) : (View) -> Unit {
    override fun invoke(v: View) {
        val children = ArrayList<TimeChildrenFilterItem>()
        for (satellite in ChildrenRepository.getConfirmedChildren().filter { it.hasPermissions(MemberRole.UPLOAD) }) {
            children.add(if (activity.currentChild.id == satellite.id) {
                TimeChildrenFilterItem(satellite, true, false)
            } else TimeChildrenFilterItem(satellite, false, true))
        }
        // Sort order: items whose selectable flag is true come first. Among ties, a selected item
        // leads, then children holding MEMBER_MODIFY lead. sortWith is stable, so equal items keep
        // their repository order.
        children.sortWith(compareByDescending<TimeChildrenFilterItem> { it.selectable }.thenComparator { a, b ->
            when {
                a.selected -> -1
                b.selected -> 1
                a.child.hasPermissions(MemberRole.MEMBER_MODIFY) == b.child.hasPermissions(MemberRole.MEMBER_MODIFY) -> 0
                a.child.hasPermissions(MemberRole.MEMBER_MODIFY) -> -1
                else -> 1
            }
        })
        //计算文件的总大小
        val adapter = activity.viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter
        val selectedMedia = adapter.getMediaItems().filter { it.selected }.map { it.media }
        val totalSize = selectedMedia.map { it.fileSize }.sum()
        MediaBatchCopyDialog.pendingSource = activity
        MediaBatchCopyDialog.pendingChildren = children
        val dialog = MediaBatchCopyDialog().apply {
            arguments = bundleOf(
                "arg_media_size" to totalSize
            )
            onSelected = BatchChildIdsAction(
                this@BatchChildPickerClick.activity,
                selectedMedia)
        }
        dialog.show(activity.supportFragmentManager, MediaBatchCopyDialog::class.java.simpleName)
        popupWindow.dismiss()
    }
}
