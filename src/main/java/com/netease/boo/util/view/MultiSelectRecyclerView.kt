/*
 * Drag-to-select list. While multiSelectState differs from "multi_select_exit", move events select
 * the range from multiSelectStartPosition to the item under the finger and report it through the
 * listeners, and touching near the top or bottom edge starts auto-scroll. Nothing here leaves the
 * exit state, so a caller starts a session by setting multiSelectState and
 * multiSelectStartPosition. Lifting or cancelling the touch ends the session through
 * exitMultiSelect.
 */
package com.netease.boo.util.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min
import unnamed.MultiSelectSmoothScroller

class MultiSelectRecyclerView(
        context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {
    /**
     * Last move coordinates, read by updateSelection.
     */
    private var touchX = 0f
    private var touchY = 0f

    var multiSelectStartPosition = 0
    @Suppress("USELESS_CAST")
    var multiSelectState: String = "multi_select_exit" as String
    var multiSelectAction = true
    /**
     * -1 means no item has been reached in this session, which skips the deselect step.
     */
    var multiSelectLastPosition = -1

    private val autoScroller = MultiSelectSmoothScroller(context, this)

    var forwardSelectListener: ((action: Boolean, start: Int, end: Int) -> Unit)? = null

    var backwardSelectListener: ((action: Boolean, start: Int, end: Int) -> Unit)? = null

    var deselectListener: ((action: Boolean, start: Int, end: Int) -> Unit)? = null

    fun exitMultiSelect() {
        if (multiSelectState != "multi_select_exit") {
            suppressLayout(true)
            multiSelectState = "multi_select_exit"
        }
        // Reset so that the next session has no stale position to deselect from, and nested
        // scrolling, turned off during the drag, is restored.
        multiSelectLastPosition = -1
        isNestedScrollingEnabled = true
        suppressLayout(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // During a session every touch is consumed here, so RecyclerView's own drag scrolling does
        // not act while the finger selects.
        when (multiSelectState) {
            "multi_select_exit" -> return super.onTouchEvent(event)
            else -> return true
        }
    }

    fun updateSelection() {
        val view = findChildViewUnder(touchX, touchY)
        if (view != null) {
            val position = getChildAdapterPosition(view)
            val newStart = min(multiSelectStartPosition, position)
            val newEnd = max(multiSelectStartPosition, position)
            if (multiSelectAction) {
                val oldPosition = multiSelectLastPosition
                // Positions selected before that fall outside the new range get deselected
                if (oldPosition >= 0 && !(newStart <= oldPosition && oldPosition <= newEnd)) {
                    val start = if (oldPosition > newEnd) newEnd + 1 else oldPosition
                    val end = if (oldPosition < newStart) newStart - 1 else oldPosition
                    if (start <= end) {
                        for (i in start..end) {
                            deselectListener?.invoke(!multiSelectAction, i, position)
                        }
                    }
                }
            }
            if (multiSelectLastPosition != position) {
                // When start equals position, the backward branch runs and reports the single
                // start index; every index from start to the finger is reported again on each
                // change, with the finger's position as the third argument.
                if (multiSelectStartPosition < position) {
                    for (i in multiSelectStartPosition..position) {
                        forwardSelectListener?.invoke(multiSelectAction, i, position)
                    }
                } else {
                    for (i in multiSelectStartPosition downTo position) {
                        backwardSelectListener?.invoke(multiSelectAction, i, position)
                    }
                }
                multiSelectLastPosition = position
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (multiSelectState != "multi_select_exit") {
                        isNestedScrollingEnabled = false
                        touchX = it.x
                        touchY = it.y
                        // While auto-scrolling, only the touch point is recorded and the selection
                        // is not updated on these moves.
                        if (multiSelectState == "multi_select_normal") {
                            updateSelection()
                        }
                        // Touching the top or bottom twelfth of the view scrolls automatically
                        val scrollBoundary = height / 12
                        // Example: a 1200 px tall view has 100 px zones, so y below 100 scrolls
                        // toward position 0 and y above 1100 toward the last item. The state check
                        // starts the scroller only once per entry into a zone, and the cast
                        // requires a LinearLayoutManager.
                        if (touchY < scrollBoundary) {
                            if (multiSelectState != "multi_select_exit" && multiSelectState != "multi_select_up_scroll") {
                                multiSelectState = "multi_select_up_scroll"
                                autoScroller.targetPosition = 0
                                (layoutManager as LinearLayoutManager).startSmoothScroll(autoScroller)
                            }
                        } else if (touchY > height - scrollBoundary) {
                            if (multiSelectState != "multi_select_exit" && multiSelectState != "multi_select_down_scroll") {
                                multiSelectState = "multi_select_down_scroll"
                                autoScroller.targetPosition =  adapter?.itemCount?.minus(1) ?: Int.MAX_VALUE
                                (layoutManager as LinearLayoutManager).startSmoothScroll(autoScroller)
                            }
                        } else {
                            // Back in the middle zone, auto-scroll stops and the selection follows
                            // moves again.
                            if (multiSelectState != "multi_select_exit" && multiSelectState != "multi_select_normal") {
                                multiSelectState = "multi_select_normal"
                                stopScroll()
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    exitMultiSelect()
                }
            }
        }
        // The event always reaches the superclass, so child views still get it; onTouchEvent then
        // decides whether scrolling acts on it.
        return super.dispatchTouchEvent(event)
    }
}
