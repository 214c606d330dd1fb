package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of [spacing] between a list's items (between rows and columns of a grid), and [left], [top],
 * [right], [bottom] around the whole list.
 */
class SpacingItemDecoration @JvmOverloads constructor(
    private val spacing: Int = 0,
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val manager = parent.layoutManager
        if (manager is GridLayoutManager) {
            val spans = manager.spanCount
            val column = position % spans
            // Each column gives up an equal share of the gaps, so the cells keep one width.
            outRect.left = if (column == 0) left else spacing * column / spans
            outRect.right = if (column == spans - 1) right else spacing - spacing * (column + 1) / spans
            outRect.top = if (position < spans) top else spacing
            outRect.bottom = if (position / spans == (count - 1) / spans) bottom else 0
        } else if (manager is LinearLayoutManager && manager.orientation == RecyclerView.HORIZONTAL) {
            outRect.set(if (position == 0) left else spacing, top, if (position == count - 1) right else 0, bottom)
        } else {
            outRect.set(left, if (position == 0) top else spacing, right, if (position == count - 1) bottom else 0)
        }
    }
}
