/*
 * Click handler that gathers the ids of the selected items in the batch list, opens the
 * privacy-editing screen with them under request code 162, and then dismisses the popup.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.ui.batch.MediaModifyPrivacyActivity

internal class BatchPrivacyButtonListener(
    private val activity: MainBatchActivity,
    private val popupWindow: PopupWindow
) : (View) -> Unit {
    override fun invoke(view: View) {
        val mediaIds = (activity.viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter)
            .getMediaItems().filter { it.selected }.map { it.media.id }
        activity.launchActivity(Intent(activity, MediaModifyPrivacyActivity::class.java).apply {
            // The intent extra requires an ArrayList, so the id list is copied into one.
            putStringArrayListExtra("arg_media_ids", mediaIds.toCollection(ArrayList()))
        }, 162)
        this.popupWindow.dismiss()
    }
}
