/*
 * Switches the editor into its expanded input mode when the bound view is clicked. The caller
 * passes in the layout params of the content panel and of the text input. This action changes them
 * so the panel sits below the toolbar and the input stretches to fill its constraints. It then
 * hides the compact-mode controls and fades in the toolbar, the status bar and the expanded length
 * counter.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.ui.editor.EditorActivity
import com.netease.boo.util.view.StatusBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R

class ToolbarLayoutAction(
    private val activity: EditorActivity,
    private val contentLayoutParams: ConstraintLayout.LayoutParams,
    private val inputLayoutParams: ConstraintLayout.LayoutParams,
) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.isExpanded = true

        // Constrain the content panel against the toolbar
        contentLayoutParams.topToBottom = R.id.toolbarView
        activity.findViewById<ConstraintLayout>(R.id.contentMainPanel).layoutParams =
            contentLayoutParams

        // A 36 dp bottom margin is converted to whole pixels for the current screen density.
        inputLayoutParams.bottomMargin = AppUtils.dpToPxInt(activity.resources, 36)
        activity.findViewById<EditText>(R.id.contentEditText).layoutParams =
            inputLayoutParams
        activity.findViewById<EditText>(R.id.contentEditText)
            .setBackgroundColor(activity.getColor(R.color.background))
        activity.findViewById<EditText>(R.id.contentEditText).setLines(Int.MAX_VALUE)
        // A height of 0 in a ConstraintLayout means match constraints, so the input's height comes
        // from its constraints and not from its content.
        activity.findViewById<EditText>(R.id.contentEditText).layoutParams =
            (activity.findViewById<EditText>(R.id.contentEditText).layoutParams as ConstraintLayout.LayoutParams).apply {
                this.height = 0
            }

        // The compact-mode controls are removed from the layout with setGone, while the
        // expanded-mode views appear through fadeIn.
        activity.findViewById<ImageView>(R.id.inputExpandImageView).setGone()
        activity.findViewById<TextView>(R.id.inputLengthTextView).setGone()
        activity.findViewById<TextView>(R.id.doneTextView).setGone()
        activity.findViewById<TextView>(R.id.expandInputLengthTextView).fadeIn()
        activity.findViewById<StatusBarView>(R.id.statusBarView).fadeIn()
        activity.findViewById<ToolbarView>(R.id.toolbarView).fadeIn()
    }
}
