/*
 * Turns raw touch events into one of three gestures, chosen by the constructor: an avatar crop
 * view, a resizable bottom panel, and a horizontal swipe that opens quick locate. The constructors
 * store their arguments in different slots, so mode 1 keeps the BooleanRef in host and the
 * activity in endRef. The BoundedValue and BooleanRef holders belong to the caller and keep their
 * values between events. ACTION_DOWN writes the starting values that the later MOVE and UP events
 * read, so a gesture works only if it starts with DOWN on this view.
 */
package unnamed

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.netease.boo.ui.AvatarClipActivity
import com.netease.boo.ui.MediaPickerActivity
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.qin.R
import kotlin.math.max
import kotlin.math.min
import kotlin.jvm.internal.Ref

/**
 * Multi-mode touch listener that handles touch interactions for three distinct UI components.
 * Each variant is selected by one of the secondary constructors.
 */
class MultiModeTouchListener private constructor(
    val mode: Int,
    val host: Any,
    val startRef: BoundedValue,
    val endRef: Any,
) : View.OnTouchListener {

    /** Mode 0: Avatar clipping gesture interaction */
    constructor(
        activity: AvatarClipActivity,
        baseClipRadius: BoundedValue,
        baseScale: BoundedValue,
    ) : this(
        mode = 0,
        host = activity,
        startRef = baseClipRadius,
        endRef = baseScale,
    )

    /** Mode 1: Media picker bottom panel drag/resize */
    constructor(
        touchYRef: BoundedValue,
        isHide: Ref.BooleanRef,
        activity: MediaPickerActivity,
    ) : this(
        mode = 1,
        host = isHide,
        startRef = touchYRef,
        endRef = activity,
    )

    /** Mode 2: Album quick-locate swipe gesture */
    constructor(
        startX: BoundedValue,
        stopX: BoundedValue,
        fragment: AlbumFragment2,
    ) : this(
        mode = 2,
        host = fragment,
        startRef = startX,
        endRef = stopX,
    )

    /**
     * Handle touch events for the various UI components.
     *
     * This method processes touch interactions for:
     * - Avatar clipping (pinch zoom and edge boundary constraints)
     * - Bottom panel dragging (resize media picker)
     * - Album swipe navigation
     *
     * @param view The view that received the touch event
     * @param event The touch event (MotionEvent.ACTION_DOWN, ACTION_MOVE, ACTION_UP)
     * @return true if the event was handled, false otherwise
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            // AvatarClipActivity: Handle zoom/pan interactions
            0 -> {
                val activity = host as AvatarClipActivity
                val baseClipRadius = startRef
                val baseScale = endRef as BoundedValue
                @Suppress("UNUSED_EXPRESSION")
                AvatarClipActivity.initialValue

                // Until the image has loaded, events are not consumed.
                if (!activity.imageLoaded) return false

                val confirmButton = activity.findViewById<TextView>(R.id.confirmButton)
                // The confirm button is disabled on every event handled after the image loads, not
                // only on ACTION_UP.
                confirmButton.disableView()

                val avatarClipImageView = activity.findViewById<SubsamplingScaleImageView>(R.id.avatarClipImageView)
                // The image view handles zoom and pan itself, and its result is what this listener
                // returns.
                val isClickEvent = avatarClipImageView.onTouchEvent(event)

                if (event.action == MotionEvent.ACTION_UP) {
                    var newScale = avatarClipImageView.scale

                    // If the base clip radius is now smaller than the current hollow radius, the
                    // saved base scale is restored and the hollow radius shrinks to the base
                    // radius.
                    if (baseClipRadius.value < activity.hollowRadius) {
                        newScale = baseScale.value
                        activity.hollowRadius = baseClipRadius.value
                    }

                    var newCenterPoint = avatarClipImageView.center
                    var newCenterX = newCenterPoint!!.x
                    var newCenterY = avatarClipImageView.center!!.y

                    // The center is clamped to [hollowRadius, imageWidth - hollowRadius], and Y
                    // the same way with imageHeight. With radius 150 and width 1080, an x of 100
                    // becomes 150 and 1000 becomes 930.
                    if (newCenterX < activity.hollowRadius) {
                        newCenterX = activity.hollowRadius.toFloat()
                    } else if (newCenterX > activity.imageWidth - activity.hollowRadius) {
                        newCenterX = (activity.imageWidth - activity.hollowRadius).toFloat()
                    }

                    if (newCenterY < activity.hollowRadius) {
                        newCenterY = activity.hollowRadius.toFloat()
                    } else if (newCenterY > activity.imageHeight - activity.hollowRadius) {
                        newCenterY = (activity.imageHeight - activity.hollowRadius).toFloat()
                    }

                    // Animates over 400 ms to the clamped center. The safe calls skip the
                    // animation if animateScaleAndCenter returns null.
                    avatarClipImageView.animateScaleAndCenter(newScale, PointF(newCenterX, newCenterY))
                        ?.withDuration(400)
                        ?.withOnAnimationEventListener(AvatarClipListener(activity))
                        ?.start()
                }
                return isClickEvent
            }

            // MediaPickerActivity: Handle drag-to-resize bottom panel
            1 -> {
                val touchYRef     = startRef
                val isHideRef     = host as Ref.BooleanRef
                val activity      = endRef as MediaPickerActivity
                @Suppress("UNUSED_EXPRESSION")
                MediaPickerActivity.INITIAL_INT

                return when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Records the start Y and resets the hide flag for the new drag.
                        touchYRef.value = event.y
                        isHideRef.element = false

                        true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // A positive delta means the finger has moved up from the DOWN point, and
                        // the height grows by that amount, clamped to [screenWidth/2,
                        // screenWidth]. With screenWidth 1080, a height of 800 and a 50px upward
                        // move give 850, while any result below 540 becomes 540.
                        val delta = touchYRef.value - event.y
                        val lp = view.layoutParams
                        lp.height = min(activity.screenWidth, max(activity.screenWidth / 2, lp.height + delta.toInt()))
                        activity.binding.bottomLayout.layoutParams = lp
                        // The flag follows the direction of the latest move: it is true when the
                        // finger is below the start point.
                        isHideRef.element = delta < 0f

                        true
                    }

                    MotionEvent.ACTION_UP -> {
                        // On release the panel snaps to half or full screen width, depending on
                        // the last move's direction.
                        if (isHideRef.element)
                            activity.animateBottomLayoutHeight(activity.screenWidth / 2)
                        else
                            activity.animateBottomLayoutHeight(activity.screenWidth)

                        true
                    }

                    else -> false
                }
            }

            // AlbumFragment2: Handle swipe gesture for quick-locate
            else -> {
                val startX       = startRef
                val stopX        = (endRef as BoundedValue)
                val fragment     = host as AlbumFragment2
                @Suppress("UNUSED_EXPRESSION")
                AlbumFragment2.NO_OFFSET

                return when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Raw screen X is used, so a scroll of the view during the swipe does not
                        // change the distance.
                        startX.value = event.rawX
                        true
                    }

                    MotionEvent.ACTION_UP -> {
                        stopX.value = event.rawX
                        // Only horizontal travel counts, and left and right swipes are treated the
                        // same.
                        val distance = kotlin.math.abs(startX.value - stopX.value)

                        // Threshold: minimum swipe distance to trigger quick locate
                        val minDistance = fragment.context?.resources?.dpToPxInt(30) ?: 100

                        if (distance > minDistance) {
                            fragment.hideSearchBubble()
                            TrackingEvent(12).dispatch()

                            // Calculate current visible timestamp for quick locate
                            val albumRecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.albumRecyclerView)
                            val linearLayoutManager = albumRecyclerView.layoutManager as LinearLayoutManager
                            val mainAlbumAdapter = albumRecyclerView.adapter as MainAlbumAdapter

                            val firstVisiblePos = linearLayoutManager.Y0()
                            val lastVisiblePos = linearLayoutManager.a1()
                            // Middle of the visible range, or the first item when V0() reports position 0
                            var position = 0
                            if (linearLayoutManager.V0() != 0) {
                                // With first 10 and last 20 visible, position is 15.
                                position = (lastVisiblePos - firstVisiblePos) / 2 + firstVisiblePos
                            }
                            // Uses the item after position unless position is the last item, and
                            // multiplies the result by 1000. With 40 items and position 15, item
                            // 16 is read.
                            val nowTimestamp = (if (position < mainAlbumAdapter.itemCount - 1)
                                mainAlbumAdapter.getItemTimestamp(position + 1)
                            else
                                mainAlbumAdapter.getItemTimestamp(position)) * 1000

                            // Launch quick locate activity
                            QuickLocateActivity.launch(
                                fragment,
                                MediaCacheRepository.getMediaList(fragment.currentChild.id, null),
                                nowTimestamp,
                                fragment.quickLocateTab,
                                2
                            )
                            // The event is consumed only when quick locate was launched; shorter
                            // swipes and ACTION_MOVE return false.
                            true
                        } else {
                            false
                        }
                    }

                    else -> false
                }
            }
        }
    }
}
