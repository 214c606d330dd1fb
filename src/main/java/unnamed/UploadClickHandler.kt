/*
 * Starts uploading all tracked selected media for the children picked in the activity's list,
 * after showing a toast and disabling the upload button against repeat clicks. The first picked
 * child becomes the current child in preferences. An analytics event is reported when any selected
 * item has a non-empty description.
 */
package unnamed

import android.view.View
import android.widget.Button
import com.netease.boo.model.msgBox.MsgBoxTrigger
import com.netease.boo.ui.upload.UploadSelectChildActivity
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.qin.R

class UploadClickHandler(
    private val activity: UploadSelectChildActivity
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        ViewUtils.showToast(activity, "正在上传...")

        // Off in this version: an upload does not mark the message box's new-upload trigger as shown.
        // MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.NEW_UPLOAD)

        activity.findViewById<Button>(R.id.uploadButton).isClickable = false

        if (SelectionTrackerHolder.get().items.firstOrNull { it.data.description.length > 0 } != null) {
            AnalyticsEvent3(14).report()
        }

        val adapter = activity.findViewById<ExpandedRecyclerView>(R.id.selectChildRecyclerView).adapter as SelectChildAdapter

        val selectedChildren = adapter.getSelections().map { it.child }

        // Throws if no child is selected, after the button has already been disabled.
        val currentChild = selectedChildren[0]
        AppPreferences.currentChild = currentChild

        activity.launchMain {
            activity.uploadMediaCoroutine(
                selectedChildren,
                SelectionTrackerHolder.get().items,
                activity.privacy.value,
                activity.selectedNames
            )
        }
    }
}
