/*
 * A SwipeRefreshLayout that will not intercept mostly horizontal drags, so horizontally scrolling
 * children keep them. When allowTouch is false it never intercepts at all.
 */
package com.netease.boo.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * 1. 水平方向轻微滑动时，比较容易因为水平方向距离大于垂直方向，而被下拉刷新组件拦截
 * 2. 需要滚动水平的View(ImageView, ViewPager)等
 */
class VerticalSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    private var downX = 0F
    private var downY = 0F
    /**
     * Scaled touch slop in pixels from the view context.
     */
    private var touchSlop: Int
    /**
     * When false, onInterceptTouchEvent always returns false, so the layout never takes gestures
     * from its children.
     */
    var allowTouch = true

    init {
        val conf = ViewConfiguration.get(context)
        touchSlop = conf.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {

        if (!allowTouch) {
            return false
        }
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                // This down position is the origin that the move checks measure from.
                downX = e.x
                downY = e.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(e.x - downX)
                val dy = Math.abs(e.y - downY)
                // The horizontal threshold is the slop plus 60 px; example: with a slop of 16, dx
                // must exceed 76 and also exceed dy before the gesture is left to the child.
                if (dx > touchSlop + 60 && dx > dy) { // 水平方向比垂直方向滑动的距离大
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }
}
