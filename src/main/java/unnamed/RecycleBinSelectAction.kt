package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.RecycleBinActivity

class RecycleBinSelectAction(private val activity: RecycleBinActivity, private val recyclerView: RecyclerView): (Int) -> Unit {
  override fun invoke(position: Int) {
    // Only acts outside batch mode. It enters batch mode, then preselects the item only if the
    // position is in range.
    if (!activity.batchMode) {
      activity.setBatchMode(true)
      val adapter = recyclerView.adapter as BatchMediaAdapter
      if (position >= 0 && position < adapter.items.size) {
        adapter.items[position].selected = true
        adapter.notifyItemChanged(position, true)
        adapter.onSelectChanged?.invoke(adapter.items[position])
      }
    }
  }
}
