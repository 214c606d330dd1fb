/*
 * Shows a confirmation dialog for deleting the media that are selected in the batch grid, and
 * closes the popup window. A BatchDeleteListener receives the selected media and the current
 * child, and runs only if the user confirms.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import android.view.View
import android.widget.PopupWindow
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.qin.R

class BatchDeleteAction(
    private val activity: MainBatchActivity,
    private val window: PopupWindow
): (View) -> Unit {

    override fun invoke(view: View) {
        // If there is no current child, the popup closes and no dialog is shown.
        val currentChild = ChildrenRepository.getCurrentChild() ?: let {
            window.dismiss()
            return
        }
        // Keeps only the items flagged as selected, in adapter order, and takes their media.
        val mediaPending = (activity.viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter).getMediaItems().let {
            it.filter { item -> item.selected }.map { item -> item.media }
        }
        // The count of selected media fills the message's format placeholder, so three selected
        // items show 3.
        val message = activity.getString(R.string.main_batch_delete_dialog_message).let { msg -> String.format(msg, mediaPending.size) }

        MessageDialog(activity, message).apply {
            cancelable = false
            negativeText = activity.getString(R.string.cancel)
            negativeCallback = null
            positiveText = activity.getString(R.string.main_batch_delete_dialog_positive)
            positiveCallback = BatchDeleteListener(
                activity,
                mediaPending,
                currentChild
            )
        }.show()

        // The popup closes at once, before the user answers the dialog.
        window.dismiss()
    }
}
