/*
 * One touch listener serves four kinds of host. Each public constructor stores a kind code with
 * its host as target, and onTouch switches on kind and casts target back. For a child view holder,
 * it posts a delayed handler message that fires only while a press is held. For the media preview,
 * it tracks vertical drags and shows or hides the info panel on release. For the two quick-locate
 * fragments, it finishes the activity on a rightward swipe.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.boo.ui.adapter.preview.PreviewScrollView
import com.netease.boo.ui.quickLocate.QuickLocateActivity

/**
 * Only the public constructors call the private primary one, so kind always matches the runtime
 * type of target, which the casts in onTouch depend on.
 */
class DispatchTouchListener private constructor(
        @JvmField val kind: Int,
        @JvmField val target: Any
) : View.OnTouchListener {

    companion object {
        const val KIND_CHILDREN_ADAPTER = 0
        const val KIND_MEDIA_INFO_PREVIEW = 1
        const val KIND_QUICK_LOCATE_FRAGMENT = 2
        /**
         * The else branch of onTouch handles this kind, so the constant is not needed outside the
         * class.
         */
        private const val KIND_AGE_QUICK_LOCATE_FRAGMENT = 3
    }

    constructor(childViewHolder: ChildrenAdapter.ChildViewHolder) : this(KIND_CHILDREN_ADAPTER, childViewHolder)

    constructor(fragment: MediaInfoPreviewFragment) : this(KIND_MEDIA_INFO_PREVIEW, fragment)

    constructor(fragment: QuickLocateFragment) : this(KIND_QUICK_LOCATE_FRAGMENT, fragment)

    constructor(fragment: AgeQuickLocateFragment) : this(KIND_AGE_QUICK_LOCATE_FRAGMENT, fragment)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            KIND_CHILDREN_ADAPTER -> {
                val holder: ChildrenAdapter.ChildViewHolder = target as ChildrenAdapter.ChildViewHolder
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Removing the message first leaves at most one pending message per
                        // viewType. If UP or CANCEL arrives within 200 ms, the message is removed
                        // before it fires, so the message only fires for presses held that long.
                        holder.handler.removeMessages(holder.viewType)
                        holder.handler.sendEmptyMessageDelayed(holder.viewType, 200L)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        holder.handler.removeMessages(holder.viewType)
                    }
                    else -> {
                    }
                }
                // Returning true for every event, including DOWN, keeps the later UP and CANCEL
                // events coming here, and the cancel step needs them.
                true
            }
            KIND_MEDIA_INFO_PREVIEW -> {
                var treatAsClick = false
                val f: MediaInfoPreviewFragment = target as MediaInfoPreviewFragment
                val id = ViewIds.mediaInfoContentLayout
                // If the content layout is not found, no state changes and the branch returns
                // false.
                if (f.findCachedViewById(id) as FrameLayout? != null) {
                    val contentLayout = f.findCachedViewById(id) as FrameLayout
                    val lp: ViewGroup.MarginLayoutParams? = contentLayout.layoutParams as? ViewGroup.MarginLayoutParams
                    val top = lp?.topMargin ?: 0
                    // For example, a top margin of 900 and a longer side of 1920 give 900 - 633.6
                    // = 266.4, the scroll position where the panel counts as shown.
                    val hiddenPaddingBottom = top - f.getLongerSide().toFloat() * 0.32999998f
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            f.isScrolling = false
                            f.lastOffset = event.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            f.isScrolling = false
                            f.isPulling = false
                            val offset = event.y - f.lastOffset
                            // dragOffset adds up moves while the direction stays the same, and a
                            // reversal restarts it from the single move. For example, moves of +4,
                            // +4 and +3 reach 11 and set panelPullTriggered. A following -2 resets
                            // the offset to -2, and panelPullTriggered only clears once the upward
                            // total reaches -10.
                            if (offset > 0 && f.dragOffset >= 0) {
                                f.dragOffset += offset
                                if (f.dragOffset >= 10) {
                                    f.panelPullTriggered = true
                                }
                            } else if (offset < 0 && f.dragOffset <= 0) {
                                f.dragOffset += offset
                                if (f.dragOffset <= -10) {
                                    f.panelPullTriggered = false
                                }
                            } else {
                                f.dragOffset = offset
                            }
                            f.lastOffset = event.y
                        }
                        // If the panel is shown and scrollY is at or below the threshold, the last
                        // pull direction decides between hiding (scroll to 0) and showing again
                        // (scroll to the threshold). A deeper scroll just sets isPulling. In any
                        // other state the panel is hidden with animation.
                        MotionEvent.ACTION_UP -> {
                            f.dragOffset = 0F
                            if (f.panelState == "state_show_info_panel") {
                                val scrollView = f.findCachedViewById(ViewIds.previewScrollView) as PreviewScrollView
                                if (scrollView.scrollY <= hiddenPaddingBottom) {
                                    if (f.panelPullTriggered) {
                                        f.hideInfoPanel()
                                        f.animatePanelScrollTo(0F)
                                        f.panelState = "state_hide_info_panel"
                                        f.syncStateToActivity()
                                    } else {
                                        f.showInfoPanel()
                                        f.animatePanelScrollTo(hiddenPaddingBottom)
                                        f.panelState = "state_show_info_panel"
                                        f.syncStateToActivity()
                                    }
                                } else {
                                    f.isPulling = true
                                }
                            } else {
                                f.shouldAnimate = true
                                f.hideInfoPanel()
                                f.animatePanelScrollTo(0F)
                                f.panelState = "state_hide_info_panel"
                                f.syncStateToActivity()
                            }
                            f.isScrolling = true
                        }
                    }
                }
                // This branch returns false, so the view's own touch handling still gets every
                // event.
                treatAsClick
            }
            KIND_QUICK_LOCATE_FRAGMENT -> {
                var handled = false
                val f: QuickLocateFragment = target as QuickLocateFragment
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        f.downX = event.rawX
                        // rawY is read but not stored
                        event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        f.upX = event.rawX
                        // rawY is read but not stored
                        event.rawY
                        // Only horizontal raw-screen distance counts. For example, a down at x 50
                        // and an up at x 200 give 150 > 100, so the activity finishes and the UP
                        // is consumed.
                        if (f.upX - f.downX > 100) {
                            (f.hostActivity as QuickLocateActivity).finishWithResult()
                            handled = true
                        }
                    }
                }
                handled
            }
            else -> {
                var handled = false
                val f: AgeQuickLocateFragment = target as AgeQuickLocateFragment
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        f.startX = event.rawX
                        f.startY = event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        f.endX = event.rawX
                        f.endY = event.rawY
                        val xDiff = f.endX - f.startX
                        val yDiff = f.endY - f.startY
                        // The horizontal distance must also be more than twice the vertical one.
                        // For example, xDiff 150 with yDiff 80 fails because 150 < 160, so
                        // diagonal drags do not count as swipes.
                        if (xDiff > 100 && Math.abs(xDiff) > 2 * Math.abs(yDiff)) {
                            (f.activity as QuickLocateActivity).finishWithResult()
                            handled = true
                        }
                    }
                }
                handled
            }
        }
    }
}
