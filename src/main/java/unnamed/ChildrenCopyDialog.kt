/*
 * Bottom sheet for choosing which children's albums to copy one media item into. Each selection
 * change re-enables the done button when at least one child is selected. Picking a VIP-enabled
 * child whose album is full and would exceed its limit with this file's size opens an upgrade
 * prompt instead. Pressing done launches MediaCopyCoroutine with the selected ids in a main scope,
 * which is cancelled in onDestroy. A scroll listener and a posted task share one flag that
 * switches the sheet's dragging on and off.
 */
package unnamed

import android.widget.Button
import android.widget.LinearLayout
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.PageSource
import com.netease.boo.ui.AlbumStorageActivity
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.qin.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

internal class ChildrenCopyDialog(
    val launchable: Launchable,
    val child: Child,
    val media: Media,
    val mediaIndex: Int,
    val children: List<TimeChildrenFilterItem>
) : BaseBottomSheet() {

    companion object {
        const val REQUEST_VIP_BY_FULL_CHILD
            = 0
    }

    override fun getTitleText() = "选择复制到哪个相册"
    override fun getDoneText() = "复制"
    override fun getBackgroundShape() = BaseBottomSheet.BackgroundShape.RECT
    override fun getNavigationType() = BaseBottomSheet.NavigationType.UP
    override fun getContentLayoutId() = R.layout.dialog_bottom_children_select

    override fun onContentViewCreated(contentView: View) {
        // Starts disabled, because nothing is selected when the sheet opens.
        val doneButton = requireView().findViewById<Button>(R.id.dialogDoneButton).apply {
            isEnabled = false
        }
        requireView().findViewById<ExpandedRecyclerView>(R.id.childrenRecyclerView).apply recyclerView@{
            adapter = ChildrenSelectAdapter(children) { childSelection ->
                doneButton.isEnabled = (adapter as ChildrenSelectAdapter).selectedCount > 0
                val selectChild = childSelection.child
                // Offer a VIP upgrade when the selected child's album has no room for this media
                if (selectChild.enableVipMedia && childSelection.isFull && selectChild.wouldExceedLimit(media.fileSize)) {
                    MessageDialog(context, "${selectChild.name}的相册容量已满，立即升级VIP畅享无限空间").apply {
                        cancelable = false
                        negativeText = this@recyclerView.getStringRes(R.string.cancel)
                        // Cancel clears isFull on that selection, so the prompt is not shown again
                        // for it on later selection changes, and the list is redrawn.
                        negativeCallback = {
                            childSelection.isFull = false
                            this@recyclerView.adapter?.notifyDataSetChanged()
                        }
                        positiveText = "升级"
                        // Upgrade opens the album storage page for the selected child and closes
                        // this sheet without copying.
                        positiveCallback = {
                            AlbumStorageActivity.start(launchable, null, selectChild.id, PageSource.ALBUM_OUT_OF_MEMORY_DIALOG.value)
                            this@ChildrenCopyDialog.dismiss()
                        }
                    }.show()
                }
            }
            layoutManager = LinearLayoutManager(context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The selection is read when done is pressed, not when the sheet is built.
        requireView().findViewById<Button>(R.id.dialogDoneButton).setClickAction {
            val selectedChildIds = (requireView().findViewById<ExpandedRecyclerView>(
                R.id.childrenRecyclerView
            )
                .adapter as ChildrenSelectAdapter).selectedChildren.map { it.id }
            // Runs in the scope cancelled in onDestroy, so a copy still running stops when the
            // sheet is destroyed.
            scope.launchMain {
                MediaCopyCoroutine(selectedChildIds)
            }
        }
        // Shared by the scroll listener and the posted task below; dragging stays on until the
        // content first scrolls down.
        var dragEnabled = true
        // Scrolling the content down turns sheet dragging off so the gesture moves the list, and
        // scrolling back up turns it on again. For example, scrollY 120 after 80 gives diff 40, so
        // dragging is disabled.
        requireView().findViewById<LinearLayout>(R.id.childrenSelectLayout).setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val diff = scrollY - oldScrollY
            when {
                diff < 0 -> {
                    if (!dragEnabled) {
                        dragEnabled = true
                    }
                }
                diff > 0 -> {
                    if (dragEnabled) {
                        dragEnabled = false
                    }
                }
            }
            (((view?.parent as? View)?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)?.isDraggable = dragEnabled
        }
        // Posting waits until the view is attached under its parent, so the BottomSheetBehavior
        // can be found and given the initial flag.
        view?.post {
            (((view?.parent as? View)?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)?.isDraggable = dragEnabled
        }
    }

    var onCopyResult: ((String) -> Unit)? = null

    val scope = MainScope()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
