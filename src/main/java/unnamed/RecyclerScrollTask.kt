/*
 * Runnable that smooth-scrolls one of the fragment's date lists toward the given row: the
 * dateMonth list when mode is 0, and the dateYear list for any other mode.
 */
package unnamed

import android.content.Context
import com.netease.qin.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollTask(
    val context: Context, val fragment: QuickLocateDateFragment,
    val position: Int,
    val mode: Int
) : Runnable {
    // Smooth-scrolls so that the target row ends up near the middle of the visible list.
    override fun run() {
        when (mode) {
            0 -> {
                val vh = AppUtils.dpToPx(context.resources, 50f)
                val listView = fragment.requireView().findViewById<RecyclerView>(R.id.dateMonth)
                // Rows are taken as 50dp tall. For example, 150px rows in a 900px list give (6 +
                // 1) / 2 = 3 with integer division, so position 10 targets row 8. Targets below 0
                // are clamped to 0.
                val pos = position - (listView.height / vh + 1) / 2 + 1
                val yScroller = AgeYearScrollListener.SnapToTopScroller(context)
                yScroller.targetPosition = if (pos >= 0) pos else 0
                (listView.layoutManager as LinearLayoutManager).startSmoothScroll(yScroller)
            }
            else -> {
                val vh = AppUtils.dpToPx(context.resources, 50f)
                val listView = fragment.requireView().findViewById<RecyclerView>(R.id.dateYear)

                val pos = position - (listView.height / vh + 1) / 2 + 1

                val yScroller = AgeYearScrollListener.SnapToTopScroller(context)
                yScroller.targetPosition = if (pos >= 0) pos else 0
                (listView.layoutManager as LinearLayoutManager).startSmoothScroll(yScroller)
            }
        }
    }
}
