/*
 * Links a draggable handle, and an optional text bubble, to a RecyclerView in both directions.
 * While the finger drags, the handle's vertical position becomes a fraction of the track that
 * moves the handle and scrolls the list. While the list scrolls on its own, onScrolled turns the
 * visible items back into a fraction that moves only the handle. The dragging flag keeps these two
 * paths apart, and ScrollListener hears about taps, drag steps and releases. The constructor
 * builds the views, but nothing follows a list until setRecyclerView is called.
 */
package com.netease.boo.util.view.fastScroller

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.qin.R

import kotlin.math.abs

import android.animation.ObjectAnimator
import unnamed.AppUtils
import unnamed.OutlineProviders
import kotlin.jvm.internal.Ref

/**
 * A widget that enables fast (or 'flick') scrolling of a [RecyclerView].
 */
class FastScroller : FrameLayout {
    /**
     * Null until setRecyclerView; every list-dependent step does nothing while it is null.
     */
    private var recyclerView: RecyclerView? = null
    private var bubbleTextView: TextView? = null
    private var bubble: View? = null
    /**
     * Read once from the styled attributes; when false, bubble and bubbleTextView stay null and
     * onMeasure adds no bubble width.
     */
    private var bubbleEnabled = false
    /**
     * Set once a drag passes the touch slop, cleared on release or an accepted tap; while true,
     * onScrolled ignores list scrolls so the handle follows only the finger.
     */
    private var dragging = false
    private var enabled = true
    /**
     * Milliseconds the bubble stays shown after release; the constructor replaces UNSET with the
     * attribute value or 1000.
     */
    private var hideDelay = UNSET
    private var bubbleText: BubbleTextProvider? = null
    /**
     * A no-op default, so callbacks can be invoked before setFastScrollerListener without null
     * checks.
     */
    private var scrollListener: ScrollListener = object : ScrollListener {
        override fun onScrollEnd() = Unit
        override fun onScrollStart() = Unit
        override fun onScrollPositionChanged() = Unit
    }
    /**
     * Negative means not yet recorded; offsetHandle stores the handle's translationY here on its
     * first call only.
     */
    private var originalHandleY = -1f
    private var bubbleMargin = 0f
    private var updateTime: Long = 0
    /**
     * Posted with hideDelay on release and removed when a new drag step runs, so a quick second
     * drag keeps the bubble visible.
     */
    private val hideBubbleRunnable: Runnable = Runnable { bubble?.visibility = View.INVISIBLE }

    /** When the handle's last tap was taken; a tap within a second of it is dropped. */
    private var lastClickTime = 0L

    private var bubbleAnimator: AnimatorSet? = null

    /**
     * Backing value for fastScrollerTouchState.
     */
    private var touching = false

    /**
     * True once the current gesture has passed the slop; ACTION_UP returns it, so a drag consumes
     * the release and the click listener does not fire, while a tap returns false and can still
     * click.
     */
    private var moved = false
    /**
     * Pixel distance from the handle's centre to the finger at ACTION_DOWN; subtracting it during
     * drags stops the handle jumping so its centre sits under the finger.
     */
    private var touchOffset: Float = 0f
    lateinit var handle: View
        private set

    /**
     * Inflates the optional bubble before the handle, so the handle is added last and draws on
     * top; the typed array is recycled in finally even if inflation throws.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.FastScroller, 0, 0
        )

        try {
            bubbleEnabled = typedArray.getBoolean(R.styleable.FastScroller_fastScrollerBubbleEnabled, false)
            // 1000 ms applies when the attribute is absent.
            hideDelay = typedArray.getInt(R.styleable.FastScroller_fastScrollerHideDelay, 1000)
            bubbleMargin = typedArray.getDimension(R.styleable.FastScroller_fastScrollerBubbleMargin, 0f)

            val inflater = LayoutInflater.from(context)

            if (bubbleEnabled) {
                bubble = inflater.inflate(R.layout.widget_fast_scroll_bubble, this, false)?.apply {
                    bubbleTextView = findViewById<TextView>(R.id.bubbleTextView)?.apply {
                        outlineProvider = OutlineProviders.elevationOutline
                    }

                    visibility = View.INVISIBLE

                    // Swaps the inflated params for margin params of the same size so bubbleMargin
                    // can be applied as the end margin.
                    layoutParams =
                        MarginLayoutParams(layoutParams.width, layoutParams.height).also {
                            it.marginEnd = bubbleMargin.toInt()
                        }
                    setPadding(paddingLeft, paddingTop, paddingEnd, paddingBottom)
                }?.also { bubble ->
                    addView(bubble)
                }
            }

            // Wrapped in the parent's params with Gravity.END, so the handle sits at the end edge
            // of the container.
            handle = inflater.inflate(
                R.layout.widget_fast_scroll_handle,
                this, false
            ).apply {
                layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END
                )
            }

            // Has to run after handle is assigned, because both listeners are set on that lateinit
            // property.
            initListeners()
            addView(handle)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The start and end touch Y values live in Ref.FloatRef locals, so the touch lambda keeps them
     * from one event to the next.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initListeners() {
        val handleMoveStartTouchState = Ref.FloatRef()
        val handleMoveEndTouchState = Ref.FloatRef()

        // 5 dp converted to pixels; the finger must move farther than this before a touch counts
        // as a drag.
        val touchSlop = run {
            val resources = context.resources
            AppUtils.dpToPxInt(resources, 5)
        }

        // A tap on the handle (not a drag) starts the scroller's action, at most once a second.
        handle.setOnClickListener {
            val now = System.currentTimeMillis()
            // A tap counts when the gap since the last accepted tap is outside 1..999 ms: with the
            // last tap at 10 000, a tap at 10 400 (gap 400) is dropped and one at 11 000 (gap
            // 1000) is accepted.
            if (now - lastClickTime !in 1L until 1000L) {
                lastClickTime = now
                scrollListener.onScrollStart()
                dragging = false
            }
        }

        // Each event first asks the parents not to intercept, so the list does not take over the
        // gesture; every branch returns false except a release that followed a drag.
        handle.setOnTouchListener { v: View, event: MotionEvent ->
            requestDisallowInterceptTouchEvent(true)

            return@setOnTouchListener when {
                // Returns false, so the view's own touch handling still receives the press and a
                // later tap can become a click.
                event.action == MotionEvent.ACTION_DOWN -> {
                    touching = true
                    moved = false
                    handle.findViewById<ImageView>(R.id.fastScrollerImage)
                        .setBackgroundResource(R.drawable.bg_fast_scroller_handle_click)

                    val context = context
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // VibrationEffect exists from API 26; older devices use the millisecond
                    // overload, both for 30 ms.
                    val hasVibrator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    if (hasVibrator) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(30L, 1)
                        )
                    } else {
                        vibrator.vibrate(30L)
                    }

                    handleMoveStartTouchState.element = event.rawY
                    val handleLoc = IntArray(2)
                    handle.getLocationInWindow(handleLoc);
                    // Example: rawY 500, handle top 470 in the window, height 40, so the centre is
                    // at 490 and the offset is 10.
                    touchOffset = handleMoveStartTouchState.element -
                            (handleLoc[1] + (handle.height / 2));
                    false
                }
                event.action == MotionEvent.ACTION_MOVE -> {
                    val y = event.rawY
                    // Once moved is set, later moves in the same gesture skip the slop check.
                    if (moved || abs(y - handleMoveStartTouchState.element) > touchSlop) {
                        // On the first move past the slop, the offset grows by the slop in the
                        // direction of travel, so the handle moves only by the distance beyond the
                        // slop: with slop 10 and start 500, a move to 512 raises the offset from
                        // 10 to 20 and puts the centre at 492.
                        if (!moved) {
                            if (y > handleMoveStartTouchState.element) {
                                touchOffset += touchSlop.toFloat()
                            } else {
                                touchOffset -= touchSlop.toFloat()
                            }
                        }
                        moved = true

                        dragging = true

                        bubbleAnimator?.cancel()
                        handler.removeCallbacks(hideBubbleRunnable)

                        // Shows the bubble only if it is hidden, growing and fading it in over 100
                        // ms from its bottom-end corner.
                        if (bubble?.visibility != VISIBLE) {
                            bubble?.run {
                                val animatorSet = AnimatorSet()
                                pivotX = width.toFloat()
                                pivotY = height.toFloat()

                                visibility = VISIBLE

                                animatorSet.playTogether(
                                    ObjectAnimator.ofFloat(this, View.SCALE_X, 0f, 1f).setDuration(100L),
                                    ObjectAnimator.ofFloat(this, View.SCALE_Y, 0f, 1f).setDuration(100L),
                                    ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(100L)
                                )
                                animatorSet.start()
                            }
                        }

                        // Relative handle position, taken against the parent's window location
                        val parentLoc = intArrayOf(0, handle.y.toInt())
                        (handle.parent as View).getLocationInWindow(parentLoc)
                        // Finger position minus the offset, minus the parent's window top and half
                        // the handle height, gives the handle's top within the track; 480 over a
                        // track of 1000 − 40 = 960 gives progress 0.5. Progress can leave 0..1,
                        // and both callers below clamp it.
                        val y3 = (event.rawY - touchOffset) - (parentLoc[1] + (handle.height / 2))
                        val progress = y3 / (height - handle.height)

                        // The handle moves first, then the list scrolls to match the same
                        // fraction.
                        updateScrollerPosition(progress)
                        setRecyclerViewPosition(progress)

                        scrollListener.onScrollPositionChanged()
                    }
                    false
                }
                // On release or cancel, restores the idle background, clears both flags and
                // schedules the bubble to hide after hideDelay.
                event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                    handle.findViewById<ImageView>(R.id.fastScrollerImage)
                        .setBackgroundResource(R.drawable.bg_fast_scroller_handle)

                    handleMoveEndTouchState.element = event.rawY

                    scrollListener.onScrollEnd()

                    dragging = false

                    touching = false

                    handler.postDelayed(hideBubbleRunnable, hideDelay.toLong())

                    moved
                }
                else -> false
            }
        }
    }

    /**
     * 根据目标RecyclerView刷新自身可见性
     */
    fun updateVisibility() {
        // The scroller is shown only when an adapter exists, its itemCount is nonzero and the list
        // has at least one child view; otherwise it becomes INVISIBLE and keeps its layout space.
        val hasAdapter = recyclerView?.adapter != null
        val canScroll = recyclerView?.let { rv ->
            rv.adapter?.let {
                it.itemCount != 0 && rv.getChildAt(0) != null
            } ?: false
        } ?: false
        visibility = if (hasAdapter && canScroll) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shifts the handle left by its own width and remembers its original Y translation.
     */
    fun offsetHandle() {
        val handleWidth: Float = handle.width.toFloat()
        handle.translationX = -handleWidth
        // Later calls leave the first recorded value unchanged.
        if (originalHandleY < 0) {
            originalHandleY = handle.translationY
        }
    }

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the handle.
     */
    val fastScrollerTouchState: Boolean
        get() = touching

    /**
     * Only when the bounds change: shifts the container right by one handle width and the handle
     * left by the same amount, so the handle stays in place on screen.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            translationX = handle.width.toFloat()
            handle.translationX = -translationX
        }
    }

    /**
     * Width becomes twice the handle's measured width, plus the bubble's width when enabled
     * (handle 24, bubble 80 gives 128); height is kept as measured.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = handle.measuredWidth * 2 + if (!bubbleEnabled) {
            0
        } else {
            bubble?.measuredWidth ?: 0
        }

        setMeasuredDimension(w, measuredHeight)
    }

    /**
     * The provider is read after each drag step that scrolls the list.
     */
    fun setBubbleText(bubbleText: BubbleTextProvider) {
        this.bubbleText = bubbleText
    }

    /**
     * Set a listener to get notified of events during a fast-scroller drag.
     *
     * @param scrollListener The listener to get notified on drag events.
     */
    fun setFastScrollerListener(scrollListener: ScrollListener) {
        this.scrollListener = scrollListener
    }

    /**
     * Set the [RecyclerView] to which this widget should be attached. The scroll tracking expects
     * a [LinearLayoutManager].
     *
     * @param recyclerView The RecyclerView to attach to.
     */
    fun setRecyclerView(recyclerView: RecyclerView) {
        // Visibility is computed at once, then kept current by the scroll and child-change
        // listeners registered below.
        this@FastScroller.recyclerView = recyclerView

        updateVisibility()

        this.recyclerView?.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Set while the list rests at its very top, to the index of the last visible item
                // plus its visible fraction; later progress is measured from here to the end.
                var lastPosition = 0f

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Idle also follows drag-driven scrolls, so onScrollEnd can fire both on
                    // release and here.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollListener.onScrollEnd()
                    }
                }

                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // Skipped while hidden, or during a drag that positions the handle itself.
                    if (this@FastScroller.visibility != VISIBLE || dragging) {
                        return
                    }
                    // A hard cast, so a layout manager that is not a LinearLayoutManager throws
                    // here, while setRecyclerViewPosition falls back instead.
                    val recyclerViewLayoutManager = rv.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = recyclerViewLayoutManager.run {
                        findFirstVisibleItemPosition()
                    }

                    // Returns early when no holder exists for that position, as with NO_POSITION.
                    val firstVisibleItemView =
                        rv.findViewHolderForAdapterPosition(firstVisibleItemPosition)
                            ?.itemView
                            ?: return
                    // The fraction of the first item hidden above the top, clamped to 0..1: top
                    // −30 with height 100 gives 0.3.
                    val firstVisibleItemY = firstVisibleItemView.run {
                        (-top.toFloat() / height.toFloat())
                            .coerceAtMost(1.toFloat())
                            .coerceAtLeast(0.toFloat())
                    }

                    val lastVisibleItemPosition = recyclerViewLayoutManager.run {
                        findLastVisibleItemPosition()
                    }

                    val lastVisibleItemView =
                        rv.findViewHolderForAdapterPosition(lastVisibleItemPosition)
                            ?.itemView
                            ?: return

                    // The fraction of the last item inside the list: bottom 1150, list height 1000
                    // and item height 200 give 1 − 150/200 = 0.75.
                    val lastVisibleItemY = lastVisibleItemView.run {
                        (1.toFloat() - (bottom.toFloat() - rv.height.toFloat()) / height.toFloat())
                            .coerceAtMost(1.toFloat())
                            .coerceAtLeast(0.toFloat())
                    }

                    rv.adapter?.let { adapter ->
                        val favoriteSize = adapter.itemCount
                            .takeIf { it > 0 }
                            ?: return
                        val lastVisibleItem = lastVisibleItemPosition.toFloat()
                        // Zero at the very top; otherwise how far the bottom edge has moved from
                        // lastPosition toward the item count: lastPosition 5.5, 50 items, last
                        // item 27 at 0.5 gives 22 / 44.5 ≈ 0.494.
                        val targetProgress =
                            if (firstVisibleItemPosition == 0 && firstVisibleItemY == 0f) {
                                lastPosition = lastVisibleItem + lastVisibleItemY
                                0f
                            } else {
                                val favoriteSizeFloat = favoriteSize.toFloat()
                                val lastPositionFloat = lastPosition
                                // Keeps the denominator positive when lastPosition has reached the
                                // item count.
                                if (favoriteSizeFloat > lastPositionFloat) {
                                    (lastVisibleItem + lastVisibleItemY - lastPositionFloat) /
                                            (favoriteSizeFloat - lastPositionFloat)
                                } else {
                                    0f
                                }
                            }
                        val targetPosition =
                            (lastVisibleItem + lastVisibleItemY) / favoriteSize.toFloat()
                        val startPosition =
                            (1 - targetProgress) * ((firstVisibleItemPosition + firstVisibleItemY) / favoriteSize)
                        // Blends the top-based fraction with the bottom-based one, weighting the
                        // bottom one by targetProgress: with the first item 22 at 0.2, 0.494 ×
                        // 0.55 + 0.506 × 0.444 ≈ 0.496. With the last item fully shown this gives
                        // 1.
                        val newPos = targetProgress * targetPosition + startPosition
                        updateScrollerPosition(newPos)

                        scrollListener.onScrollPositionChanged()
                    }
                }
            })

            // Any child added or removed re-evaluates visibility, since the result depends on the
            // list having children.
            this@FastScroller.recyclerView?.setOnHierarchyChangeListener(
                object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(parent: View, child: View) {
                        updateVisibility()
                    }

                    override fun onChildViewRemoved(parent: View, child: View) {
                        updateVisibility()
                    }
                })
        }
    }

    /**
     * Moves the [RecyclerView] to the position matching the given relative handle position and
     * updates the bubble text.
     *
     * @param pos relative position of the handle
     */
    private fun setRecyclerViewPosition(pos: Float) {
        // pos times itemCount, clamped to [0, count − 1], gives the adapter position from its
        // whole part and the offset inside that item from its fraction: with 41 items, 0.5 gives
        // 20.5, so position 20 with half its height scrolled off.
        recyclerView?.let { rv ->
            val itemCount = rv.adapter?.itemCount ?: return  // No-op without an adapter

            (rv.layoutManager as? LinearLayoutManager)?.run {
                val itemCountFloat = itemCount.toFloat()
                val targetPosFloat = (pos * itemCountFloat).coerceIn(0f, itemCountFloat - 1)
                val targetPos = targetPosFloat.toInt()

                val viewAtPos = rv.findViewHolderForAdapterPosition(targetPos)
                when {
                    // The exact offset needs the item's height, so it is used only when that
                    // item's view is laid out.
                    viewAtPos != null && viewAtPos.itemView.isLaidOut -> {
                        (targetPosFloat - targetPos).let { viewDist ->
                            val offset = viewAtPos.itemView.height * viewDist
                            scrollToPositionWithOffset(targetPos, -offset.toInt())
                        }
                    }
                    // Otherwise, if the next item is laid out, the list scrolls it to 1 px from
                    // the top; if not, a plain scrollToPosition is used.
                    targetPos < itemCount + 1 -> {
                        val viewNearAtPos =
                            rv.findViewHolderForAdapterPosition(targetPos + 1)
                        if (viewNearAtPos == null || !viewNearAtPos.itemView.isLaidOut) {
                            rv.scrollToPosition(targetPos)
                        } else {
                            scrollToPositionWithOffset(targetPos + 1, 1)
                        }
                    }
                    else -> {
                        rv.scrollToPosition(targetPos)
                    }
                }
            } ?: run {
                val targetPos = (pos * itemCount.toFloat())
                    .coerceIn(0f, itemCount.toFloat() - 1)
                    .toInt()
                rv.scrollToPosition(targetPos)
            }

            // Set after the scroll request; with no provider the text becomes null.
            bubbleTextView?.text =
                bubbleText?.run {
                    getText()
                }
        }
    }

    /**
     * Moves both the bubble and the handle views to the desired position, but clamps the position
     * to view bounds.
     *
     * @param pos relative position of the handle
     */
    private fun updateScrollerPosition(pos: Float) {
        //更新气泡位置
        bubble?.run {
            // The bubble moves only when it fits above the handle, checked against the handle's
            // position from before this call; it is placed one bubble height above the handle's
            // new top, clamped to the track: height 1000, handle 40, bubble 60 and pos 0.5 give
            // 480 − 60 = 420 within [0, 900]. The handle is then placed at pos times the track
            // length, clamped to [0, height − handle height].
            if (height <= handle.y) {
                val bubblePos =
                    (pos * (this@FastScroller.height - handle.height).toFloat()) - height.toFloat()
                y = bubblePos.coerceIn(
                    0f,
                    this@FastScroller.height.toFloat() - handle.height.toFloat() - height.toFloat()
                )
            }
        }
        //更新游标位置
        handle.y =
            (pos * (this@FastScroller.height - handle.height).toFloat())
                .coerceIn(
                    0f,
                    this@FastScroller.height.toFloat() - handle.height.toFloat()
                )
    }

    /**
     * Provides the text shown in the bubble while dragging.
     */
    interface BubbleTextProvider {
        /**
         * Called on each drag step that scrolls the list; the result becomes the bubble text.
         */
        fun getText(): String
    }

    /**
     * onScrollStart comes only from an accepted tap, onScrollPositionChanged from each drag step
     * and each list-driven handle update, and onScrollEnd from each release and each return of the
     * list to idle.
     */
    interface ScrollListener {
        fun onScrollEnd()
        fun onScrollStart()
        fun onScrollPositionChanged()
    }

    companion object {
        /**
         * The starting value of hideDelay until the constructor reads the attribute.
         */
        const val UNSET = 0
    }
}
