/*
 * Scrolls one list quickly so its target ends at the bottom edge, then on stopping, if the target
 * item's id differs from host.visibleRange, records that id and starts a slower second scroll on
 * the ageYear list that brings the matching year to the top.
 */
package unnamed

import com.netease.qin.R
import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class AgeYearSmoothScroller(private val items: List<AgeYearItem>,
                            private val position: Int,
                            private val yearOffset: Int,
                            private val host: AgeQuickLocateFragment,
                            private val recycler: RecyclerView,
                            context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
        // Returns milliseconds per pixel as 5 over densityDpi, so at 480 dpi about 0.0104 ms per
        // pixel; null metrics defer to the superclass.
        return displayMetrics?.let { 5f / it.densityDpi } ?: super.calculateSpeedPerPixel(displayMetrics)
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_END
    }

    override fun onStop() {
        // Interim target state is cleared here by hand, as super.onStop is not called.
        mInterimTargetDy = 0
        mInterimTargetDx = 0
        mTargetVector = null
        // Index in the year list: id 1990 with yearOffset 1985 gives 6; any result below 0 is
        // clamped to 0 below.
        val yearSmooth = items[position].id - yearOffset + 1
        if (items[position].id != host.visibleRange) {
            host.visibleRange = items[position].id
            val secondSmoothScroller = object : LinearSmoothScroller(recycler.context) {

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                    // 200 over densityDpi ms per pixel, forty times the outer scroller's cost per
                    // pixel.
                    return displayMetrics?.let { 200f / it.densityDpi } ?: super.calculateSpeedPerPixel(displayMetrics)
                }

                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }
            if (yearSmooth >= 0) secondSmoothScroller.targetPosition = yearSmooth
            else secondSmoothScroller.targetPosition = 0
            ((host.findCachedView(R.id.ageYear) as RecyclerView).layoutManager as LinearLayoutManager).startSmoothScroll(secondSmoothScroller)
        }
    }
}
