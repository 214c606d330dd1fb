/*
 * Shows quick-locate search results in a three-column grid, where media entries fill one cell and
 * every other category fills a whole row. On view creation it reads the keyword and result list
 * from QuickLocateResultActivity and runs the subclass's searchMedia with searchScope. It also
 * registers itself as a selection listener with the activity until its view is destroyed.
 * Selection callbacks set the selected flag on MediaItem entries and redraw them with a
 * SelectionPayload, while updateSearchResults swaps in a new result list. The string helpers split
 * or match text by a keyword for subclasses.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Comment
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.ui.quickLocate.QuickLocateCategory
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity
import com.netease.qin.R

abstract class QuickLocateSearchFragment : BaseFragment(), SelectionListener {

    @JvmField var listener: DismissListener2? = null
    /**
     * Holds the same list the adapter was last filled with; the span lookup reads it by position,
     * so both must be replaced together.
     */
    private var searchResults: List<QuickLocateHolder> = ArrayList()
    /**
     * Subclasses override this to limit which media searchMedia looks at.
     */
    open val searchScope: QuickLocateResultActivity.MediaFilter = QuickLocateResultActivity.MediaFilter.ALL

    override fun onSelectionChanged(selected: Boolean, mediaType: MediaType?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.searchResultRecyclerView)
        val adapter = recyclerView.adapter as SearchResultAdapter
        // Bulk selection also switches the adapter into selection mode.
        adapter.selectionMode = true
        val category = QuickLocateCategory.MEDIA
        when (mediaType) {
            MediaType.IMAGE -> {
                adapter.data.forEach {
                    // Every entry in the MEDIA category is cast to MediaItem, so such entries must
                    // be MediaItem or the cast throws.
                    if (it.quickLocate == category) {
                        (it as MediaItem).takeIf { s -> s.media.mediaType == MediaType.IMAGE }?.selected = selected
                    }
                }
            }
            MediaType.VIDEO -> {
                adapter.data.forEach {
                    if (it.quickLocate == category) {
                        (it as MediaItem).takeIf { s -> s.media.mediaType == MediaType.VIDEO }?.selected = selected
                    }
                }
            }
            else -> {
                // A null or any other media type selects or clears every media entry.
                adapter.data.forEach {
                    if (it.quickLocate == category) {
                        (it as MediaItem).selected = selected
                    }
                }
            }
        }
        // Redraws every row with a payload so the adapter can update only the selection state.
        adapter.notifyItemRangeChanged(0, adapter.data.size, SelectionPayload(true))
    }

    override fun onBatchModeChanged(enabled: Boolean) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.searchResultRecyclerView)
            .adapter as SearchResultAdapter
        adapter.selectionMode = enabled
        // Leaving batch mode clears every media selection.
        if (!enabled) {
            adapter.data.forEach {
                if (it.quickLocate == QuickLocateCategory.MEDIA) {
                    (it as MediaItem).selected = false
                }
            }
        }
        adapter.notifyItemRangeChanged(0, adapter.data.size, SelectionPayload(true))
    }

    override fun onSelectionChanged(media: Media, selected: Boolean) {
        val adapter = requireView().findViewById<RecyclerView>(R.id.searchResultRecyclerView)
            .adapter as SearchResultAdapter
        val position = adapter.data.indexOfFirst {
            // A match needs both the media id and the child id, so the same id under another child
            // stays untouched.
            it is MediaItem && it.media.id == media.id && it.media.childId == media.childId
        }
        // indexOfFirst returns -1 when nothing matches, and then nothing is redrawn.
        if (position >= 0) {
            (adapter.data[position] as? MediaItem)?.selected = selected
            adapter.notifyItemChanged(position, SelectionPayload(true))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.frame_search_result_tag, container, false)

    override fun onDestroyView() {
        (activity as QuickLocateResultActivity).selectionListeners.remove(this)
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val keyword = QuickLocateResultActivity.keyword
        val mediaList = QuickLocateResultActivity.searchResults
        // Both static values must be set before this view is created; a null keyword or result
        // list throws. The adapter is built here while the layout manager is still unset, so the
        // scroll to the top is skipped on this first call.
        updateSearchResults(keyword!!, mediaList!!)
        requireView().findViewById<RecyclerView>(R.id.searchResultRecyclerView).run {
            // Returning false hides the keyboard on touch without consuming the event, so
            // scrolling still works.
            setOnTouchListener { _, _ -> listener?.hideKeyboard(); false }
            val layoutManager = GridLayoutManager(this@QuickLocateSearchFragment.context, 3)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Example: a MEDIA item takes 1 of 3 spans, so three media share a row, while any
                // other entry takes all 3.
                override fun getSpanSize(position: Int) = when (searchResults[position].quickLocate) {
                    QuickLocateCategory.MEDIA -> 1
                    else -> 3
                }
            }
            this.layoutManager = layoutManager
            // Spacing values are given in dp and converted to pixels for this display.
            addItemDecoration(SpacingItemDecoration(AppUtils.dpToPxInt(resources, 2), 0, 0, 0, AppUtils.dpToPxInt(resources, 40)))
        }
        (activity as QuickLocateResultActivity).selectionListeners.add(this)
    }

    abstract fun searchMedia(keyword: String, mediaList: List<Media>, mediaFilter: QuickLocateResultActivity.MediaFilter): List<QuickLocateHolder>

    fun updateSearchResults(keyword: String, mediaList: List<Media>) {
        // Works without a view: the result list is stored, and the RecyclerView part is skipped
        // while the view is null.
        searchResults = searchMedia(keyword, mediaList, searchScope)
        view?.findViewById<RecyclerView>(R.id.searchResultRecyclerView)?.run {
            layoutManager?.scrollToPosition(0)
            // The first call creates the adapter; later calls refill it in place and leave
            // selection mode.
            if (adapter == null) {
                adapter = SearchResultAdapter(this@QuickLocateSearchFragment, QuickLocateToggleAction(this@QuickLocateSearchFragment), MediaSelectionToggle(this@QuickLocateSearchFragment), searchResults.toMutableList())
            } else {
                val searchResultAdapter = adapter as SearchResultAdapter
                searchResultAdapter.data.clear()
                searchResultAdapter.data.addAll(searchResults)
                searchResultAdapter.selectionMode = false
                searchResultAdapter.notifyDataSetChanged()
            }
            if (searchResults.isEmpty()) {
                this@QuickLocateSearchFragment.view?.findViewById<TextView>(R.id.emptySearchResultView)?.fadeIn()
            } else {
                this@QuickLocateSearchFragment.view?.findViewById<TextView>(R.id.emptySearchResultView)?.setGone()
            }
        }
    }

    /** Splits [message] by [keyword], keeping each occurrence of the keyword as its own element. */
    fun splitByKeyword(message: String, keyword: String): List<String> {
        // Example: "abcab" split by "ab" gives ["", "c", ""], and the loop produces ["", "ab",
        // "c", "ab", ""].
        val parts = message.split(keyword)
        val result = ArrayList<String>()
        var consumedLength = 0
        for (i in 0 until parts.size - 1) {
            result.add(parts[i])
            result.add(keyword)
            // Tracks how much of message the pieces and inserted keywords cover so far.
            consumedLength += keyword.length + parts[i].length
        }
        result.add(parts[parts.size - 1])
        // If the pieces and keywords do not add up to the message length, one more keyword is
        // appended at the end.
        if (message.length != parts[parts.size - 1].length + consumedLength) {
            result.add(keyword)
        }
        return result
    }

    /**
     * Case-sensitive search that stops at the first matching message and returns false for an
     * empty list.
     */
    fun hasCommentContaining(comments: List<Comment>, keyword: String): Boolean {
        for (comment in comments) {
            if (comment.message.contains(keyword)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true on the first tag that contains keyword, and false when none does or the list is
     * empty.
     */
    fun hasTagContaining(tagList: List<String>, keyword: String): Boolean {
        for (tag in tagList) {
            if (tag.contains(keyword)) {
                return true
            }
        }
        return false
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
