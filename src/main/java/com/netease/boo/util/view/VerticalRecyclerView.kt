/*
 * A RecyclerView that gives up a gesture to its children once the finger has moved horizontally
 * beyond the touch slop and farther than it moved vertically; otherwise RecyclerView decides
 * interception as usual.
 */
package com.netease.boo.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * 水平方向滑动时不拦截事件的 RecyclerView
 */
class VerticalRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {
    private var downX = 0F
    private var downY = 0F
    /**
     * Scaled touch slop in pixels, read once from the view context.
     */
    private var touchSlop: Int

    init {
        val conf = ViewConfiguration.get(context)
        touchSlop = conf.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each new gesture resets the origin that later move events are measured from.
                downX = e.x
                downY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(e.x - downX)
                val dy = Math.abs(e.y - downY)
                // Example: with a slop of 16, a move of dx 30 and dy 10 returns false; with dx 12
                // it falls through to RecyclerView.
                if (dx > touchSlop && dx > dy) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    fun setVerticalMoveEnable(enable: Boolean) {
    }
}
