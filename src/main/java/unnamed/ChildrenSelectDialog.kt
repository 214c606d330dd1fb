/*
 * Shows a bottom sheet that lists the media's children as selectable rows and confirms a deletion
 * for the ones picked. The base sheet gets its title, layout, navigation type, done label and
 * background shape through the overridden getters. onContentViewCreated wires the views: the done
 * button starts disabled and follows the adapter's selection count. Pressing it collects the
 * selected ids and opens a MessageDialog whose positive action is a ResolveTargetsAction built
 * from this sheet and those ids. A scroll listener shares a flag with a posted check of the
 * layout's scroll position.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.boo.model.Media
import com.netease.boo.util.view.BaseBottomSheet
import com.netease.boo.util.view.ExpandedRecyclerView
import com.netease.qin.R
import kotlin.jvm.internal.Ref

/**
 * Asks which of the media's albums to delete it from (the MediaDeleteDialog of DeleteMediaCoroutine);
 * the confirmed choice runs DeleteMediaCoroutine through ResolveTargetsAction.
 */
class ChildrenSelectDialog(
    val media: Media,
    val mediaIndex: Int,
    val children: List<TimeChildrenFilterItem>
) : BaseBottomSheet() {
    private val title: String = "选择从哪个相册删除"

    private val layoutRes: Int = R.layout.dialog_bottom_children_select

    private val position: BaseBottomSheet.NavigationType = BaseBottomSheet.NavigationType.UP

    private val confirmLabel: String = "删除"

    private val cornerStyle: BaseBottomSheet.BackgroundShape = BaseBottomSheet.BackgroundShape.RECT

    var onDeleteConfirmed: ((List<String>) -> Unit)? = null

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun getDoneText(): String? = confirmLabel

    override fun getContentLayoutId(): Int = layoutRes

    override fun getNavigationType(): BaseBottomSheet.NavigationType = position

    override fun getTitleText(): String? = title

    override fun getBackgroundShape(): BaseBottomSheet.BackgroundShape = cornerStyle

    override fun onContentViewCreated(inflateView: View) {
        val dialogDoneButton = findCachedView(R.id.dialogDoneButton) as Button
        val childrenRecyclerView = findCachedView(R.id.childrenRecyclerView) as ExpandedRecyclerView
        dialogDoneButton.isEnabled = false
        // The adapter calls back on each selection change, and the button state is recomputed from
        // selectedCount: for example, deselecting the last row gives 0 and disables it.
        childrenRecyclerView.adapter = ChildrenSelectAdapter(children) {
            dialogDoneButton.isEnabled = (childrenRecyclerView.adapter as ChildrenSelectAdapter).selectedCount > 0
        }
        childrenRecyclerView.layoutManager = LinearLayoutManager(childrenRecyclerView.context)
        dialogDoneButton.setClickAction {
            (childrenRecyclerView.adapter as ChildrenSelectAdapter).selectedChildren
            // Only the ids of the selected children are passed on, in the adapter's
            // selectedChildren order.
            val selectedChildren: List<String> =
                (childrenRecyclerView.adapter as ChildrenSelectAdapter).selectedChildren.map { it.id }
            MessageDialog(
                context!!, getString(R.string.main_media_preview_comments_dialog_media_delete_hint)
            ).apply {
                this.negativeText = getString(R.string.main_media_preview_comments_dialog_media_delete_cancel)
                this.negativeCallback = null
                val deleteButtonText = getString(R.string.main_media_preview_comments_dialog_media_delete)
                @Suppress("UNCHECKED_CAST")
                val deleteCallback = ResolveTargetsAction(this@ChildrenSelectDialog, selectedChildren) as () -> Unit
                this.positiveText = deleteButtonText
                this.positiveCallback = deleteCallback
            }.show()

        }

        // A BooleanRef lets the scroll listener and the posted runnable read and write the same
        // mutable flag.
        val isInitialScroll = Ref.BooleanRef().apply { element = true }
        val childrenSelectLayout = findCachedView(R.id.childrenSelectLayout) as LinearLayout
        childrenSelectLayout.setOnScrollChangeListener(ScrollToTopListener(isInitialScroll))

        // Posting defers the check until after layout, so the flag becomes true only if the list
        // really starts at scroll position 0.
        view?.post { isInitialScroll.element = childrenSelectLayout.scrollY == 0 }
    }
}
