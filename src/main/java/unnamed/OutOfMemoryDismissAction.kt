/*
 * Cancel handler for the album-full dialog: it posts a close event carrying the child's id, then
 * unselects the item and redraws the whole list so its row shows as unchecked.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.util.view.ExpandedRecyclerView
import unnamed.AnalyticsBusHolder.AnalyticsBus

class OutOfMemoryDismissAction(
    private val child: Child,
    private val recyclerView: ExpandedRecyclerView,
    private val childItem: TimeChildrenFilterItem,
) : Function0<Unit>{
    override fun invoke() {
        AnalyticsBus.post(VipEntranceAction("album_out_of_memory_dialog", "close", this@OutOfMemoryDismissAction.child.id))
        childItem.selected = false; recyclerView.adapter?.notifyDataSetChanged()
    }

}
