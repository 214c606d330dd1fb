/*
 * Smooth scroller for a multi-select list that keeps updating the selection while it scrolls and
 * moves slower than the default.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import com.netease.boo.util.view.MultiSelectRecyclerView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay

class MultiSelectSmoothScroller(context: Context, private val recyclerView: MultiSelectRecyclerView) : LinearSmoothScroller(context) {

  override fun onStart() {
    GlobalScope.launchMain {
      // Polls every 20 ms until multi-select exits or returns to normal.
      while (recyclerView.multiSelectState != "multi_select_exit" && recyclerView.multiSelectState != "multi_select_normal") {
        recyclerView.updateSelection()
        if (!recyclerView.isShown) {
          recyclerView.exitMultiSelect()
          break
        }
        delay(20)
      }
    }
  }

  override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
    return if (displayMetrics != null)
      // Milliseconds per pixel: 300/420 ≈ 0.71 at 420 dpi, twelve times the library's 25/dpi
      // default.
      300f / displayMetrics.densityDpi
    else
      super.calculateSpeedPerPixel(displayMetrics)
  }
}
