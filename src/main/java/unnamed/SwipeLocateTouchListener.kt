/*
 * Turns a rightward swipe on a month row into closing the quick-locate screen. Down records the
 * start x and time on the owner view holder and shows a pressed background on highlighted rows.
 * Move clears that background once the touch has lasted over 100 ms and gone more than 100 px
 * right. Up finishes with a result when the net rightward travel exceeds 100 px.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.qin.R

class SwipeLocateTouchListener(
    private val monthItem: TimelineEntry,
    private val owner: AgeMonthViewHolder
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (monthItem.isHighlighted) {
                    owner.view.setBackgroundResource(R.drawable.bg_clickable_bounded_on_dark)
                }
                owner.touchDownX = event.rawX
                event.rawY
                owner.downTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                owner.touchMoveX = event.rawX
                event.rawY
                if (System.currentTimeMillis() - owner.downTime > 100 && monthItem.isHighlighted &&
                    owner.touchMoveX - owner.touchDownX > 100F) {
                    owner.view.background = null
                }
            }
        }
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                owner.touchMoveX = event.rawX
                event.rawY
                // Only net travel counts, e.g. down at 50 and up at 200 gives 150, which finishes;
                // leftward swipes give negative values.
                if (owner.touchMoveX - owner.touchDownX > 100F) {
                    (owner.host as QuickLocateActivity).finishWithResult()
                    return true
                }
            }
        }
        // Returning false passes the event on to the view's own touch handling.
        return false
    }
}
