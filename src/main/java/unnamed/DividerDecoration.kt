package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView

/**
 * A line of [width] px in [color] under each row, inset by [leftInset] and [rightInset]; the last
 * row gets one only with [showLastDivider].
 */
class DividerDecoration(
    private val width: Float,
    color: Int,
    private val leftInset: Int,
    private val rightInset: Int,
    private val showLastDivider: Boolean
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color; strokeWidth = width }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.childCount
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            val last = parent.getChildAdapterPosition(child) == (parent.adapter?.itemCount ?: 0) - 1
            if (last && !showLastDivider) continue
            val y = child.bottom + child.translationY - width / 2
            c.drawLine(parent.paddingLeft + leftInset.toFloat(), y, parent.width - parent.paddingRight - rightInset.toFloat(), y, paint)
        }
    }
}
