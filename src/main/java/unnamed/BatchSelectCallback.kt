/*
 * Applies one drag multi-select step to the batch media grid, holding the selection to at most 100
 * items. A change goes through only when the activity accepts that position.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.util.view.MultiSelectRecyclerView
import com.netease.qin.R

class BatchSelectCallback(
    private val activity: MainBatchActivity,
    private val selectView: MultiSelectRecyclerView
) : (Boolean, Int, Int) -> Unit {
    override fun invoke(select: Boolean, adapter: Int, deselectedRegionAt: Int) {
        val isSelected = select
        val position = (adapter as Number).toInt()
        val lastPosition = (deselectedRegionAt as Number).toInt()
        if (MainBatchActivity.isMediaSelectedAt(activity, position, isSelected)) {
            // Deselecting always passes, and selecting passes below 100: with 99 selected one more
            // fits, and at 100 it is refused.
            if (!isSelected || (selectView.adapter as BatchMediaAdapter).getSelectedCount() < 100) {
                activity.isSelectable = true
                (selectView.adapter as BatchMediaAdapter).setSelected(position, isSelected)
            } else if (activity.isSelectable && lastPosition < selectView.multiSelectLastPosition) {
                activity.isSelectable = false
                selectView.exitMultiSelect()
                selectView.showToast(
                    selectView.getStringFormat(R.string.main_batch_media_preview_selecting_limit_exceeded, 100)
                )
            }
        }
    }
}
