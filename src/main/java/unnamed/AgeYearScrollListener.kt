/*
 * Keeps a year selector in step with a month ruler. On each ruler scroll it works out which year
 * the ruler's first visible entry falls in, counted from the child's birth. When that year
 * changes, it buzzes the device, stores the year in the fragment's visibleRange, and
 * smooth-scrolls and highlights that year in the selector. SnapToTopScroller sets where that
 * scroll stops and how fast it moves.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.quickLocate.AgeYearAdapter
import com.netease.qin.R

class AgeYearScrollListener(private val fragment: AgeQuickLocateFragment,
                            private val yearList: List<AgeYearItem>,
                            private val monthRuler: List<TimelineEntry>,
                            private val context: Context): RecyclerView.OnScrollListener() {

    /**
     * Stops the target row with its top at the top of the list, and scrolls more slowly than the
     * default.
     */
    class SnapToTopScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        /**
         * LinearSmoothScroller reads this value as milliseconds per pixel, so 200/densityDpi makes
         * every inch take 200 ms; at 400 dpi that is 0.5 ms per pixel. Null metrics fall back to
         * the default speed.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            return if (displayMetrics != null) {
                //speed per pixel
                200f / displayMetrics.densityDpi
            } else super.calculateSpeedPerPixel(displayMetrics)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Without a child there is no birth time to measure from, so the scroll is ignored.
        val child = fragment.child ?: return
        val birthTs = child.birthMills
        val monthRulerManager = recyclerView.layoutManager as LinearLayoutManager
        val yearSelector = fragment.findCachedView(R.id.ageYear) as RecyclerView
        val yearSelectorManager = yearSelector.layoutManager as LinearLayoutManager
        val monthRulerFirstVisibleItemPosition = monthRulerManager.findFirstVisibleItemPosition()
        val yearSelectorFirstVisibleItemPosition = yearSelectorManager.findFirstVisibleItemPosition()
        val yearSelectorLastVisibleItemPosition = yearSelectorManager.findLastVisibleItemPosition()
        val firstVisibleItem = yearSelectorManager.findViewByPosition(yearSelectorFirstVisibleItemPosition)
        // Falls back to 165 px when no view is laid out for the first visible position.
        val yearSelectorItemHeight = firstVisibleItem?.height ?: 165
        val barHeight = yearSelector.height
        // For example, a 660 px bar with 165 px rows holds 4 rows, so half a bar is (4+1)/2 = 2;
        // with 5 rows it is 3.
        val yearNumberInBar = barHeight / yearSelectorItemHeight
        val yearNumberInHalfBar = (yearNumberInBar + 1) / 2
        // The years from birth to the ruler entry are counted back from the end of yearList: with
        // 10 items and 3 years, the result is 10-3-2 = 5. monthRuler is indexed by the ruler's
        // adapter position, so both must list entries in the same order.
        val yearOfRuler = yearList.size - DateFormatter.yearsBetween(
            monthRuler[monthRulerFirstVisibleItemPosition].lastStartMills, birthTs
        ) - 2
        // Targets a row half a bar above the year, so that snapping to the top leaves the year
        // near the middle: 5-2+1 = 4. A negative value is clamped to 0 below.
        val yearToLocate = yearOfRuler - yearNumberInHalfBar + 1
        // visibleRange holds the last year handled, so further scroll callbacks within the same
        // year do nothing.
        if (yearOfRuler != fragment.visibleRange) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // On API 26 and later this is a 30 ms one-shot at amplitude 1; older versions use the
            // call that takes only a duration.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
            } else {
                vibrator.vibrate(30)
            }
            fragment.visibleRange = yearOfRuler
            // The selector scrolls and highlights only when the new year's row is already visible;
            // otherwise only the buzz and the visibleRange update happen.
            if (yearOfRuler in yearSelectorFirstVisibleItemPosition..yearSelectorLastVisibleItemPosition) {
                val smoothScroller: LinearSmoothScroller = SnapToTopScroller(context)
                smoothScroller.targetPosition = if (yearToLocate >= 0) yearToLocate else 0
                (yearSelector.layoutManager as LinearLayoutManager).startSmoothScroll(
                    smoothScroller
                )
                val ageRulerAdapter = yearSelector.adapter as AgeYearAdapter
                // The highlight goes to yearOfRuler itself, not to the scroll target yearToLocate.
                ageRulerAdapter.setSelectedPosition(yearOfRuler)
            }
        }
    }
}
