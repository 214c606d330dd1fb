/*
 * Holds the recycle bin's list items and header holder, the upgrade action shared by two screens,
 * and three hand-written view bindings. Each binding inflates its layout once and then looks up
 * every child by id in constructor order. findViewById's result goes into a non-null Kotlin
 * parameter, so an id missing from the layout fails with a NullPointerException when the binding
 * is built, not later when the view is used.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.boo.model.PageSource
import com.netease.boo.model.server.DelMedia
import com.netease.boo.ui.AlbumStorageActivity
import com.netease.boo.util.view.AspectRatioFrameLayout
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R

/** A deleted media in the recycle bin's grid; [selected] while batch mode picks it. */
class MediaListItem(@JvmField val media: DelMedia, @JvmField var selected: Boolean = false) : ListItem(ItemType.MEDIA)

/** The header over the deleted media that are cleared in [days] days. */
class RecycleBinItem(@JvmField val days: Int) : ListItem(ItemType.GROUP)

/** The header row of the recycle bin (item_group_recycle_bin_selector). */
class RecycleBinViewHolder(root: View, val timeRemainTextView: TextView) : RecyclerView.ViewHolder(root)

/** The VIP upgrade a screen's upgrade dialog opens: the album's storage page. */
class UpgradeVipListener(private val activity: LockCheckActivity) : () -> Unit {
    /**
     * The page source is chosen by the activity's concrete type, so the storage page learns which
     * screen opened it. Any other LockCheckActivity makes this a no-op.
     */
    override fun invoke() {
        // The is-check smart-casts activity, which lets currentChild be read from the recycle
        // bin's own type.
        if (activity is com.netease.boo.ui.RecycleBinActivity) {
            AlbumStorageActivity.start(activity, null, activity.currentChild.id, PageSource.RECYCLE_BIN.value)
        } else if (activity is com.netease.boo.ui.batch.MainBatchActivity) {
            // This is the same call with MAIN_BATCH as the source, so this value alone tells the
            // two callers apart.
            AlbumStorageActivity.start(activity, null, activity.currentChild.id, PageSource.MAIN_BATCH.value)
        }
    }
}

/** View binding of activity_recycle_bin, in the form the Android build generates. */
class ActivityRecycleBinBinding(
    val root: ConstraintLayout, val batchBottomLayout: LinearLayout, val batchTextView: TextView, val deleteTextView: TextView,
    val emptyRecycleBinTextView: TextView, val goToUpgradeAlbum: ImageView, val hintLayout: ConstraintLayout, val hintTextView: TextView,
    val mediaRecyclerView: RecyclerView, val navigationBarView: NavigationBarView, val recycleBinToolbar: ToolbarView,
    val refreshLayout: SwipeRefreshLayout, val restoreTextView: TextView, val vipImageView: ImageView
)

/** View binding of item_media_selector: a selectable media cell. */
class ItemMediaSelectorBinding(val root: AspectRatioFrameLayout, val selectorCheckBox: ImageView, val thumbnailImageView: ImageView, val videoTimeTextView: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemMediaSelectorBinding {
            // With attachToParent true, inflate returns parent rather than the new view, so the
            // cast then needs parent itself to be an AspectRatioFrameLayout. With false, the
            // layout root must be one, or a ClassCastException follows.
            val root = inflater.inflate(R.layout.item_media_selector, parent, attachToParent) as AspectRatioFrameLayout
            // The three children are found inside the new root, in the constructor's order: check
            // box, thumbnail, then video time.
            return ItemMediaSelectorBinding(root, root.findViewById(R.id.selectorCheckBox), root.findViewById(R.id.thumbnailImageView),
                root.findViewById(R.id.videoTimeTextView))
        }
    }
}

/** View binding of progress_dialog: a batch's progress, and its failure with retry. */
class ProgressDialogBinding(
    @JvmField val root: View, @JvmField val contentTextView: TextView, @JvmField val progressBar: ProgressBar, @JvmField val cancelButton: Button, @JvmField val confirmButton: Button,
    @JvmField val failureTextLayout: LinearLayout, @JvmField val failureTitleTextView: TextView, @JvmField val failureContentTextView: TextView,
    @JvmField val retryLayout: LinearLayout, @JvmField val cancelRetryingButton: Button, @JvmField val retryButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ProgressDialogBinding {
            // Inflating with no parent drops the root's layout_ attributes, and the caller must
            // place root in a dialog or window itself.
            val root = inflater.inflate(R.layout.progress_dialog, null, false)
            // Ten views are found by id, in the constructor's order, after root.
            return ProgressDialogBinding(root, root.findViewById(R.id.contentTextView), root.findViewById(R.id.progressBar),
                root.findViewById(R.id.cancelButton), root.findViewById(R.id.confirmButton), root.findViewById(R.id.failureTextLayout),
                root.findViewById(R.id.failureTitleTextView), root.findViewById(R.id.failureContentTextView), root.findViewById(R.id.retryLayout),
                root.findViewById(R.id.cancelRetryingButton), root.findViewById(R.id.retryButton))
        }
    }
}
