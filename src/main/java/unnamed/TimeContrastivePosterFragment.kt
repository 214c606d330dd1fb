/*
 * Shows the contrastive time posters in a RecyclerView, filling a list from TimePosterRepository
 * and handing it to a TimePosterAdapter. onCreateView inflates the binding and onViewCreated sets
 * up the list, adapter, spacing and scroll listener; showContrastivePosters and onActivityResult
 * refresh the items later. The adapter gets request code 2561, the same code onActivityResult
 * matches to read back a poster as JSON, update its cached repository entry and replace its row.
 * Scrolling down near the list's end asks the adapter to load more, and the scroll direction dims
 * or restores the parent fragment's floating window.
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

class TimeContrastivePosterFragment : BaseFragment() {

    lateinit var viewBinding: FrameTimePosterBinding
    /**
     * This same list instance is given to the adapter in initRecyclerView, and
     * showContrastivePosters clears and refills it in place.
     */
    private val posters = mutableListOf<TimePosterItem>()

    suspend fun showContrastivePosters() {
        val itemList = TimePosterRepository.contrastivePosters.toList()
            .let { TimePosterUtil.generatePosterItems(it) } ?: mutableListOf()
        posters.clear()
        posters.addAll(itemList)

        // The list is refreshed even without a view, but the adapter is only reached after the
        // view exists, since viewBinding is set in onCreateView.
        if (view == null) {
            return
        }

        val viewAdapter = viewBinding.timePosterRecyclerView.adapter as TimePosterAdapter
        viewAdapter.setItems(itemList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            2561 -> {
                if (resultCode == Activity.RESULT_OK) {
                    scope.launchMain {
                        data ?: return@launchMain
                        val poster = MoshiJson.INSTANCE.fromJson<TimePoster>(
                            data.getStringExtra("time_poster")!!,
                            TimePoster::class.java,
                            false
                        )!!
                        // Only an entry with a matching id is replaced; an unknown id leaves the
                        // repository as is, yet its row is still replaced below.
                        val cachePostersIndex = TimePosterRepository.contrastivePosters.indexOfFirst { it.id == poster.id }
                        if (cachePostersIndex >= 0) {
                            TimePosterRepository.contrastivePosters[cachePostersIndex] = poster
                        }
                        // A null item leaves the adapter unchanged.
                        val posterItem = TimePosterUtil.generatePosterItem(poster) ?: return@launchMain
                        val viewAdapter = viewBinding.timePosterRecyclerView.adapter as TimePosterAdapter
                        viewAdapter.replaceItem(posterItem)
                    }
                }
            }
            else -> {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FrameTimePosterBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView(viewBinding.timePosterRecyclerView)
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter =
            TimePosterAdapter(this, 2561, childFragmentManager, TimePosterType.TIME_CONTRASTIVE_POSTER, posters)
        recyclerView.addItemDecoration(SpacingItemDecoration(0))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                // Holds the last visible position; with itemCount 20, loading starts only when it
                // is 14 through 18 while scrolling down.
                val firstVisibleItem = layoutManager.findLastVisibleItemPosition()
                val customAdapter = recyclerView.adapter as TimePosterAdapter
                // Load more posters when scrolling down close to the end of the list
                if (dy > 0 &&
                    customAdapter.hintState != 0 &&
                    !TimePosterRepository.pendingFlagC &&
                    firstVisibleItem < layoutManager.itemCount - 1 &&
                    firstVisibleItem >= layoutManager.itemCount - 6
                ) {
                    // The load also requires a nonzero hintState and a false pendingFlagC.
                    customAdapter.resetHintState()
                    customAdapter.loadContrastiveData()
                }

                // A dy of zero leaves the floating window as it is.
                if (dy > 0) {
                    (parentFragment as TimeFragment).dimFloatingWindow()
                } else if (dy < 0) {
                    (parentFragment as TimeFragment).restoreFloatingWindow()
                }
            }
        })

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}
