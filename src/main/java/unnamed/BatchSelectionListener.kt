package unnamed

import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.util.view.MultiSelectRecyclerView

class BatchSelectionListener (private val activity: MainBatchActivity, private val recyclerView: MultiSelectRecyclerView) : Function3<Boolean, Int, Int, Unit> {
    override fun invoke(selected: Boolean, position: Int, extra: Int) {
        // The adapter row changes only when the activity accepts the change; the cast throws
        // otherwise.
        if (activity.isMediaSelectedAt(position, selected)) {
            (recyclerView.adapter as BatchMediaAdapter).setItemSelected(position, selected)
        }
    }
}
