/*
 * A FrameLayout that puts a draggable fast-scroll handle, plus an optional text bubble, beside a
 * RecyclerView. Touching the handle turns the finger's height into a 0..1 proportion, which moves
 * the handle with setScrollerPosition and scrolls the list with setRecyclerViewPosition. When the
 * list scrolls by itself, the scroll listener added in setRecyclerView works out a handle position
 * from the visible items. Delayed runnables posted on the view's handler animate the bubble and
 * the handle away again. The shared isDragging and isRecyclerScrolling flags decide which of the
 * two paths moves the handle, and setRecyclerView must be called before any scrolling happens.
 */
package com.netease.boo.util.view.fastScroller

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R
import kotlin.math.max
import kotlin.math.min
import unnamed.OutlineProviders

class FastScrollerLocal constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    companion object {
        private const val BUBBLE_ANIMATION_DURATION = 100L
        private const val HANDLE_ANIMATION_DURATION = 600L

        /**
         * Lives in the companion and takes the scroller explicitly, and can still reach its
         * private fields because it is declared inside the class; init wires it as the handle's
         * touch listener.
         */
        fun onHandleTouch(
            scroller: FastScrollerLocal,
            @Suppress("UNUSED_PARAMETER") v: View,
            event: MotionEvent
        ): Boolean {
            // Stops parents such as the RecyclerView from taking over the gesture once the handle
            // is touched.
            scroller.requestDisallowInterceptTouchEvent(true)
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    scroller.isDragging = true
                    scroller.bubbleAnimator?.cancel()
                    // Only when a slide-away animation has been created is it cancelled and the
                    // handle brought back.
                    scroller.handleAnimator?.apply {
                        cancel()
                        scroller.showHandle()
                    }
                    // Pending delayed hides would otherwise fire in the middle of a drag.
                    scroller.handler.removeCallbacks(scroller.hideBubbleRunnable)
                    scroller.handler.removeCallbacks(scroller.showHandleRunnable)
                    // Show bubbleView
                    scroller.bubbleView?.let {
                        // On Android, cancelling the bubble's hide animation also reports its end,
                        // which sets the bubble INVISIBLE, so this check passes again and the grow
                        // animation replays.
                        if (it.visibility != View.VISIBLE) {
                            val animator = AnimatorSet()
                            // The pivot sits at the bubble's bottom-right corner, so it grows out
                            // of the corner nearest the handle.
                            it.pivotX = it.width.toFloat()
                            it.pivotY = it.height.toFloat()
                            it.visibility = View.VISIBLE
                            animator.playTogether(
                                ObjectAnimator.ofFloat(
                                    it, View.SCALE_X, 0f, 1f
                                ).apply { duration = BUBBLE_ANIMATION_DURATION },
                                ObjectAnimator.ofFloat(
                                    it, View.SCALE_Y, 0f, 1f
                                ).apply { duration = BUBBLE_ANIMATION_DURATION },
                                ObjectAnimator.ofFloat(
                                    it, View.ALPHA, 0f, 1f
                                ).apply { duration = BUBBLE_ANIMATION_DURATION }
                            )
                            animator.start()
                        }
                    }
                    // Update scroller position
                    val handlerPosition = intArrayOf(0, scroller.handle.y.toInt())
                    (scroller.handle.parent as View).getLocationInWindow(handlerPosition)
                    // getLocationInWindow overwrites both array slots with the parent's window
                    // position, so y is the finger's offset from the handle's centre; e.g. parent
                    // top 100, handle height 40, rawY 320 gives y 200.
                    val y = event.rawY - (handlerPosition[1] + scroller.handle.height / 2)
                    // With a scroller height of 440 and a handle of 40, y 200 gives 200 / 400 =
                    // 0.5; values outside 0..1 are possible and are clamped by the two setters.
                    val proportion = y / (scroller.height - scroller.handle.height).toFloat()
                    scroller.setScrollerPosition(proportion)
                    // Update recyclerView position
                    scroller.setRecyclerViewPosition(proportion)
                    return true
                }
                // Lifting or cancelling schedules the bubble to shrink after hideBubbleDelay and
                // the handle to slide away after showHandleDelay.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    scroller.isDragging = false
                    scroller.handler.postDelayed(scroller.hideBubbleRunnable, scroller.hideBubbleDelay)
                    scroller.handler.postDelayed(scroller.showHandleRunnable, scroller.showHandleDelay)
                    return true
                }
            }
            // Other actions are not consumed.
            return false
        }
    }

    val handle: View
    private var bubbleView: View? = null
    private var bubbleTextView: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * True only while the handle is touched; it stops onScrolled from moving the handle under the
     * finger.
     */
    private var isDragging = false
    /**
     * Set when the user starts dragging the list and cleared when it goes idle, so the show and
     * schedule steps run once per gesture.
     */
    private var isRecyclerScrolling = false
    private val handleEnabled: Boolean
    private val bubbleEnabled: Boolean
    private val hideBubbleRunnable = BubbleHideTask()
    private val showHandleRunnable = ShowHandleRunnable()
    /**
     * Kept so that a new touch can cancel a running bubble hide.
     */
    private var bubbleAnimator: AnimatorSet? = null
    /**
     * Kept so that a touch or list drag can cancel a running handle slide-away.
     */
    private var handleAnimator: AnimatorSet? = null
    private var bubbleMarginEnd: Float
    private val hideBubbleDelay: Long
    private val showHandleDelay: Long
    private var bubbleTextProvider: BubbleTextProvider? = null
    private var listener: FastScrollerLocalListener? = null

    init {
        // The typed array is recycled in finally even if reading an attribute throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FastScroller, 0, 0)
        try {
            handleEnabled = true
            bubbleEnabled = a.getBoolean(R.styleable.FastScroller_fastScrollerBubbleEnabled, false)
            hideBubbleDelay = a.getInt(R.styleable.FastScroller_fastScrollerHideDelay, 1000).toLong()
            // the handle shows this long after a scroll; no attribute sets it
            showHandleDelay = 1200L
            bubbleMarginEnd = a.getDimension(R.styleable.FastScroller_fastScrollerBubbleMargin, 0f)
            if (bubbleEnabled) {
                // The bubble exists only when the attribute enables it; otherwise bubbleView and
                // bubbleTextView stay null and every later use is skipped.
                bubbleView = LayoutInflater.from(context).inflate(R.layout.widget_fast_scroll_bubble, this, false)
                bubbleTextView = bubbleView?.findViewById(R.id.bubbleTextView)
                bubbleTextView?.let { it.outlineProvider = OutlineProviders.elevationOutline }
                bubbleView!!.visibility = View.INVISIBLE
                // Inflating with this as parent but without attaching gives FrameLayout params,
                // whose width and height are copied into margin params carrying the end margin.
                val lp = ViewGroup.MarginLayoutParams(
                    bubbleView!!.layoutParams.width,
                    bubbleView!!.layoutParams.height
                )
                lp.marginEnd = bubbleMarginEnd.toInt()
                bubbleView!!.layoutParams = lp
                bubbleView!!.setPadding(
                    bubbleView!!.paddingLeft,
                    bubbleView!!.paddingTop,
                    bubbleView!!.paddingEnd,
                    bubbleView!!.paddingBottom
                )
                addView(bubbleView)
            }
            handle = LayoutInflater.from(context).inflate(R.layout.widget_fast_scroll_local_handle, this, false)
            handle.outlineProvider = OutlineProviders.elevationOutline
            // The handle starts hidden and transparent until showHandle fades it in.
            handle.visibility = View.INVISIBLE
            handle.alpha = 0f
            val handleLP = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END)
            handle.layoutParams = handleLP
            handle.setOnTouchListener { v, event -> onHandleTouch(this, v, event) }
            addView(handle)
        } finally {
            a.recycle()
        }
    }

    /**
     * @param proportion range from 0.0 to 1.0
     */
    private fun setRecyclerViewPosition(proportion: Float) {
        val recyclerView = this.recyclerView ?: return
        recyclerView.adapter?.let {
            val itemCount = it.itemCount
            val layoutManager = recyclerView.layoutManager
            if (layoutManager !is LinearLayoutManager) {
                // e.g. proportion 0.5 over 10 items gives 5.0; proportion 1.0 gives 10, clamped to
                // the last index 9.
                val targetPos = (proportion * itemCount.toFloat()).clamp(0F, (itemCount - 1).toFloat())
                recyclerView.scrollToPosition(targetPos.toInt())
            } else {
                // Scroll position with offset
                val targetPos = (proportion * itemCount.toFloat()).clamp(0F, (itemCount - 1).toFloat())
                val curPos = targetPos.toInt()
                val targetHv = recyclerView.findViewHolderForAdapterPosition(curPos)
                // An exact pixel offset needs the target item's height, which is known only if its
                // holder is already laid out.
                val canLayoutPrevious = targetHv != null && targetHv.itemView.isLaidOut

                if (canLayoutPrevious) {
                    // The fractional part becomes a pixel offset: target 4.25 with an item height
                    // of 200 scrolls item 4 up by 50 px.
                    val scrollTo = -(targetHv!!.itemView.height * (targetPos - curPos)).toInt()
                    layoutManager.scrollToPositionWithOffset(curPos, scrollTo)
                } else if (curPos < itemCount + 1) {
                    // Trigger laying next view
                    val nxtPos = 1 + curPos
                    val nxtHv = recyclerView.findViewHolderForAdapterPosition(nxtPos)
                    val canLayoutNext = nxtHv != null && nxtHv.itemView.isLaidOut
                    if (canLayoutNext) {
                        layoutManager.scrollToPositionWithOffset(nxtPos, 1)
                    } else {
                        recyclerView.scrollToPosition(curPos)
                    }
                } else {
                    recyclerView.scrollToPosition(curPos)
                }
            }
            // The bubble text is refreshed after every drag-driven scroll; with no provider it
            // becomes null.
            bubbleTextView?.text = bubbleTextProvider?.getBubbleText()
        }
    }

    /**
     * @param position range from 0.0 to 1.0
     */
    private fun setScrollerPosition(position: Float) {
        bubbleView?.let {
            // The bubble moves only while there is room for it above the handle, and it is placed
            // directly above it, clamped inside the view.
            if (it.height <= handle.y) {
                it.y =
                    (height - handle.height) * position - it.height
                it.y =
                    it.y.clamp(0F, height.toFloat() - handle.height - it.height)
            }
        }
        // e.g. height 440, handle 40, position 0.5 puts the handle's top at 200; the clamp keeps
        // it fully inside the view.
        handle.y = (height - handle.height) * position
        handle.y = handle.y.clamp(0F, height.toFloat() - handle.height)
    }

    fun updateVisibility() {
        // Hidden when there is no adapter, the adapter is empty, or the list has no laid-out child
        // yet.
        visibility = if (recyclerView?.adapter == null
            || recyclerView?.adapter?.itemCount == 0
            || recyclerView?.getChildAt(0) == null
        ) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    fun showHandle() {
        handle.visibility = View.VISIBLE
        // Slides the handle from its current offset to one handle width left and fades it to
        // opaque over 600 ms, starting from wherever a cancelled animation left it.
        AnimatorSet().also { set ->
            set.playTogether(
                ObjectAnimator.ofFloat(
                    handle,
                    "translationX",
                    handle.translationX,
                    -handle.width.toFloat()
                ).apply {
                    duration = HANDLE_ANIMATION_DURATION
                },
                ObjectAnimator.ofFloat(handle, "alpha", 1f).apply {
                    duration = HANDLE_ANIMATION_DURATION
                }
            )
            set.start()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Shifts the whole view right by one handle width, so the END-aligned handle lies past the
        // view's laid-out edge until showHandle pulls it back by its width.
        if (changed)
            translationX = handle.width.toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val desiredWidth = handle.measuredWidth
        if (bubbleEnabled) {
            val desiredBubbleWidth = if (bubbleView != null) bubbleView!!.measuredWidth else 0
            // The width is twice the handle's width, plus the bubble's width when the bubble is
            // enabled, leaving room for that shift; the height comes from super.
            setMeasuredDimension(desiredWidth * 2 + desiredBubbleWidth, measuredHeight)
        } else {
            setMeasuredDimension(desiredWidth * 2, measuredHeight)
        }
    }

    inner class BubbleHideTask : Runnable {
        override fun run() {
            bubbleView?.let {
                // The pivot is top-left, so the bubble shrinks toward that corner, unlike the
                // bottom-right grow in the touch path.
                it.pivotX = 0F
                it.pivotY = 0F
                bubbleAnimator = AnimatorSet()
                bubbleAnimator!!.playTogether(
                    ObjectAnimator.ofFloat(it, View.SCALE_X, 1f, 0f),
                    ObjectAnimator.ofFloat(it, View.SCALE_Y, 1f, 0f),
                    ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0f)
                )
                bubbleAnimator!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // INVISIBLE is the state the touch path checks before replaying the grow
                        // animation.
                        it.visibility = View.INVISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                bubbleAnimator!!.duration = BUBBLE_ANIMATION_DURATION
                bubbleAnimator!!.start()
            }
        }
    }

    inner class ShowHandleRunnable : Runnable {
        override fun run() {
            // Returns the handle to translation 0 and fades it to transparent, undoing showHandle;
            // a new touch or list drag cancels it.
            handleAnimator = AnimatorSet()
            handleAnimator!!.playTogether(
                ObjectAnimator.ofFloat(
                    handle,
                    "translationX",
                    handle.translationX,
                    0f
                ).apply {
                    duration = HANDLE_ANIMATION_DURATION
                },
                ObjectAnimator.ofFloat(
                    handle, View.ALPHA, 0f
                ).apply {
                    duration = HANDLE_ANIMATION_DURATION
                }
            )
            handleAnimator!!.start()
        }
    }

    fun setBubbleText(bubbleText: BubbleTextProvider) {
        this.bubbleTextProvider = bubbleText
    }

    fun setFastScrollerLocalListener(fastScrollerLocalListener: FastScrollerLocalListener) {
        this.listener = fastScrollerLocalListener
    }

    /**
     * Must be called once the list exists; it sets visibility at once and then keeps the handle in
     * sync through the two listeners below.
     */
    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        updateVisibility()
        this.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The bottom-edge position, in items, recorded the last time the list sat at its very
            // top; it belongs to this listener.
            private var lastAnchor = 0F
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A SETTLING state changes nothing, so a fling after a drag keeps the flag until
                // the list goes idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isRecyclerScrolling) {
                    isRecyclerScrolling = false
                    handler.postDelayed(showHandleRunnable, showHandleDelay)
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isRecyclerScrolling) {
                    isRecyclerScrolling = true
                    handleAnimator?.apply { cancel() }
                    handler.removeCallbacks(showHandleRunnable)
                    showHandle()
                }
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (isDragging) {
                    // Callers are told about every scroll caused by dragging the handle.
                    listener?.onFastScroll()
                }
                // Only scrolls the user makes directly move the handle; while the handle is
                // dragged, the finger already sets its position.
                if (visibility == View.VISIBLE && !isDragging) {
                    // The cast needs the list to use a LinearLayoutManager; any other layout
                    // manager fails here.
                    val layoutManager = rv.layoutManager as LinearLayoutManager
                    // The fraction of the first visible item positioned out of screen.
                    val firstPosition = layoutManager.findFirstVisibleItemPosition()
                    val firstVisibleView =
                        rv.findViewHolderForAdapterPosition(firstPosition)
                            ?: return
                    val firstViewItemHeight = firstVisibleView.itemView.height.toFloat()
                    // Fraction of the first item above the top: top -50 with a height of 200 gives
                    // 0.25.
                    val partlyVisible = min(1f, (-firstVisibleView.itemView.top.toFloat() / firstViewItemHeight))
                    val firstOutOfScreenView = max(0f, partlyVisible)

                    // The fraction of the last visible item shown on screen.
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    val lastVisibleView = rv.findViewHolderForAdapterPosition(lastPosition)
                        ?: return
                    val lastItemHeight = lastVisibleView.itemView.height.toFloat()
                    // Bottom 1050 in a list 1000 tall with an item height of 200 gives 0.25
                    // hidden, so 0.75 of the last item shows.
                    val invisiblePart = min(1f, (lastVisibleView.itemView.bottom - rv.height).toFloat() / lastItemHeight)
                    val lastOutOfScreenView = max(0f,
                        min(1F, 1F - invisiblePart)
                    )

                    rv.adapter?.let {
                        val itemCount = it.itemCount
                        if (itemCount > 0) {
                            val target: Float = lastPosition + lastOutOfScreenView
                            val progress: Float = (firstPosition + firstOutOfScreenView) / itemCount.toFloat()

                            var maxProgressY = 0f

                            // At the very top, target measures how many items one screen holds,
                            // and that becomes the anchor.
                            if (firstPosition == 0 && firstOutOfScreenView == 0f) {
                                lastAnchor = target
                            }

                            if (itemCount > lastAnchor) {
                                // Grows from 0 at the top to 1 when the bottom edge reaches the
                                // last item; if itemCount does not exceed the anchor it stays 0
                                // and the top-edge progress alone is used.
                                maxProgressY = (target - lastAnchor) / (itemCount - lastAnchor)
                            }

                            val minProgressY = 1f - maxProgressY
                            // Blends the bottom-edge and top-edge fractions: with 100 items,
                            // anchor 5, first at 47.5 and target 52.5, maxProgressY is 0.5 and the
                            // position is 0.525*0.5 + 0.5*0.475 = 0.5; at the end the result is 1.
                            setScrollerPosition(target / itemCount * maxProgressY + minProgressY * progress)
                        }
                    }
                }
            }
        })
        // A view group holds one hierarchy listener, so this replaces any listener already set on
        // the RecyclerView.
        this.recyclerView?.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                updateVisibility()
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                updateVisibility()
            }
        })
    }

    /**
     * The lower bound is checked first, so if min exceeds max the result is min whenever the value
     * is below it and max otherwise.
     */
    private inline fun Float.clamp(min: Float, max: Float) = if (this < min) min else if (this > max) max else this

    interface FastScrollerLocalListener {
        /**
         * Called from onScrolled for each scroll step while the handle is being dragged.
         */
        fun onFastScroll()
    }

    interface BubbleTextProvider {
        /**
         * Asked after each drag-driven scroll; a null result clears the bubble text.
         */
        fun getBubbleText(): String?
    }
}
