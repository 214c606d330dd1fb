/*
 * Handles touches on the age quick-locate list. On the first touch it attaches an
 * AgeYearScrollListener to the month list, using owner.isScrolling as a guard. It stores the down
 * and up raw coordinates in the owner. A rightward swipe of more than 100 px that is over twice as
 * wide as it is tall finishes QuickLocateActivity with a result.
 */
package unnamed

import com.netease.qin.R
import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.quickLocate.QuickLocateActivity

class QuickLocateTouchListener2(
    val owner: AgeQuickLocateFragment,
    val recyclerView: RecyclerView,
    val mergeAgeMonthList: List<TimelineEntry>,
    val yearList: List<AgeYearItem>
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val context: Context = recyclerView.context
        // The flag is set once the listener is attached, so later touches do not add another one.
        if (!owner.isScrolling) {
            val monthRecyclerView = owner.requireView().findViewById<RecyclerView>(R.id.ageMonth)
            monthRecyclerView.addOnScrollListener(
                AgeYearScrollListener(
                    owner, yearList, mergeAgeMonthList, context
                )
            )
            owner.isScrolling = true
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            owner.startX = event.rawX
            owner.startY = event.rawY
        }
        if (event.action == MotionEvent.ACTION_UP) {
            owner.lastX = event.rawX
            owner.lastY = event.rawY
            // For example, a swipe from x=50 to x=200 with dy=30 gives xDiff 150. That is over 100
            // and over 60, so the screen closes.
            val xDiff = owner.lastX - owner.startX
            val yDiff = owner.lastY - owner.startY
            // 100 is min pixels;the coordinate system origin is the upper left corner
            if (xDiff > 100.0f && Math.abs(xDiff) > Math.abs(yDiff) * 2) {
                (owner.activity as QuickLocateActivity).finishWithResult()
                return true
            }
        }
        // Returning false lets the view keep its normal handling of every touch except a closing
        // swipe.
        return false
    }
}
