/*
 * Handles a click by collecting the ids of children selected in the activity's list and encoding
 * them and the activity's selectedNames as JSON text. It then opens UploadPrivacyEditorDialog with
 * those, the current privacy value and half the display height. The dialog's callback writes the
 * chosen privacy and uids back to the activity.
 */
package unnamed

import com.netease.boo.model.Visibility

import android.util.DisplayMetrics
import android.view.View
import androidx.core.os.bundleOf
import com.netease.boo.ui.upload.UploadSelectChildActivity
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.qin.R
import okio.Buffer

class UploadSelectChildAction(
    private val activity: UploadSelectChildActivity
) : (View) -> Unit {
    override fun invoke(p1: View) {
        val childSelectAdapter =
            activity.findViewById<ExpandedRecyclerView>(R.id.selectChildRecyclerView)
                .adapter as SelectChildAdapter

        val childJsons = childSelectAdapter.getSelections().map { it.child.id }
        // If the window manager or display is unavailable, the metrics keep their default zero
        // values, giving a height argument of 0.
        val size = DisplayMetrics().also { metrics ->
            activity.windowManager?.defaultDisplay?.getMetrics(metrics)
        }

        val privacyEditorDialog = UploadPrivacyEditorDialog().apply {
            val childIdsBuffer = Buffer()
            MoshiJson.INSTANCE.toJson(childJsons, List::class.java, childIdsBuffer, null)
            val uidsBuffer = Buffer()
            MoshiJson.INSTANCE.toJson(this@UploadSelectChildAction.activity.selectedNames, List::class.java, uidsBuffer, null)
            arguments = bundleOf(
                "arg_height" to size.heightPixels / 2,
                "arg_privacy" to this@UploadSelectChildAction.activity.privacy.value,
                "arg_child_ids" to childIdsBuffer.readUtf8(),
                "arg_uids_can_see" to uidsBuffer.readUtf8(),
            )
            // Any privacy string other than "public" is stored as SOME_BODY_CAN_SEE.
            privacyCallback = { privacy, uids ->
                this@UploadSelectChildAction.activity.privacy = if (privacy == "public") Visibility.PUBLIC else Visibility.SOME_BODY_CAN_SEE
                this@UploadSelectChildAction.activity.selectedNames = uids
            }
        }
        privacyEditorDialog.show(
            activity.supportFragmentManager,
            UploadPrivacyEditorDialog::class.java.simpleName
        )
    }
}
