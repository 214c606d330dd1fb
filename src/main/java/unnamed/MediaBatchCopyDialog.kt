/*
 * Bottom sheet that lets the user pick children's albums to copy media into, and reports the
 * chosen ids through onSelected. Callers fill the companion's pendingSource and pendingChildren
 * before the content is built. onContentViewCreated takes those values and clears them, and
 * dismisses at once if either is missing or the list is empty. Each toggle in the adapter updates
 * the done button and, when the user config enables payment, may open an album-full dialog whose
 * actions can undo the selection. A scroll listener lets the sheet be dragged only while the
 * content scrolls up.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.qin.R
import kotlin.jvm.internal.Ref

class MediaBatchCopyDialog : BaseBottomSheet() {

    override fun getTitleText(): String = "选择复制到哪个相册"

    override fun getDoneText(): String = "复制"

    override fun getContentLayoutId(): Int = R.layout.dialog_bottom_media_batch_copy

    override fun getNavigationType(): BaseBottomSheet.NavigationType = BaseBottomSheet.NavigationType.UP

    override fun getBackgroundShape(): BaseBottomSheet.BackgroundShape {
        return BaseBottomSheet.BackgroundShape.RECT
    }

    override fun onContentViewCreated(inflateView: View) {
        // Both pending values are read before being nulled, so a later showing never reuses them;
        // the list is copied into a mutable one for the adapter.
        val sourceChild = pendingSource
        val allChildren = pendingChildren?.toMutableList()
        val mediaSize = arguments?.getLong(EXTRA_MEDIA_SIZE) ?: 0L
        val isVipUser = AppPreferences.getUserConfigOrDefault().enablePayMoney

        pendingSource = null
        pendingChildren = null

        if (allChildren.isNullOrEmpty() || sourceChild == null) {
            dismiss()
            return
        }

        // Nothing is selected yet, so copying stays disabled until the adapter callback sees a
        // selection.
        requireView().findViewById<Button>(R.id.dialogDoneButton).isEnabled = false

        val recyclerView = requireView().findViewById<ExpandedRecyclerView>(R.id.childrenRecyclerView)
        recyclerView.adapter = ChildrenSelectAdapter(allChildren) {
            requireView().findViewById<Button>(R.id.dialogDoneButton).isEnabled =
                (recyclerView.adapter as ChildrenSelectAdapter).selectedCount > 0

            val targetChild = it.child
            // Only a newly selected item is checked, against the media size from the arguments (0
            // when absent).
            if (isVipUser && it.selected && targetChild.wouldExceedLimit(mediaSize)) {
                MessageDialog(recyclerView.context, "${targetChild.name}的相册容量已满，立即升级VIP畅享无限空间").apply {
                    cancelable = false
                    negativeText = recyclerView.getStringRes(R.string.cancel)
                    negativeCallback = OutOfMemoryDismissAction(targetChild, recyclerView, it)
                    positiveText = "升级"
                    positiveCallback = OutOfMemoryDialogAction(
                        targetChild,
                        recyclerView,
                        it,
                        sourceChild,
                        this@MediaBatchCopyDialog
                    )
                    show()
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        requireView().findViewById<Button>(R.id.dialogDoneButton).setClickAction {
            val result =
                (requireView().findViewById<ExpandedRecyclerView>(R.id.childrenRecyclerView).adapter as ChildrenSelectAdapter)
                    .selectedChildren

            // Ids follow the adapter's selectedChildren order; with a null onSelected the sheet
            // still dismisses.
            onSelected?.invoke(result.map { it.id })
            dismiss()
        }

        Ref.BooleanRef().apply {
            element = true
            requireView().findViewById<LinearLayout>(R.id.childrenSelectLayout).setOnScrollChangeListener(
                { _, _, scrollY, _, oldScrollY ->
                    if (scrollY != oldScrollY) {
                        // Scrolling up (scrollY 40 from 90) allows dragging the sheet; scrolling
                        // down (90 from 40) blocks it.
                        element = scrollY < oldScrollY
                        (((view?.parent as? View)?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)?.isDraggable = element
                    }
                }
            )
            // Applies the initial true after layout, once the sheet's parent and its behavior can
            // be looked up.
            view?.post { (((view?.parent as? View)?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)?.isDraggable = element }
        }
    }

    var onSelected: ((List<String>) -> Unit)? = null

    companion object {

        // Consumed and cleared when the content view is created.
        var pendingSource: Launchable? = null

        var pendingChildren: List<TimeChildrenFilterItem>? = null

        private const val EXTRA_MEDIA_SIZE = "arg_media_size"
    }
}
