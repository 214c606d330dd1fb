/*
 * Zero-argument callback that posts a close event for the album out-of-memory dialog, tagged with
 * the child's id, then calls updateSelection with false for the launcher.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.util.view.ExpandedRecyclerView
import kotlin.jvm.internal.Lambda

class ChildSelectionRefresh(val child: Child, val transforms: ExpandedRecyclerView, val launcher: ChildSelection) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val closedChild = child
        AnalyticsBusHolder.AnalyticsBus.post(VipEntranceAction("album_out_of_memory_dialog", "close", closedChild.id))
        val adapter = transforms.adapter
        // Throws ClassCastException if the list's adapter is not a ChildrenSelectAdapter.
        val selectAdapter = adapter as ChildrenSelectAdapter
        selectAdapter.updateSelection(launcher, false)
    }
}
