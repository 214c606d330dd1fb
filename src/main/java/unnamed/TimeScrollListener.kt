/*
 * Ties the time list's scrolling to its fragment's chrome. Pull-to-refresh is enabled only while
 * the fragment's empty-time list cannot scroll further up. The title bar changes only while item 0
 * is visible. The floating window dims on downward scrolls and is restored on upward ones.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TimeScrollListener(private val fragment: TimeFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.currentRefreshLayout.isEnabled = !fragment.emptyTimeBinding.emptyTimeRecyclerView.canScrollVertically(-1)

        // 对顶部渐显与渐隐的监听
        run {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Once item 0 leaves view, the title keeps whatever state it last had.
            if (layoutManager.findFirstVisibleItemPosition() != 0) return@run
            val topView = layoutManager.findViewByPosition(0) ?: return@run
            val scrollY = layoutManager.getDecoratedTop(topView).toFloat()
            fragment.viewBinding.timeTopTitleLayout.also {
                // The decorated top goes negative as the item scrolls up. E.g. a 48-pixel title
                // fades in once the top reaches -48 or lower.
                if (scrollY <= -fragment.viewBinding.timeTopTitleTextView.height) {
                    it.fadeIn()
                } else {
                    it.setInvisible()
                }
            }
        }

        // A dy of zero leaves the floating window unchanged.
        if (dy > 0) {
            fragment.dimFloatingWindow()
        } else if (dy < 0) {
            fragment.restoreFloatingWindow()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

}
