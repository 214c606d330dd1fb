/*
 * On a position event, turns batch mode on if it is off and selects that item. It then tells the
 * adapter and the selection listener.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.RecycleBinActivity

class RecycleBinSelectAction(private val activity: RecycleBinActivity, private val recyclerView: RecyclerView): (Int) -> Unit {
  override fun invoke(position: Int) {
    if (!activity.batchMode) {
      activity.batchMode = true
      val adapter = recyclerView.adapter as BatchMediaAdapter2
      // A position out of range still turns batch mode on but selects nothing.
      if (position >= 0 && position < adapter.items.size) {
        val item = adapter.items[position] as MediaListItem
        item.selected = true
        adapter.notifyItemChanged(position, true)
        adapter.onSelectChanged?.invoke(item)
      }
    }
  }
}
