/*
 * Smooth scroller for a RecyclerView that shifts where a target view lands by a fraction of the
 * real display size, read from the host activity's WindowManager.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.recyclerview.widget.p

class CenteredSmoothScroller(val host: ActivityHost, context: Context) : p(context) {
    // Moves the target start up by a third of the screen's longer side
    override fun h(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
        val metrics = DisplayMetrics()
        val manager = host.activity?.getSystemService("window") as WindowManager
        manager.defaultDisplay?.getRealMetrics(metrics)
        // For example, on a 1080x2340 display, max is 2340, 2340 / 3 = 780, so a viewStart of 100
        // is passed on as -680.
        return super.h(viewStart - maxOf(
                metrics.heightPixels,
                metrics.widthPixels) / 3, viewEnd,
                boxStart,
                boxEnd,
                snapPreference)
    }

    /**
     * Always returns -1, whatever the scroll direction.
     */
    override fun l(): Int {
        return -1
    }
}
