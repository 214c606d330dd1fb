/*
 * Routes every click to one of ten actions, selected by an integer id that the constructor used
 * fixes together with the owner object. The owner is kept as Any, and onClick casts it back to the
 * type that belongs to that id. Most actions are back or close behaviour for a screen: leave, or
 * first leave a mode such as classification, sort or batch. Id 6 opens a child's avatar preview,
 * and id 8 cancels a loading sheet. Id 9 and any unlisted id fall to the editor branch.
 */
package unnamed

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.CreateAlbumActivity
import com.netease.boo.ui.LocalAlbumActivity
import com.netease.boo.ui.ManageChildrenActivity
import com.netease.boo.ui.TimeSubActivity
import com.netease.boo.ui.WidgetConfigActivity
import com.netease.boo.ui.accessPwd.AccessPasswordActivity
import com.netease.boo.ui.avatarPreview.ChildAvatarPreviewActivity
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.ui.editor.EditorActivity

class ActionClickListener : View.OnClickListener {
    /**
     * Picks the branch in onClick; the typed constructors set it to a value from 0 to 9.
     */
    val actionId: Int
    /**
     * Must be of the type that actionId expects, or the cast in onClick throws ClassCastException.
     */
    val owner: Any

    /**
     * Private, so callers can only use the typed constructors, which keep id and owner type
     * matched.
     */
    private constructor(actionId: Int, owner: Any) {
        this.actionId = actionId
        this.owner = owner
    }

    constructor(activity: LocalAlbumActivity) : this(1, activity)
    constructor(activity: CreateAlbumActivity) : this(0, activity)
    constructor(activity: WidgetConfigActivity) : this(4, activity)
    constructor(holder: ChildCardViewHolder) : this(6, holder)
    constructor(activity: ManageChildrenActivity) : this(2, activity)
    constructor(activity: TimeSubActivity) : this(3, activity)
    constructor(activity: EditorActivity) : this(9, activity)
    constructor(activity: MainBatchActivity) : this(7, activity)
    constructor(activity: AccessPasswordActivity) : this(5, activity)
    constructor(dialog: LoadingBottomSheetDialog) : this(8, dialog)

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                val activity = owner as CreateAlbumActivity
                activity.onBackPressed()
            }
            1 -> {
                val activity = owner as LocalAlbumActivity
                // While the classification panel is animating, a click only collapses it and does
                // not leave the screen.
                if (activity.isClassificationAnimating) {
                    activity.collapseClassification()
                } else {
                    // Browse info is saved before finish so it is stored before the activity goes
                    // away.
                    activity.saveBrowseInfo()
                    activity.finish()
                }
            }
            2 -> {
                val activity = owner as ManageChildrenActivity
                val recyclerView = activity.findCachedViewById(ViewIds.childrenInfoRecyclerView) as RecyclerView
                val adapter = recyclerView.adapter as ChildrenAdapter
                // In edit mode the click turns sort mode off and reloads the children; otherwise
                // it is ordinary back navigation.
                if (adapter.isEditMode) {
                    activity.toggleSortMode()
                    activity.refreshChildren()
                } else {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            3 -> {
                val activity = owner as TimeSubActivity
                activity.onBackPressed()
            }
            4 -> {
                val activity = owner as WidgetConfigActivity
                activity.onBackPressed()
            }
            5 -> {
                val activity = owner as AccessPasswordActivity
                activity.exitOrResetPassword()
            }
            6 -> {
                val holder = owner as ChildCardViewHolder
                val activity = holder.launchable
                val child = holder.child
                val childId = child.id
                val childName = child.name
                val childAvatar = child.avatar
                // The avatar index comes from ChildAvatarHelper, not from the child fields read
                // above.
                val avatarIndex = ChildAvatarHelper.getAvatarIndex(child)
                // The second launch parameter keeps its default value
                ChildAvatarPreviewActivity.launch(
                    activity,
                    childId = childId,
                    childName = childName,
                    childAvatar = childAvatar,
                    avatarIndex = avatarIndex,
                    editable = holder.child.hasPermissions(MemberRole.MEMBER_MODIFY)
                )
            }
            7 -> {
                val activity = owner as MainBatchActivity
                activity.setBatchMode(false)
            }
            8 -> {
                val dialog = owner as LoadingBottomSheetDialog
                // A dialog that is not cancelable, or not showing, ignores the click.
                if (dialog.cancelable && dialog.isShowing) {
                    // Read the theme's close-on-touch-outside flag once and cache it
                    if (!dialog.touchOutsideSet) {
                        // The array holds only windowCloseOnTouchOutside, so index 0 reads that
                        // attribute; if the theme does not set it, the default is true.
                        val attrs = dialog.context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                        dialog.canceledOnTouchOutside = attrs.getBoolean(0, true)
                        // The TypedArray is released as soon as the one value has been read.
                        attrs.recycle()
                        dialog.touchOutsideSet = true
                    }
                    if (dialog.canceledOnTouchOutside) {
                        dialog.cancel()
                    }
                }
            }
            else -> {
                // Reached for id 9 and for any id with no branch of its own.
                val activity = owner as EditorActivity
                val editText = activity.findCachedViewById(ViewIds.contentEditText) as EditText
                // The text is read before exitWithAnimation and passed to cancelWithText.
                val text = editText.text.toString()
                activity.cancelWithText(text)
                activity.exitWithAnimation()
            }
        }
    }
}
