/*
 * Holds the child info screen's views, each handed in already found by the code that builds the
 * binding. Nothing here inflates a layout or looks up a view, and @JvmField exposes each final
 * field directly to Java.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.util.view.ChildAvatarView
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.boo.util.view.ToolbarView

/** View binding of activity_child_info, in the form the Android build generates. */
class ActivityChildInfoBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val activityTipTextView: TextView,
    @JvmField val applyMemberDiverView: View,
    @JvmField val applyMemberRecyclerView: ExpandedRecyclerView,
    @JvmField val applyMemberTextView: TextView,
    @JvmField val childAgeTextView: TextView,
    @JvmField val childAvatarImageView: ChildAvatarView,
    @JvmField val childInfoLayout: ConstraintLayout,
    @JvmField val childNameTextView: TextView,
    @JvmField val deleteChildButton: Button,
    @JvmField val disassociateChildButton: Button,
    @JvmField val familyPanelTitleTextView: TextView,
    @JvmField val headerInfoLayout: LinearLayout,
    @JvmField val loadingView: ProgressBar,
    @JvmField val membersRecyclerView: ExpandedRecyclerView,
    @JvmField val toolbar: ToolbarView,
    @JvmField val viewInviteCodeTextView: TextView,
    @JvmField val viewStorageTextView: TextView
) {
    /**
     * A second name for rootView that returns the same LinearLayout object, so code written
     * against either root or rootView reaches the screen's top view.
     */
    val root: LinearLayout get() = rootView
}
