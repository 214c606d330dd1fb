/*
 * Enforces a 100-item cap on multi-select in the batch media grid, writing selections through the
 * BatchMediaAdapter and using the activity's isSelectable flag so the limit toast shows once until
 * a selection passes again.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.util.view.MultiSelectRecyclerView
import com.netease.qin.R

internal class BatchMediaSelectionListener(
    private val activity: MainBatchActivity,
    private val recyclerView: MultiSelectRecyclerView
) : (Boolean, Int, Int) -> Unit {

    override fun invoke(layout: Boolean, width: Int, height: Int) {
        if (!MainBatchActivity.isMediaSelectedAt(activity, width, layout)) return
        // A false layout skips the cap, so unselecting always passes; with 100 already selected, a
        // true call falls to the limit branch.
        if (!layout || (recyclerView.adapter as BatchMediaAdapter).getSelectedCount()<100) {
            activity.isSelectable = true
            (recyclerView.adapter as BatchMediaAdapter).setSelected(width, layout)
        } else if (activity.isSelectable && height>recyclerView.multiSelectLastPosition) {
            activity.isSelectable = false
            recyclerView.exitMultiSelect()
            recyclerView.showToast(recyclerView.getStringFormat(R.string.main_batch_media_preview_selecting_limit_exceeded, 100))
        }
    }
}
