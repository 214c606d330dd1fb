/*
 * When a drag starts, the card gets a short vibration and raised elevation. As it passes other
 * positions, the item moves through the adapter's list one step at a time. When the drag ends, the
 * elevation drops back to zero. ItemTouchHelper calls onSelectedChanged at drag start, onMove
 * repeatedly during the drag and clearView at the end.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R
import java.util.Collections

/**
 * Reorders the selected media (ItemListAdapter2) by dragging in all four directions, with swiping turned off.
 */
class MediaDragCallback : ItemTouchHelper.Callback() {

  override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    super.clearView(recyclerView, viewHolder)
    // Undoes the elevation set in onSelectedChanged, so released cards sit flat again.
    viewHolder.itemView.translationZ = 0F
  }

  override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
    val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    // Zero swipe flags keep ItemTouchHelper from ever starting a swipe, so onSwiped stays empty.
    return makeMovementFlags(dragFlags, 0)
  }

  override fun onMove(
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    target: RecyclerView.ViewHolder
  ): Boolean {
    val adapter = recyclerView.adapter as ItemListAdapter2
    val fromIndex = viewHolder.adapterPosition
    val toIndex = target.adapterPosition
    // Adjacent swaps shift every item in between by one, matching what notifyItemMoved animates:
    // moving 0 to 3 swaps (0,1), (1,2), (2,3), so the dragged item lands at 3 and items 1 to 3
    // each move up one.
    if (fromIndex < toIndex) {
      for (i in fromIndex until toIndex) {
        Collections.swap(adapter.items, i, i + 1)
      }
    } else if (fromIndex > toIndex) {
      for (i in fromIndex downTo (toIndex + 1)) {
        Collections.swap(adapter.items, i, i - 1)
      }
    }
    adapter.notifyItemMoved(fromIndex, toIndex)
    return true
  }

  override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
      viewHolder.itemView?.let { view ->
        // vibrate
        (view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).apply {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate(VibrationEffect.createOneShot(30, 1))
          } else {
            @Suppress("DEPRECATION")
            vibrate(30)
          }
        }

        // raise card view
        val card = view
        card.translationZ = card.resources.getDimension(R.dimen.card_elevation)
      }
    }
  }

  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
