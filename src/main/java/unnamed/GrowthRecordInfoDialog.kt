/*
 * Shows a bottom sheet of actions for one growth record: cancel, copy its measurements to the
 * clipboard, delete it after a confirmation, or open the edit screen. The caller sets
 * growthRecord, launchable and childId before the sheet is used. The click actions read them only
 * when tapped, so an unset lateinit field fails at that point. onContentViewCreated builds the
 * binding by hand from the inflated layout and wires the four actions. It then hides delete and
 * edit when the current child lacks the modify permission.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.netease.boo.ui.growthRecord.GrowthRecordInfoActivity
import com.netease.boo.model.Growth
import com.netease.boo.ui.growthRecord.CreateGrowthRecordActivity
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.boo.util.view.BaseBottomSheet.BackgroundShape
import com.netease.boo.util.view.BaseBottomSheet.NavigationType
import com.netease.qin.R

class GrowthRecordInfoDialog : BaseBottomSheet() {

    lateinit var growthRecord: Growth
    lateinit var launchable: Launchable
    lateinit var childId: String

    /**
     * Passed unchanged to the edit screen, and null when the caller sets no position.
     */
    @JvmField
    var position: Int? = null
    @JvmField
    var dismissHandler: (() -> Unit)? = null

    lateinit var viewBinding: DialogGrowthRecordEditBinding

    override fun getTitleText(): String = ""
    override fun getContentLayoutId(): Int = R.layout.dialog_growth_record_edit
    override fun getNavigationType(): NavigationType = NavigationType.NONE
    override fun getDoneText(): String = ""
    override fun getBackgroundShape(): BackgroundShape = BackgroundShape.RADIUS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the bottom dialog theme
        // takes effect.
        setStyle(STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme)
    }

    override fun onContentViewCreated(inflateView: View) {
        // Every view of the layout is required; a missing one fails with its resource name
        val cancelView = ViewBindings.findChildViewById<TextView>(inflateView, R.id.growthRecordInfoCancelView)
                ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                inflateView.resources.getResourceName(R.id.growthRecordInfoCancelView)
                )
        val copyView = ViewBindings.findChildViewById<TextView>(inflateView, R.id.growthRecordInfoCopyView)
                ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                inflateView.resources.getResourceName(R.id.growthRecordInfoCopyView)
                )
        val deleteView = ViewBindings.findChildViewById<TextView>(inflateView, R.id.growthRecordInfoDeleteView)
                ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                inflateView.resources.getResourceName(R.id.growthRecordInfoDeleteView)
                )
        val editView = ViewBindings.findChildViewById<TextView>(inflateView, R.id.growthRecordInfoEditView)
                ?: throw NullPointerException(
                        "Missing required view with ID: " +
                                inflateView.resources.getResourceName(R.id.growthRecordInfoEditView)
                )
        // The inflated root must be a FrameLayout, or this cast throws.
        viewBinding = DialogGrowthRecordEditBinding(
                inflateView as FrameLayout, cancelView, copyView, deleteView, editView
        )

        viewBinding.growthRecordInfoCancelView.setClickAction {
            dismiss()
        }
        viewBinding.growthRecordInfoDeleteView.setClickAction {
            dismiss()
            // The sheet closes first, so the confirmation stands alone; it takes its context from
            // the tapped view.
            MessageDialog(
                    it.context, getString(R.string.growth_record_delete_content)
            ).apply {
                negativeText = "\u53d6\u6d88"
                negativeCallback = {}
                positiveText = "\u5220\u9664"
                // Confirming requires launchable to be a GrowthRecordInfoActivity. The loading
                // dialog is shown before the delete coroutine starts on the activity's main scope,
                // and it is handed to that coroutine.
                positiveCallback = {
                    val activity = launchable as GrowthRecordInfoActivity
                    val loadingDialog = LoadingDialog(activity).apply { showing = true; dialog.show() }
                    activity.launchMain { DeleteRecordCoroutine(activity, growthRecord, childId, loadingDialog).run() }
                }
            }.show()
        }
        viewBinding.growthRecordInfoCopyView.setClickAction {
            dialog?.dismiss()
            // Each measurement that is present adds its own formatted string, while orEmpty drops
            // absent ones. A record with only weight and footSize therefore copies just those two
            // parts, and trim strips whitespace around the joined result.
            val text = growthRecord.height?.let {
                getString(R.string.growth_record_copy_height, it)
            }.orEmpty() + growthRecord.weight?.let {
                getString(R.string.growth_record_copy_weight, it)
            }.orEmpty() + growthRecord.headSize?.let {
                getString(R.string.growth_record_copy_head, it)
            }.orEmpty() + growthRecord.footSize?.let {
                getString(R.string.growth_record_copy_foot, it)
            }.orEmpty()
            val copyText = text.trim()
            // Without an attached context no clip is written, but the toast below is still
            // requested.
            if (context != null) {
                val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, copyText))
            }
            ViewUtils.showToast(this, getString(R.string.growth_record_copy_toast))
        }
        viewBinding.growthRecordInfoEditView.setClickAction {
            dialog?.dismiss()
            // The sheet is dismissed before launching, and position may be null here.
            CreateGrowthRecordActivity.launch(launchable, position, growthRecord, childId)
        }
        // Comparing with true also hides both actions when there is no current child.
        if (ChildrenRepository.currentChild?.hasPermissions(MemberRole.MEMBER_MODIFY) != true) {
            viewBinding.growthRecordInfoDeleteView.setGone()
            viewBinding.growthRecordInfoEditView.setGone()
        }
    }

}
