/*
 * Handles a selection change from a multi-select list and passes it to the list's adapter when the
 * activity allows it.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.util.view.MultiSelectRecyclerView

class BatchSelectionListener (private val activity: MainBatchActivity, private val recyclerView: MultiSelectRecyclerView) : Function3<Boolean, Int, Int, Unit> {
    override fun invoke(selected: Boolean, position: Int, extra: Int) {
        // The adapter is left unchanged when this check returns false, and the third argument is
        // never used.
        if (MainBatchActivity.isMediaSelectedAt(activity, position, selected)) {
            (recyclerView.adapter as BatchMediaAdapter).setSelected(position, selected)
        }
    }
}
