/*
 * Handles touches on several screens with one View.OnTouchListener type. Each public constructor
 * stores its target with a fixed kind code from 0 to 7, and onTouch picks the branch by that code
 * and casts the target back to its type. Kinds 1, 2 and 3 record where a touch went down and came
 * up, and close the host QuickLocateActivity with a result on a long enough rightward swipe. The
 * other kinds keep the parent from stealing touches, hide the keyboard, dismiss a binding, clear
 * text from an end icon, or hand the event to FastScrollerLocal. Returning true consumes the
 * event, and returning false lets the view handle it as well.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity
import com.netease.boo.util.view.fastScroller.FastScrollerLocal
import kotlin.math.abs

// One touch listener shared by several screens; kind selects the handling for the given target.
class MultiTouchListener private constructor(
    val kind: Int,
    val target: Any,
) : View.OnTouchListener {

    /**
     * Each code here must match its branch in onTouch, or the cast there throws.
     */
    constructor(b: MediaInfoPreviewFragment) : this(0, b)
    constructor(b: ZoomSwipeFragment) : this(1, b)
    constructor(b: SwipeFragment) : this(2, b)
    constructor(b: QuickLocateDateFragment) : this(3, b)
    constructor(b: QuickLocateResultActivity) : this(4, b)
    constructor(b: QuickLocateSearchFragment) : this(5, b)
    constructor(b: EditText) : this(6, b)
    constructor(b: FastScrollerLocal) : this(7, b)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val b = target as MediaInfoPreviewFragment
                // Stops the controller's parent from intercepting the gesture, and returning true
                // consumes every event for this view.
                b.findCachedViewById(ViewIds2.videoControllerWidget)!!.parent
                    .requestDisallowInterceptTouchEvent(true)
                return true
            }

            1 -> {
                val b = target as ZoomSwipeFragment
                if (event.action == MotionEvent.ACTION_DOWN) {
                    b.touchDownX = event.rawX
                    event.rawY
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    b.touchUpX = event.rawX
                    event.rawY
                    // Only a rightward swipe of more than 100 raw pixels counts, for example down
                    // at 200 and up at 350 gives 150 and closes. A host that is not a
                    // QuickLocateActivity throws on the cast.
                    if (b.touchUpX - b.touchDownX > 100) {
                        val u = b.host
                        (u as QuickLocateActivity).finishWithResult()
                        return true
                    }
                }
                return false
            }

            2 -> {
                val b = target as SwipeFragment
                if (event.action == MotionEvent.ACTION_DOWN) {
                    b.touchDownX = event.rawX
                    event.rawY
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    b.touchUpX = event.rawX
                    event.rawY
                    // Same swipe rule as kind 1, applied to a SwipeFragment.
                    if (b.touchUpX - b.touchDownX > 100) {
                        val v = b.host
                        (v as QuickLocateActivity).finishWithResult()
                        return true
                    }
                }
                return false
            }

            3 -> {
                val b = target as QuickLocateDateFragment
                if (event.action == MotionEvent.ACTION_DOWN) {
                    b.touchDownX = event.rawX
                    // On down, touchDownX holds the raw X and touchLastX holds the raw Y, and on
                    // up, touchDownY holds X and touchLastY holds Y.
                    b.touchLastX = event.rawY
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    b.touchDownY = event.rawX
                    b.touchLastY = event.rawY
                    val f = b.touchDownY - b.touchDownX
                    // The swipe must go more than 100px right and be more than twice its vertical
                    // travel, so dx 150 with dy 60 closes, but dx 150 with dy 80 does not.
                    if (f > 100 && abs(f) > abs(b.touchLastY - b.touchLastX) * 2) {
                        val el = b.getHostActivity()
                        (el as QuickLocateActivity).finishWithResult()
                        return true
                    }
                }
                return false
            }

            4 -> {
                val b = target as QuickLocateResultActivity
                (b.findCachedViewById(ViewIds2.searchResultViewPager) as ViewPager).requestFocus()
                val searchEditText = ViewIds2.searchEditText
                (b.findCachedViewById(searchEditText) as EditText).clearFocus()
                val systemService = b.getSystemService(Context.INPUT_METHOD_SERVICE)
                (systemService as InputMethodManager)
                    .hideSoftInputFromWindow((b.findCachedViewById(searchEditText) as EditText).windowToken, 0)
                return false
            }

            5 -> {
                val b = target as QuickLocateSearchFragment
                val f0 = b.binding
                // The dismiss runs only while the fragment holds a binding.
                if (f0 != null) {
                    f0.onDismiss()
                }
                return false
            }

            6 -> {
                val b = target as EditText
                // Index 2 of compoundDrawables is the right-hand drawable, and with no such
                // drawable the touch passes through untouched.
                val drawable: Drawable? = b.compoundDrawables[2]
                if (drawable != null &&
                    event.action == MotionEvent.ACTION_UP &&
                    event.x > view.width - view.paddingEnd - drawable.intrinsicWidth
                ) {
                    b.setText("")
                    // Clearing the text also removes every compound drawable, so the icon
                    // disappears until something sets it again.
                    b.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                return false
            }

            else -> return FastScrollerLocal.onHandleTouch(target as FastScrollerLocal, view, event)
        }
    }
}
