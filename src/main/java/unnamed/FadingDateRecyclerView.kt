/*
 * A vertical date picker list that shows five rows, treats the third visible row as the selected
 * one, and snaps to whole rows when scrolling stops. A DateAdapter holds the values: scrollToDate
 * fills it with a range padded by two slots at each end, so the first and last values can reach
 * the center, and getLastDatePosition maps the center row back to a value. A scroll listener greys
 * the center row while the list moves. Once a row is aligned it recolors that row and calls the
 * center listener with false, and it calls the listener with true on forward scrolling; onMeasure
 * sizes the view and onDraw paints the highlight behind the center row.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.util.view.DatePart
import com.netease.qin.R
import kotlin.math.absoluteValue

class FadingDateRecyclerView(context: Context, datePart: DatePart) : RecyclerView(context) {
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    /**
     * Fills the rounded highlight drawn in onDraw.
     */
    private val fadePaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL
        color = getColorCompat(R.color.bg_for_primary_text)
    }
    /**
     * Receives true while the list scrolls forward and false once a row is aligned at the top.
     */
    private var centerListener: ((reverse: Boolean) -> Unit)? = null

    companion object {
        const val DEFAULT_MODE = 0x00
    }

    init {
        overScrollMode = OVER_SCROLL_NEVER

        // Together with both edge strengths fixed at 1 and an edge length of one row set in
        // onMeasure, this keeps the top and bottom rows faded.
        setVerticalFadingEdgeEnabled(true)

        setLayoutManager(layoutManager)

        // A tap on position i scrolls by whole rows so that i lands on the center; e.g. with
        // height 500 and center 7, tapping 9 scrolls 200 px down.
        setAdapter(DateAdapter(datePart) { i ->
            val p = getCenterPosition()
            val gap = height / 5 * (i - p)
            smoothScrollBy(0, gap)
        })

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 停止滚动时对齐到最近的条目
                if (newState == SCROLL_STATE_IDLE) {
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    val topOffset = layoutManager.findViewByPosition(firstVisiblePosition)!!.y
                    // One row is a fifth of the height, and the first visible view's y is zero or
                    // negative. With gap 100, y -30 scrolls back 30 so that row is whole again,
                    // and y -70 scrolls on 30 so the next row starts at the top.
                    val gap = height / 5
                    when {
                        topOffset.toInt().absoluteValue > 0 && topOffset.toInt().absoluteValue <= gap / 2 -> smoothScrollBy(0, -topOffset.toInt().absoluteValue)
                        topOffset.toInt().absoluteValue > gap / 2 && topOffset.toInt().absoluteValue < gap -> smoothScrollBy(0, gap - topOffset.toInt().absoluteValue)
                    }
                    // Only an exactly aligned list counts as settled; after a snap, the next idle
                    // state reaches this branch.
                    if (topOffset.toInt() == 0) {
                        // highlight the center item
                        val centerView = layoutManager.findViewByPosition(firstVisiblePosition + 2)!! as TextView
                        centerView.setTextColor(getColorCompat(R.color.primary))

                        // notify that scrolling has settled
                        centerListener?.invoke(false)
                    }
                } else {
                    // 样式校准 p.s center 的 position 的 +2 即可
                    val centerView =
                        layoutManager.findViewByPosition(getCenterPosition())!! as TextView
                    centerView.setTextColor(getColorCompat(R.color.greyScale_2))
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // notify that the list is scrolling forward
                if (dy > 0) centerListener?.invoke(true)
            }
        })
    }

    /**
     * The center is two rows below the first visible one, matching the two leading padding slots.
     */
    fun getCenterPosition() = layoutManager.findFirstVisibleItemPosition() + 2
    /**
     * Inverse of the selectedPosition mapping in scrollToDate; e.g. startOffset 1 and center
     * position 5 give 4.
     */
    fun getLastDatePosition() = (adapter as DateAdapter).startOffset + getCenterPosition() - 2

    fun scrollToDate(i: Int, range: IntRange) {
        // Runs later on the view's message queue; for range 2000..2020, a value of 1990 becomes
        // slot 2 and 2030 becomes slot 22.
        post {
            val adapter = adapter as DateAdapter
            adapter.startOffset = range.first
            // Two padding slots before and after the values of the range.
            adapter.totalCount = range.last - range.first + 1 + 4
            // A value outside the range is clamped to it.
            adapter.selectedPosition = (i - range.first + 2).coerceIn(2, range.last + 2 - range.first)
            // The selected item shows as the third row.
            layoutManager.scrollToPositionWithOffset(adapter.selectedPosition - 2, 0)
            // The whole list is rebound, since both the count and the offset may have changed.
            adapter.notifyDataSetChanged()
        }
    }

    fun setCenterListener(listener: ((Boolean) -> Unit)?) {
        centerListener = listener
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Before the first layout there are no children, so nothing is drawn; child 0 gives the
        // row height, margins included.
        if (childCount > 0) {
            val centerView = getChildAt(0)
            val itemHeight =
                centerView.height + ((centerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((centerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

            // rounded background behind the center item
            val highlightWidth = itemHeight * 2.5f
            // The highlight is 2.5 row heights wide and one row high, centered in the view.
            val left = this.width / 2 - highlightWidth / 2f
            val right = this.width / 2 + highlightWidth / 2f
            val top = this.height / 2 - itemHeight / 2f
            val bottom = this.height / 2 + itemHeight / 2f
            val radius = AppUtils.dpToPxRaw(resources, 8f)
            canvas?.drawRoundRect(left, top, right, bottom, radius, radius, fadePaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Without children the height stays as measured by super; once rows exist, the view is
        // exactly five rows tall, so the center row sits in the middle.
        if (childCount > 0) {
            val centerView = getChildAt(0)
            val itemHeight =
                centerView.measuredHeight + ((centerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((centerView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            setFadingEdgeLength(itemHeight)

            setMeasuredDimension(measuredWidth, itemHeight * 5)
        }
    }

    override fun getBottomFadingEdgeStrength() = 1f

    override fun getTopFadingEdgeStrength() = 1f
}
