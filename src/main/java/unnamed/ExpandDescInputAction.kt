/*
 * Click handler that switches the description editor into an expanded, full-height layout. It
 * flags the activity as expanded, re-applies the caller's two layout param objects to the main
 * panel and the edit text, and lets the text box grow without a line limit. It then hides the
 * compact controls (expand icon, length counter, done button) and fades in the expanded length
 * counter, status bar and toolbar.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.ui.upload.UploadMediaDescriptionActivity
import com.netease.boo.util.view.StatusBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R

class ExpandDescInputAction(
    val activity: UploadMediaDescriptionActivity,
    val toolbarParams: ConstraintLayout.LayoutParams,
    val descParams: ConstraintLayout.LayoutParams
) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.expanded = true
        // Ties the panel's j to the toolbar view's id before the params are applied to the panel.
        toolbarParams.j = R.id.toolbarView
        (activity.findCachedViewById(ViewIds.descMainPanel) as ConstraintLayout).layoutParams = toolbarParams
        // The 36 dp bottom margin is converted to pixels for the device density before it is
        // assigned.
        descParams.bottomMargin = AppUtils.dpToPxInt(activity.resources, 36)
        (activity.findCachedViewById(ViewIds.descEditText) as EditText).layoutParams = descParams
        (activity.findCachedViewById(ViewIds.descEditText) as EditText).setBackgroundColor(activity.getColor(R.color.background))
        (activity.findCachedViewById(ViewIds.descEditText) as EditText).setLines(Int.MAX_VALUE)
        val params = (activity.findCachedViewById(ViewIds.descEditText) as EditText).layoutParams as ConstraintLayout.LayoutParams
        // In ConstraintLayout a height of 0 means match constraints, so the edit text fills the
        // space between its constraints instead of wrapping its text.
        params.height = 0
        (activity.findCachedViewById(ViewIds.descEditText) as EditText).layoutParams = params
        (activity.findCachedViewById(ViewIds.descInputExpandImageView) as ImageView).setGone()
        (activity.findCachedViewById(ViewIds.inputLengthTextView) as TextView).setGone()
        (activity.findCachedViewById(ViewIds.doneTextView) as TextView).setGone()
        (activity.findCachedViewById(ViewIds.expandInputLengthTextView) as TextView).fadeIn()
        (activity.findCachedViewById(ViewIds.statusBarView) as StatusBarView).fadeIn()
        (activity.findCachedViewById(ViewIds.toolbarView) as ToolbarView).fadeIn()
    }
}
