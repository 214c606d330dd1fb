/*
 * Shows monthly time posters in a vertical list inside a parent time fragment, using the
 * repository's monthly cache. showMonthlyPosters rebuilds both the fragment's list and the
 * adapter's items. A poster that comes back under request code 2561 replaces the cached poster
 * with the same id and its list item. Scrolling down near the end loads more monthly data and dims
 * the parent's floating window, and scrolling up restores it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.model.server.timeposter.TimePoster
import com.netease.boo.network.api.TimePosterType

class TimeMonthlyPosterFragment : BaseFragment() {

    /**
     * This list is passed to the adapter when the view is created, so items gathered before then
     * become the list's starting content.
     */
    val posters: MutableList<TimePosterItem> = mutableListOf()
    lateinit var viewBinding: FrameTimePosterBinding

    suspend fun showMonthlyPosters() {
        // A null result falls back to an empty list, so the screen is cleared rather than left
        // stale.
        val monthlyPosters = TimePosterUtil.generatePosterItems(TimePosterRepository.monthlyPosters.toList()) ?: mutableListOf()


        posters.clear()
        posters.addAll(monthlyPosters)
        // Without a view, only the backing list changes. viewBinding may not be set yet.
        if (view != null) {
            (viewBinding.timePosterRecyclerView.adapter as TimePosterAdapter).setItems(monthlyPosters)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This is the same request code given to the adapter in onViewCreated.
        if (requestCode == 2561) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                scope.launchMain {
                    // Each !! throws if the extra is missing or the JSON parses to null.
                    val poster = MoshiJson.INSTANCE.fromJson<TimePoster>(data.getStringExtra("time_poster")!!, TimePoster::class.java, false)!!

                    val existedPoster = TimePosterRepository.monthlyPosters

                    // replace the cached poster that has the same id
                    val index = existedPoster.indexOfFirst { it.id == poster.id }
                    // A poster with an unknown id leaves the cache unchanged, but its list item is
                    // still replaced below.
                    if (index >= 0) {
                        existedPoster[index] = poster
                    }

                    // If no item can be built, the list stays as it is, even though the cache
                    // already holds the new poster.
                    val newPoster = TimePosterUtil.generatePosterItem(poster)?:return@launchMain

                    (viewBinding.timePosterRecyclerView.adapter as TimePosterAdapter).replaceItem(newPoster)
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FrameTimePosterBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.timePosterRecyclerView.also { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = TimePosterAdapter(this, 2561, childFragmentManager, TimePosterType.TIME_MONTHLY_POSTER, posters)
            rv.addItemDecoration(
                SpacingItemDecoration(0)
            )
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisiblePosition = lm.findLastVisibleItemPosition()
                    val adapter = recyclerView.adapter as TimePosterAdapter
                    val hintState = adapter.hintState
                    if (dy > 0 && hintState != 0) {
                        // Loading needs the pending flag to be clear and the last visible row to
                        // lie among the last six rows but not be the final row. For example, with
                        // 20 items, positions 14 to 18 qualify.
                        if (!TimePosterRepository.pendingFlagB && lastVisiblePosition < lm.itemCount - 1 && lastVisiblePosition >= lm.itemCount - 6) {
                            adapter.resetHintState()
                            adapter.loadMonthlyData()
                        }
                    }

                    // The parent must be a TimeFragment, or the cast throws.
                    if (dy > 0) {
                        (parentFragment as TimeFragment).dimFloatingWindow()
                    } else if (dy < 0) {
                        (parentFragment as TimeFragment).restoreFloatingWindow()
                    }
                }
            })
            (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }
}
