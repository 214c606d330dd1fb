/*
 * Confirms the chosen upload privacy. It blocks the dialog (not cancelable, navigation and done
 * buttons disabled, loading shown), reads the selected member names unless the privacy is
 * "public", then restores all of that and passes the privacy and names to the callback before
 * dismissing the editor.
 */
package unnamed

import android.widget.Button
import android.widget.ImageView
import com.netease.boo.util.view.ExpandedRecyclerView

class PrivacyConfirmAction(val fragment: UploadPrivacyEditorDialog) {
    fun run() {
        fragment.loadingDialog?.setCancelable(false)
        (fragment.loadingDialog as LoadingBottomSheetDialog).showLoading()
        fragment.findCachedView(ViewIds.toolbarView).findViewById<ImageView>(ViewIds.dialogNavigationImageView).isEnabled = false
        fragment.findCachedView(ViewIds.toolbarView).findViewById<Button>(ViewIds.dialogDoneButton).isEnabled = false
        // Any value other than "public" reads the selection from the member list's adapter;
        // "public" sends an empty list.
        val partMemberNames = if (fragment.newPrivacy != "public") {
            ((fragment.findCachedView(ViewIds.partMemberSelectRecyclerView) as ExpandedRecyclerView).adapter as UploadPartSelectChildAdapter).getSelectedMemberNames()
        } else {
            listOf()
        }
        (fragment.loadingDialog as LoadingBottomSheetDialog).hideLoading()
        fragment.loadingDialog?.setCancelable(true)
        fragment.findCachedView(ViewIds.toolbarView).findViewById<ImageView>(ViewIds.dialogNavigationImageView).isEnabled = true
        fragment.findCachedView(ViewIds.toolbarView).findViewById<Button>(ViewIds.dialogDoneButton).isEnabled = true
        // If no callback is set, nothing is reported, but the editor is still dismissed.
        fragment.privacyCallback?.invoke(fragment.newPrivacy, partMemberNames)
        fragment.dismissEditor()
    }
}
