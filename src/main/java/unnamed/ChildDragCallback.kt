/*
 * Lets a ChildrenAdapter list be reordered by vertical drag while its editMode is on; swiping is
 * never enabled. Each move step reorders adapter.children in place and then notifies the adapter,
 * which keeps the data and the shown order in step. Starting a drag gives a short vibration and
 * lifts the row by the card elevation, and clearView lowers it back to zero when the gesture ends.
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

class ChildDragCallback : ItemTouchHelper.Callback() {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.adapter as ChildrenAdapter
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // Adjacent swaps shift the dragged item while the rows between keep their order. For
        // example, moving from 1 to 3 swaps (1,2) and then (2,3), so the item ends at 3 and the
        // old rows 2 and 3 move up by one.
        if (from < to) {
            for (i in from until to) {
                Collections.swap(adapter.children, i, i + 1)
            }
        } else if (from > to) {
            for (i in from downTo to + 1) {
                Collections.swap(adapter.children, i, i - 1)
            }
        }
        // The notify must follow the data change, or the adapter would bind rows from the old
        // order.
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // empty
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

        // Only the start of a drag gets feedback; on release, clearView undoes the lift.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.let { view ->
                val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(30L, 1))
                } else {
                    @Suppress("deprecation")
                    vibrator.vibrate(30L)
                }
                view.translationZ = view.getDimensionPixelSize2(R.dimen.card_elevation).toFloat()
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.translationZ = 0F
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val adapter = recyclerView.adapter as ChildrenAdapter
        // Swipe flags are always 0, which is why onSwiped can stay empty; outside edit mode even
        // dragging is off.
        return if (adapter.editMode) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else {
            makeMovementFlags(0, 0)
        }
    }
}
