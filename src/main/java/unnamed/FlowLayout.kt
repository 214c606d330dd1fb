/*
 * A ViewGroup places visible children left to right and starts a new row when the next child, with
 * its margins, would pass the width minus horizontal padding. onMeasure sizes the view with that
 * wrapping rule. onLayout rebuilds the row lists, then places at most maxRows rows, aligned by
 * gravity. The generateLayoutParams overrides supply MarginLayoutParams, which both passes cast
 * every child's params to.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.netease.qin.R

open class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : ViewGroup(context, attrs, defStyle) {

    /**
     * These four lists are cleared and refilled on each onLayout, with index i of each list
     * describing the same row.
     */
    @JvmField
    val rows = mutableListOf<MutableList<View>>()
    @JvmField
    var currentRow = mutableListOf<View>()
    @JvmField
    val rowHeights = mutableListOf<Int>()
    @JvmField
    val rowWidths = mutableListOf<Int>()

    @JvmField
    var maxRows = Int.MAX_VALUE

    @JvmField
    val gravity: Int
    var maxItemCount = Int.MAX_VALUE

    init {
        // Values are read from TagFlowLayout by index: 3 is gravity (default -1), 1 is maxRows and
        // 0 is maxItemCount. The finally block recycles the array even if a read throws.
        val attr = context.theme.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout, defStyle, 0)
        try {
            gravity = attr.getInt(3, -1)
            maxRows = attr.getInt(1, maxRows)
            maxItemCount = attr.getInt(0, maxItemCount)
        } finally {
            attr.recycle()
        }
    }

    public override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    public override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        rows.clear()
        rowHeights.clear()
        rowWidths.clear()
        currentRow.clear()
        val width = width
        val childCount = childCount
        // In this method x holds the height of the current row and y holds its width.
        var x = 0
        var y = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                continue
            }
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // When the child does not fit, the finished row is saved and the next row starts with
            // this child's full height.
            if (y + lp.leftMargin + lp.rightMargin + childWidth > width - (paddingLeft + paddingRight)) {
                rowHeights.add(x)
                rows.add(currentRow)
                rowWidths.add(y)
                x = lp.topMargin + childHeight + lp.bottomMargin
                currentRow = mutableListOf()
                y = 0
            }

            y += childWidth + lp.leftMargin + lp.rightMargin
            val childTotalHeight = childHeight + lp.topMargin + lp.bottomMargin
            if (x < childTotalHeight) {
                x = childTotalHeight
            }
            currentRow.add(child)
        }
        // The last row is saved after the loop, so even with no visible children there is one
        // empty row.
        rowHeights.add(x)
        rowWidths.add(y)
        rows.add(currentRow)

        // Rows past maxRows get no layout call here.
        val rowsCount = if (rows.size > maxRows) maxRows else rows.size
        var offX = paddingLeft
        var offY = paddingTop
        for (i in 0 until rowsCount) {
            currentRow = rows[i]
            x = rowHeights[i]
            y = rowWidths[i]
            // -1 aligns rows to the start, 0 centers them, 1 aligns them to the end
            when (gravity) {
                0 -> {
                    // Centering uses the full width. For example, width 1000, row width 600 and
                    // paddingLeft 20 give (1000 - 600) / 2 + 20 = 220.
                    offX = (width - y) / 2 + paddingLeft
                }
                1 -> {
                    offX = width - y - paddingRight
                }
                -1 -> {
                    offX = paddingLeft
                }
            }
            for (j in 0 until currentRow.size) {
                val child = currentRow[j]
                if (child.visibility == GONE) {
                    continue
                }
                val lp = child.layoutParams as MarginLayoutParams
                val childX = offX + lp.leftMargin
                val childY = offY + lp.topMargin
                child.layout(childX, childY, childX + child.measuredWidth, childY + child.measuredHeight)
                offX += child.measuredWidth + lp.leftMargin + lp.rightMargin
            }
            // The next row starts below this one by its tallest child plus margins.
            offY += x
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val childCount = childCount
        var width = 0
        var height = 0
        var lineWidth = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                // A GONE last child still has to close the current line, because the close at the
                // bottom of the loop is never reached.
                if (i == childCount - 1) {
                    width = if (lineWidth >= width) lineWidth else width
                    height += lineHeight
                }
                continue
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val lp = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (lineWidth + childWidth > widthSize - (paddingLeft + paddingRight)) {
                if (width < lineWidth) {
                    width = lineWidth
                }
                height += lineHeight
                lineWidth = childWidth
                lineHeight = childHeight
            } else {
                lineHeight = if (lineHeight >= childHeight) lineHeight else childHeight
                lineWidth += childWidth
            }
            if (i == childCount - 1) {
                width = if (lineWidth >= width) lineWidth else width
                height += lineHeight
            }
        }
        if (maxRows != Int.MAX_VALUE) {
            // The cap uses the height of the last line for every row. For example, a last line of
            // 60 with maxRows 2 caps a content height of 200 at 120.
            height = if (height > lineHeight * maxRows) lineHeight * maxRows else height
        }
        if (widthMode != MeasureSpec.EXACTLY) {
            // For AT_MOST or UNSPECIFIED modes, the size is the content plus padding and is not
            // clamped to the spec's size.
            widthSize = paddingLeft + width + paddingRight
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = paddingTop + height + paddingBottom
        }
        setMeasuredDimension(widthSize, heightSize)
    }
}
