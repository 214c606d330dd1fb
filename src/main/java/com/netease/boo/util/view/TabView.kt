/*
 * Arranges the visible children of a FrameLayout in a single row and draws vertical divider bars
 * between them. In one mode every child gets the same width, with side margins scaled by
 * spacingFactor. In the other mode each child keeps its measured width, and leftover space is
 * spread across the children and the gaps. onMeasure fills childrenIntrinsicWidths, which onLayout
 * then reads, so a measure pass must run before layout. onLayout in turn fills dividerPositions,
 * which onDraw paints.
 */
package com.netease.boo.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.netease.qin.R
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.roundToInt

open class TabView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, set, defStyleAttr) {

    private var dividerPaint = Paint()

    private var spacingFactor = 0.5f

    private var spacing = 0f

    private var horizontal = true

    private var dividerWidth = 0

    private var dividerInset = 0

    /**
     * Rebuilt on each layout with one x coordinate per gap between laid-out children; each value
     * is the divider's centre in this view's coordinates.
     */
    private var dividerPositions = mutableListOf<Int>()

    /**
     * Used only when horizontal is false; onMeasure resizes it to the visible child count and
     * stores each child's first-pass measured width.
     */
    private val childrenIntrinsicWidths = mutableListOf<Int>()

    init {
        context.theme.obtainStyledAttributes(set, R.styleable.TabView, defStyleAttr, 0).apply {
            try {
                spacingFactor = getFloat(R.styleable.TabView_tabView_spacingFactor, spacingFactor)
                spacing = getDimension(R.styleable.TabView_tabView_spacing, spacing)
                horizontal = getBoolean(R.styleable.TabView_tabView_horizontal, true)
                dividerPaint.color = getColor(R.styleable.TabView_tabView_dividerColor, 0)
                dividerWidth = getDimensionPixelSize(R.styleable.TabView_tabView_dividerWidth, dividerWidth)
                dividerInset = getDimensionPixelOffset(R.styleable.TabView_tabView_dividerInset, dividerInset)
            } finally {
                recycle()
            }
        }
        // onDraw is skipped entirely when no divider width is set.
        setWillNotDraw(dividerWidth == 0)
    }

    var visibleChildCount: Int
        get() {
            // This counts visible children anywhere in the list, but layout and measure treat the
            // first that many children as the visible ones, as the setter arranges them.
            return (0 until childCount).count { index -> getChildAt(index).isVisible }
        }
        @Throws(IllegalAccessException::class) set(value) {
            if (value > childCount) throw IllegalAccessException("too many children required, too few are defined")
            // Shows children 0 until value and marks the rest GONE; a value of zero or below hides
            // every child.
            repeat(childCount) { index ->
                getChildAt(index).visibility = if (index < value) View.VISIBLE else View.GONE
            }
        }

    /**
     * Marked final so the call from init cannot run a subclass override before that subclass is
     * constructed.
     */
    final override fun setWillNotDraw(willNotDraw: Boolean) {
        super.setWillNotDraw(willNotDraw)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dividerWidth == 0) return
        // The bar is split around its centre with any odd pixel on the right: a width of 3 gives 1
        // to the left and 2 to the right.
        val leftExtend = (dividerWidth / 2).toFloat()
        val rightExtend = dividerWidth.toFloat() - leftExtend
        val top = dividerInset.toFloat()
        val bottom = height - dividerInset.toFloat()
        dividerPositions.forEach { position ->
            canvas.drawRect(position - leftExtend, top, position + rightExtend, bottom, dividerPaint)
        }
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val visibleChildCount = visibleChildCount
        // With nothing visible the previous children and dividerPositions are left as they were.
        if (visibleChildCount == 0) return
        val childTop = paddingTop
        val childBottom = bottom - top - paddingBottom
        dividerPositions.clear()
        if (horizontal) {
            // Equal-width children, truncated to whole pixels
            val childWidth = ((width - (visibleChildCount - 1) * spacing - paddingLeft - paddingRight) / (visibleChildCount + spacingFactor * 2)).toInt().toFloat()
            // The left and right margins are each spacingFactor times the child width. For
            // example, width 400, 3 children, spacing 10, no padding and factor 0.5 give
            // childWidth (400-20)/4=95, a first left of 47.5 and dividers at 147 and 252.
            var currentLeft = paddingLeft + spacingFactor * childWidth
            repeat(childCount) { index ->
                val child = getChildAt(index)
                if (index < visibleChildCount) {
                    child.layout(
                        currentLeft.roundToInt(), childTop,
                        (currentLeft + childWidth).roundToInt(), childBottom
                    )
                    // Puts the divider half a spacing to the right of the child's truncated right
                    // edge.
                    dividerPositions.add(spacing.toInt() / 2 + (currentLeft + childWidth).toInt())
                    currentLeft += childWidth + spacing
                }
            }
        } else {
            // Children keep their intrinsic widths, the remaining space is shared out between them
            val sumIntrinsicWidth = childrenIntrinsicWidths.sum()
            // The remaining width is split into units: each child gets 2 units and spacingFactor
            // units are shared across the gaps, so the children exactly fill the width inside the
            // padding. If the children's intrinsic widths exceed the space, the result is negative
            // and children shrink.
            val intrinsicWidth = (width - (visibleChildCount - 1) * spacing - paddingLeft - paddingRight - sumIntrinsicWidth) / (visibleChildCount * 2 + spacingFactor)
            // Holds the sum of the intrinsic widths of the children placed before the current
            // index, so it is updated only after this child has been placed.
            var currentLeft = 0
            repeat(childCount) { index ->
                val child = getChildAt(index)
                if (index < visibleChildCount) {
                    // For example, width 300, no padding, spacing 10, factor 0.5, and intrinsic
                    // widths 60 and 80 give a unit of 150/4.5≈33.3. Child 0 spans 0..127 and child
                    // 1 starts at 60+10+33.3×2.5≈153.
                    val intrinsicLeft = intrinsicWidth * (index * spacingFactor / max(1, visibleChildCount - 1) + index * 2) + currentLeft + spacing * max(0, index)
                    val offsetLeft = intrinsicLeft.roundToInt() + paddingLeft
                    child.layout(
                        offsetLeft, childTop,
                        (offsetLeft + intrinsicWidth * 2 + childrenIntrinsicWidths[index]).roundToInt(), childBottom
                    )
                    // The divider sits halfway into the gap after this child.
                    currentLeft += childrenIntrinsicWidths[index]
                    // This places the divider at the child's right edge, plus half of this gap's
                    // spacingFactor share, plus half the spacing. In the example above it lands at
                    // 126.7+8.3+5=140.
                    dividerPositions.add((offsetLeft + intrinsicWidth * (2 + spacingFactor / 2 / max(1, visibleChildCount - 1)) + childrenIntrinsicWidths[index] + spacing / 2).roundToInt())
                }
            }
        }
        // A divider is added after every child, so dropping the one after the last child leaves
        // one fewer divider than children.
        if (dividerPositions.isNotEmpty()) dividerPositions.removeAt(dividerPositions.lastIndex)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val visibleChildCount = visibleChildCount
        // This uses the same equal-width formula as onLayout; toInt truncates it to the exact
        // width that each child is measured with in horizontal mode.
        val childWidth = (width - (visibleChildCount - 1).toFloat() * spacing - paddingLeft - paddingRight) / (visibleChildCount + spacingFactor * 2)
        val childWidthSpec = MeasureSpec.makeMeasureSpec(
            childWidth.toInt(),
            MeasureSpec.EXACTLY
        )
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        if (!horizontal) {
            // This pads the list with zeros up to the visible count, then trims any extra entries,
            // so indices 0 until visibleChildCount are always valid in onLayout.
            repeat(visibleChildCount - childrenIntrinsicWidths.size) {
                this.childrenIntrinsicWidths.add(0)
            }
            this.childrenIntrinsicWidths.subList(visibleChildCount, this.childrenIntrinsicWidths.size).clear()
        }
        when (heightMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                var childHeightSpec = heightMeasureSpec
                // For AT_MOST the padding is removed from the height limit, clamped at 0. For
                // UNSPECIFIED the parent's spec is passed to the children unchanged.
                if (heightMode == MeasureSpec.AT_MOST) childHeightSpec = MeasureSpec.makeMeasureSpec(
                    max(0, height - paddingTop - paddingBottom), MeasureSpec.AT_MOST)
                if (horizontal) {
                    var maxHeight = 0
                    repeat(childCount) { index ->
                        val child = getChildAt(index)
                        if (index < visibleChildCount) {
                            child.measure(childWidthSpec, childHeightSpec)
                            maxHeight = max(maxHeight, child.measuredHeight)
                        }
                    }
                    val finalHeightSpec = paddingTop + maxHeight + paddingBottom
                    // A second pass re-measures every visible child at exactly the tallest child's
                    // height, so all tabs end up equally tall.
                    val finalChildHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
                    repeat(childCount) { index ->
                        val child = getChildAt(index)
                        if (index < visibleChildCount) {
                            child.measure(childWidthSpec, finalChildHeightSpec)
                        }
                    }
                    setMeasuredDimension(width, finalHeightSpec)
                } else {
                    var maxHeight = 0
                    // Children are first measured wrap-style, capped at the inner width, to find
                    // their intrinsic widths.
                    val nextWidthMeasureSpec = when (widthMode) {
                        MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> {
                            MeasureSpec.makeMeasureSpec(
                                width - paddingLeft - paddingRight,
                                MeasureSpec.AT_MOST
                            )
                        }
                        else -> widthMeasureSpec
                    }
                    repeat(childCount) { index ->
                        val child = getChildAt(index)
                        if (index < visibleChildCount) {
                            child.measure(nextWidthMeasureSpec, childHeightSpec)
                            childrenIntrinsicWidths[index] = child.measuredWidth
                            maxHeight = max(maxHeight, child.measuredHeight)
                        }
                    }
                    val finalHeightSpec = paddingTop + maxHeight + paddingBottom
                    val finalChildHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
                    val packedWidth = childrenIntrinsicWidths.sum()
                    // Extra width is handed out only when the width is EXACTLY; otherwise it is 0
                    // and the view wraps its children tightly.
                    val extraWidth = if (
                        widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED
                    ) 0f else when (widthMode) {
                        MeasureSpec.EXACTLY -> {
                            width - (visibleChildCount - 1).toFloat() * spacing - paddingLeft - paddingRight - packedWidth
                        }
                        else -> 0f
                    }
                    // These are the same units as in onLayout: each child is measured at its
                    // intrinsic width plus two units.
                    val intrinsicWidth = extraWidth / (visibleChildCount * 2 + spacingFactor)
                    repeat(childCount) { index ->
                        val child = getChildAt(index)
                        if (index < visibleChildCount) {
                            child.measure(
                                MeasureSpec.makeMeasureSpec(
                                    childrenIntrinsicWidths[index] + (intrinsicWidth * 2).roundToInt(),
                                    MeasureSpec.EXACTLY
                                ), finalChildHeightSpec
                            )
                        }
                    }
                    // The width is rounded up so the fractional spacing still fits; for an EXACTLY
                    // width it equals the spec size, apart from that rounding.
                    val finalWidthSpec = ceil((visibleChildCount - 1).toFloat() * spacing + (extraWidth + packedWidth) + paddingLeft + paddingRight).toInt()
                    setMeasuredDimension(finalWidthSpec, finalHeightSpec)
                }
            }
            MeasureSpec.EXACTLY -> {
                if (horizontal) {
                    // With an exact height, children get the inner height directly and no second
                    // height-equalising pass is needed.
                    val finalHeightSpec = MeasureSpec.makeMeasureSpec(
                        height - paddingTop - paddingBottom,
                        MeasureSpec.EXACTLY
                    )
                    repeat(childCount) { index ->
                        val child = getChildAt(index)
                        if (index < visibleChildCount) {
                            child.measure(childWidthSpec, finalHeightSpec)
                        }
                    }
                    // The view takes the parent's exact width and height as they are.
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
                } else {
                    val nextWidthMeasureSpec = when (widthMode) {
                        MeasureSpec.AT_MOST, MeasureSpec.EXACTLY -> {
                            MeasureSpec.makeMeasureSpec(
                                width - paddingLeft - paddingRight,
                                MeasureSpec.AT_MOST
                            )
                        }
                        else -> widthMeasureSpec
                    }
                    val finalHeightSpec = MeasureSpec.makeMeasureSpec(
                        height - paddingTop - paddingBottom,
                        MeasureSpec.EXACTLY
                    )
                    repeat(childCount) { index ->
                        val child = getChildAt(index)
                        if (index < visibleChildCount) {
                            // These first-pass widths feed both the extra-width split below and
                            // onLayout.
                            child.measure(nextWidthMeasureSpec, finalHeightSpec)
                            childrenIntrinsicWidths[index] = child.measuredWidth
                        }
                    }
                    val packedWidth = childrenIntrinsicWidths.sum()
                    val extraWidth = if (
                        widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED
                    ) 0f else when (widthMode) {
                        MeasureSpec.EXACTLY -> {
                            width - (visibleChildCount - 1).toFloat() * spacing - paddingLeft - paddingRight - packedWidth
                        }
                        else -> 0f
                    }
                    val intrinsicWidth = extraWidth / (visibleChildCount * 2 + spacingFactor)
                    repeat(childCount) { index ->
                        val child = getChildAt(index)
                        if (index < visibleChildCount) {
                            child.measure(
                                MeasureSpec.makeMeasureSpec(
                                    childrenIntrinsicWidths[index] + (intrinsicWidth * 2).roundToInt(),
                                    MeasureSpec.EXACTLY
                                ), finalHeightSpec
                            )
                        }
                    }
                    // The width follows the same rule as the wrap-height branch; the height is the
                    // spec's exact height.
                    val finalWidthSpec = ceil((visibleChildCount - 1).toFloat() * spacing + (extraWidth + packedWidth) + paddingLeft + paddingRight).toInt()
                    setMeasuredDimension(
                        finalWidthSpec,
                        height
                    )
                }
            }
        }
    }

}
