/*
 * Click handler for the recycle bin's batch button. When batch mode is off, a click only turns
 * batch mode on. Later clicks toggle select-all on the BatchMediaAdapter2, which updates the
 * button label, every MediaListItem's selected flag, the list rows and the selection title.
 */
package unnamed

import android.view.View
import com.netease.boo.ui.RecycleBinActivity
import com.netease.qin.R

class RecycleBinSelectAllClick(private val activity: RecycleBinActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!activity.batchMode){
            activity.batchMode = !activity.batchMode
            return
        }

        val normalMediaAdapter = activity.viewBinding.mediaRecyclerView.adapter as BatchMediaAdapter2
        // The label is picked from the state before the toggle: when not everything is selected,
        // everything is about to become selected, so the label offers cancel-select-all.
        activity.viewBinding.batchTextView.text = if (!normalMediaAdapter.allSelected) {
            activity.getString(R.string.recycle_bin_batch_cancel_select_all)
        } else {
            activity.getString(R.string.recycle_bin_batch_select_all)
        }

        val begin = 0
        normalMediaAdapter.allSelected = !normalMediaAdapter.allSelected
        for (normalItem in normalMediaAdapter.items) {
            if((normalItem is MediaListItem)) {
                // Items that are not MediaListItem are skipped, and items that already match the
                // new state are left untouched.
                if (normalItem.selected != normalMediaAdapter.allSelected) {
                    normalItem.selected = normalMediaAdapter.allSelected
                }
            }
        }
        // The range covers every item from position 0; the non-null payload lets RecyclerView
        // rebind rows partially instead of fully.
        normalMediaAdapter.notifyItemRangeChanged(begin, normalMediaAdapter.items.size, true)
        activity.refreshSelectionTitle()
    }
}
