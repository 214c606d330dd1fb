/*
 * A Runnable that smooth-scrolls the fragment's ageMonth RecyclerView to position i. It uses an
 * AgeYearSmoothScroller built from the year list and both year values. It needs the fragment's
 * view to exist and its layout manager to be a LinearLayoutManager, or requireView or the cast
 * throws.
 */
package unnamed

import com.netease.qin.R
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ScrollToYearTask(private val recyclerView: RecyclerView, private val i: Int, private val yearQuickLocateFragment: AgeQuickLocateFragment, private val yearList: List<AgeYearItem>, private val year1: Int, private val year2: Int) : Runnable {

  override fun run() {
    val context = recyclerView.context
    val smoothScroller = AgeYearSmoothScroller(yearList, year1, year2, yearQuickLocateFragment, recyclerView, context)
    smoothScroller.targetPosition = i
    (yearQuickLocateFragment.requireView().findViewById<RecyclerView>(R.id.ageMonth).layoutManager as LinearLayoutManager)
            .startSmoothScroll(smoothScroller)
  }
}
