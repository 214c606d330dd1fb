/*
 * Handles a tap at a list index in the recycle bin. In batch mode it flips that item's selection,
 * redraws the row and tells the adapter's selection listener; outside batch mode it does nothing.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.RecycleBinActivity

class RecycleBinSelectionHandler(
    val activity: RecycleBinActivity,
    val recyclerView: RecyclerView
) : (Int) -> Unit {
    override fun invoke(i: Int) {
        val ac = activity
        if (ac.batchMode) {
            val ad = recyclerView.adapter as BatchMediaAdapter2
            // An index outside the list is ignored instead of throwing.
            if (i < 0 || i >= ad.items.size) return
            val item = ad.items[i] as MediaListItem
            item.selected = !item.selected
            // Passing a payload lets the row update in part instead of being bound again in full.
            ad.notifyItemChanged(i, true)
            ad.onSelectChanged?.invoke(item)
        }
    }
}
