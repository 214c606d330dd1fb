/*
 * Shows quick-locate search results for the current child's cached media, filtered by keyword and
 * media type, and lets users with modify permission pick media in batch mode to tag, share or
 * download them. Search state (results, active filter, keyword) lives in companion fields that the
 * adapters and listeners can reach, while selection state (selectedMedia, batchMode) lives on the
 * instance. onCreate filters the cache with filterByKeyword, builds the type list and the results
 * pager, and subscribes eventListener, which re-runs the filter whenever the cache reports a media
 * update. onDestroy unsubscribes and nulls the shared fields. Selection changes go through
 * notifySelectionChanged or setBatchMode, which refresh the UI and then notify every registered
 * SelectionListener.
 */
package com.netease.boo.ui.quickLocate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.qin.R

import kotlinx.android.synthetic.main.activity_quick_locate_result.*

import com.netease.boo.ui.batch.MediaBatchTagActivity
import unnamed.BatchAddTagCoroutine
import unnamed.QuickLocateShareClickListener
import unnamed.BatchDownloadDialogFragment
import unnamed.ChildrenRepository
import unnamed.ExternalMediaDownloadTask
import unnamed.MediaCacheRepository
import unnamed.MediaEventSubscriber
import unnamed.MediaUpdateEvent
import unnamed.MemberRole
import unnamed.QuickLocateDownloadClickListener
import unnamed.QuickLocateKeyboardHider
import unnamed.QuickLocatePageChangeListener
import unnamed.QuickLocatePagerAdapter
import unnamed.QuickLocateResultClick
import unnamed.SearchClickListener
import unnamed.SearchHistory
import unnamed.SearchResultSelectListener
import unnamed.SearchTypeAdapter
import unnamed.SelectionListener
import unnamed.LockCheckActivity
import unnamed.ViewUtils
import unnamed.applyTextStroke
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone
import unnamed.setInvisible
import android.widget.Toast
import android.view.inputmethod.EditorInfo

class QuickLocateResultActivity : LockCheckActivity() {
    var imageCount = 0
    var videoCount = 0
    lateinit var currentChild: Child
    var isLoading = false
    /**
     * Set once in onCreate from the current child's MEMBER_MODIFY permission; when false,
     * setBatchMode does nothing and the select button stays hidden.
     */
    @JvmField var canModify = false
    @JvmField var batchMode = false
    @JvmField val selectedMedia = ArrayList<Media>()
    /**
     * Notified after every selection or batch-mode change; cleared in onCreate so a new instance
     * starts with no stale listeners.
     */
    val selectionListeners = ArrayList<SelectionListener>()

    companion object {
        // Companion fields are shared by every instance of this activity; onDestroy sets the first
        // three to null.
        @JvmField var searchResults: List<Media>? = emptyList()
        @JvmField var filterType: MediaFilter? = MediaFilter.ALL
        @JvmField var keyword: String? = ""
        @JvmField var currentChildId: Long = 0
        // Selects or deselects every result matching the active filter. For example, with filter
        // IMAGE and selected true, each image in searchResults not already in selectedMedia is
        // added; with selected false, all images are removed. Nothing happens when filterType is
        // null.
        fun notifySelectionChanged(activity: QuickLocateResultActivity, selected: Boolean) {
            filterType?.let {
                if (selected) {
                    searchResults?.let { it1 ->
                        if (it.mediaType != null) {
                            val targetList = it1.filter { media -> media.mediaType == it.mediaType }
                            for (media in targetList) {
                                if (!activity.selectedMedia.contains(media)) {
                                    activity.selectedMedia.add(media)
                                }
                            }
                        } else {
                            for (media in it1) {
                                if (!activity.selectedMedia.contains(media)) {
                                    activity.selectedMedia.add(media)
                                }
                            }
                        }
                    }
                } else if (it.mediaType != null) {
                    // Only media of the filtered type are removed, so selected videos survive
                    // deselecting the image filter.
                    activity.selectedMedia.removeAll { media -> media.mediaType == it.mediaType }
                } else {
                    activity.selectedMedia.clear()
                }
                // The UI is refreshed before listeners run, so they see the updated counts and tab
                // state.
                activity.updateSelectionUi()
                for (listener in activity.selectionListeners) {
                    listener.onSelectionChanged(selected, it.mediaType)
                }
            }
        }
    }

    override fun onResumeAgain() {
        typeListView.requestFocus()
    }

    /**
     * Builds one download task per media and opens the batch download dialog, but only if the
     * total file size fits in the app's external files directory.
     */
    fun showDownloadDialog(targetList: List<Media>) {
        val externalFilesDir = this@QuickLocateResultActivity.getExternalFilesDir(null)
        val requireSize = targetList.map { it.fileSize }.sum()
        // The comparison is strict and falls back to 0 when there is no external files directory,
        // so that case always shows the low-storage toast. Example: 300 MB of media against 200 MB
        // free also shows the toast.
        if (requireSize < (externalFilesDir?.freeSpace ?: 0L)) {
            val sources = targetList.map {
                val url = it.uri
                ExternalMediaDownloadTask(
                    null,
                    url,
                    it.id,
                    this@QuickLocateResultActivity,
                    it.mediaType,
                    1
                )
            }
            // The tasks are handed over through a static field that must be set before the dialog
            // is shown.
            BatchDownloadDialogFragment.batchTasks = sources
            BatchDownloadDialogFragment().show(
                supportFragmentManager,
                BatchDownloadDialogFragment::class.java.simpleName
            )
        } else {
            ViewUtils.showToast(this@QuickLocateResultActivity, "设备存储空间不足")
        }
    }

    /**
     * Ignored while a batch tag job is loading or when the user cannot modify. Entering or leaving
     * batch mode always empties the selection first.
     */
    fun setBatchMode(mode: Boolean) {
        if (!isLoading && canModify) {
            batchMode = mode
            selectedMedia.clear()
            if (batchMode) {
                searchBar.setInvisible()
                selectedMediaNumTextView.fadeIn()
                batchBottomLayout.fadeIn()
                selectedMediaNumTextView.text =
                    getString(R.string.quick_locate_search_result_batch_mode_title)
                selectTextView.text = getString(R.string.quick_locate_selection_all)
            } else {
                searchBar.fadeIn()
                selectedMediaNumTextView.setInvisible()
                batchBottomLayout.setGone()
                setTabsEnabled(false)
                selectTextView.text = getString(R.string.quick_locate_selection)
            }
            for (listener in selectionListeners) {
                listener.onBatchModeChanged(batchMode)
            }
        }
    }

    fun setTabsEnabled(enabled: Boolean) {
        // Disabled tabs are dimmed to half opacity as well as made unclickable.
        val alpha = if (enabled) 1.0f else 0.5f
        addTagTabTextView.animate().alpha(alpha)
        shareTabTextView.animate().alpha(alpha)
        downloadLayout.animate().alpha(alpha)
        addTagTabTextView.isEnabled = enabled
        shareTabTextView.isEnabled = enabled
        downloadLayout.isEnabled = enabled
    }


    /**
     * One entry per type tab; a null mediaType means no type restriction, which
     * notifySelectionChanged and isAllSelected rely on.
     */
    enum class MediaFilter(@JvmField val code: Int, @JvmField val label: String, @JvmField val mediaType: MediaType?) {
        ALL(0, "全部", null),
        IMAGE(1, "照片", MediaType.IMAGE),
        VIDEO(2, "视频", MediaType.VIDEO)
    }

    /**
     * Callers pass the trimmed text; an empty query only shows a toast and leaves the current
     * results unchanged.
     */
    fun search(query: String) {
        if (query.isNotEmpty()) {
            keyword = query
            typeListView.requestFocus()
            // Each new search resets the filter to ALL and, further down, returns the pager to its
            // first page.
            filterType = MediaFilter.ALL
            SearchHistory.addToHistory(query)
            typeListView.adapter?.notifyDataSetChanged()
            ChildrenRepository.currentChild?.let {
                currentChild = it
                searchResults =
                    filterByKeyword(query, MediaCacheRepository.getMediaList(it.id))
            }
            (searchResultViewPager.adapter as QuickLocatePagerAdapter).also {
                it.query = query
                // If there is no current child, searchResults keeps its previous value; the cache
                // list is used only when it is null.
                val results = searchResults ?: MediaCacheRepository.getMediaList(currentChild.id)
                if (results.isNotEmpty() && canModify) {
                    selectTextView.fadeIn()
                } else {
                    selectTextView.setGone()
                }
                it.updateMedias(results)
            }
            searchResultViewPager.setCurrentItem(0, true)
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
            // The cursor moves to the end and focus is dropped, so the keyboard does not come
            // straight back.
            searchEditText.setSelection(searchEditText.text.length)
            searchEditText.clearFocus()
        } else {
            ViewUtils.showToast(this, "无效关键词", Toast.LENGTH_SHORT)
        }
    }

    /**
     * Re-runs the current keyword against the refreshed cache on every MediaUpdateEvent and does
     * nothing when keyword has been set to null.
     */
    val eventListener = MediaEventSubscriber { e ->
        if (e is MediaUpdateEvent) {
            if (keyword != null) {
                typeListView.adapter?.notifyDataSetChanged()
                val results = filterByKeyword(
                    keyword!!,
                    MediaCacheRepository.getMediaList(currentChild.id)
                )
                // An unchanged result list returns early, which keeps the current batch selection
                // intact.
                if (searchResults != null && results.count() == searchResults?.count() && searchResults == results) {
                    return@MediaEventSubscriber
                }
                searchResults = results

                val adapter = searchResultViewPager.adapter as QuickLocatePagerAdapter
                // Changed results leave batch mode and drop the selection, since selected items
                // may no longer be among the results.
                batchMode = false
                selectedMedia.clear()
                updateSelectionUi()
                val medias =
                    searchResults ?: MediaCacheRepository.getMediaList(currentChild.id)
                if (medias.isNotEmpty() && canModify) {
                    selectTextView.fadeIn()
                } else {
                    selectTextView.setGone()
                }
                adapter.updateMedias(medias)
            }
        }
    }

    /**
     * Returns the media newest first by localTimeMicros, keeping those whose description, comment
     * messages, formatted address or tags contain the keyword.
     */
    fun filterByKeyword(keyword: String, defaultResult: List<Media>): List<Media> {
        val results = ArrayList<Media>()
        val sortedResult = defaultResult.sortedByDescending { it.localTimeMicros }
        // A keyword equal to the ALL filter's label returns every media unfiltered.
        if (keyword == "全部") {
            return sortedResult
        }
        // Fields are checked in order and the first match ends the item's checks, so an item whose
        // description and tag both match is added only once.
        for (item in sortedResult) {
            var descriptionDone = false
            val description = item.description
            if (description != null && description.trim() != "") {
                if (description.contains(keyword)) {
                    results.add(item)
                    descriptionDone = true
                }
            }
            if (!descriptionDone) {
                val comments = item.comments
                for (comment in comments) {
                    if (comment.message.contains(keyword)) {
                        results.add(item)
                        descriptionDone = true
                        break
                    }
                }
            }
            val formattedAddress = item.formattedAddress
            // A null address never matches.
            if (!descriptionDone && formattedAddress?.contains(keyword) == true) {
                results.add(item)
                descriptionDone = true
            }
            if (!descriptionDone) {
                val tags = item.tags
                for (tag in tags) {
                    if (tag.contains(keyword)) {
                        results.add(item)
                        break
                    }
                }
            }
        }
        return results
    }

    /**
     * Also refreshes imageCount and videoCount. Example: filter IMAGE, 3 images in the results and
     * 3 selected gives true; with no images in the results it gives false, because a zero count
     * never counts as all selected.
     */
    fun isAllSelected(): Boolean {
        imageCount = selectedMedia.count { it.mediaType == MediaType.IMAGE }
        videoCount = selectedMedia.count { it.mediaType == MediaType.VIDEO }
        return when (filterType) {
            MediaFilter.ALL -> {
                imageCount + videoCount == searchResults?.size ?: 0 && imageCount + videoCount != 0
            }
            MediaFilter.IMAGE -> {
                (imageCount == searchResults?.count { it.mediaType == MediaType.IMAGE }
                    ?: 0) && imageCount != 0
            }
            else -> {
                (videoCount == searchResults?.count { it.mediaType == MediaType.VIDEO }
                    ?: 0) && videoCount != 0
            }
        }
    }

    /**
     * Shows the default title and the select-all label when nothing is selected; otherwise enables
     * the tabs and shows the counts.
     */
    fun updateSelectionUi() {
        if (selectedMedia.isEmpty()) {
            setTabsEnabled(false)
            selectedMediaNumTextView.text =
                getString(R.string.quick_locate_search_result_batch_mode_title)
            selectTextView.text = getString(R.string.quick_locate_selection_all)
        } else {
            setTabsEnabled(true)
            imageCount = selectedMedia.count { it.mediaType == MediaType.IMAGE }
            videoCount = selectedMedia.count { it.mediaType == MediaType.VIDEO }
            // Example: 2 images and 1 video produce the image count, a space, then the video
            // count; a part with a count of 0 is left out.
            var title = ""
            if (imageCount > 0) {
                title += "${imageCount}张图片"
            }
            if (videoCount > 0) {
                title += " ${videoCount}个视频"
            }
            selectedMediaNumTextView.text = title
            // The button then offers to cancel select-all, matching the toggle in its click
            // handler.
            if (isAllSelected()) {
                selectTextView.text = getString(R.string.quick_locate_cancel_selection_all)
            } else {
                selectTextView.text = getString(R.string.quick_locate_selection_all)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 161 is the request code passed to MediaBatchTagActivity.launch by the add-tag tab.
        if (requestCode == 161 && resultCode == RESULT_OK) {
            if (data == null) {
                return
            }
            val selectedTags = data.getStringArrayListExtra("ret_selected_tags") as List<String>
            // The ids are copied before setBatchMode(false), because that call empties
            // selectedMedia.
            val mids = selectedMedia.map { it.id }.toMutableList()
            setBatchMode(false)
            if (selectedTags.isNotEmpty()) {
                // isLoading makes setBatchMode ignore calls while the tagging coroutine runs.
                isLoading = true
                loadingView.restartLoading()
                launchMain { BatchAddTagCoroutine(this@QuickLocateResultActivity, mids, selectedTags).run() }
            }
        }
    }

    override fun onPause() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        super.onPause()
    }

    /**
     * Back first leaves batch mode; only outside it does the activity finish with result code 1.
     */
    override fun onBackPressed() {
        if (batchMode) {
            setBatchMode(!batchMode)
        } else {
            setResult(1)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_locate_result)
        // Clears per-instance selection state before any listener or adapter is created.
        selectedMedia.clear()
        selectionListeners.clear()
        typeListView.requestFocus()
        val types = ArrayList<MediaFilter>()
        for (filter in MediaFilter.values()) {
            types.add(filter)
        }
        filterType = MediaFilter.ALL
        // The shared keyword is replaced only when the intent carries one, so a null extra keeps
        // the previous search.
        val filterKeyword = intent.getStringExtra("keyword")
        if (filterKeyword != null) {
            keyword = filterKeyword
        }
        ChildrenRepository.currentChild?.let {
            currentChild = it
            searchResults = filterByKeyword(
                keyword!!,
                MediaCacheRepository.getMediaList(it.id)
            )
            currentChildId = it.birthMills
        }
        // currentChild must have been assigned by the block above before this read.
        canModify = currentChild.hasPermissions(MemberRole.MEMBER_MODIFY)
        if (canModify) {
            selectTextView.fadeIn()
        } else {
            selectTextView.setGone()
        }
        searchEditText.setText(intent.getStringExtra("keyword"))
        // Returning true only for the search action consumes just that key; other editor actions
        // pass on.
        searchEditText.setOnEditorActionListener { _, actionId, _ -> (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(searchEditText.text.toString().trim()) } }
        typeListView.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            if (adapter == null) {
                adapter = SearchTypeAdapter(context, types).also {
                    it.listener = SearchResultSelectListener(this@QuickLocateResultActivity, types, it)
                }
            }
        }
        selectTextView.applyTextStroke()
        // Outside batch mode this enters it; inside, it selects everything matching the filter, or
        // deselects when everything already is selected.
        selectTextView.setClickAction { if (batchMode) notifySelectionChanged(this, !isAllSelected()) else setBatchMode(true) }
        selectedMediaNumTextView.applyTextStroke()
        backImageView.setClickAction { onBackPressed() }
        searchClearInputView.setClickAction { QuickLocateResultClick(this).invoke(it) }
        doneSearchView.setClickAction { SearchClickListener(this).invoke(it) }
        // The largest tag count among the selected media is passed along with request code 161,
        // whose result onActivityResult handles.
        addTagTabTextView.setClickAction { MediaBatchTagActivity.launch(this, 161, selectedMedia.maxOfOrNull { it.tags.size } ?: 0, currentChild.id) }
        shareTabTextView.setClickAction { QuickLocateShareClickListener(this).invoke(it) }
        downloadLayout.setClickAction { QuickLocateDownloadClickListener(this).invoke(it) }
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on swipe.
        searchResultViewPager.offscreenPageLimit = 2
        searchResultViewPager.apply {
            val results = searchResults ?: MediaCacheRepository.getMediaList(currentChild.id)
            if (results?.isNotEmpty() == true && canModify) {
                selectTextView.fadeIn()
            } else {
                selectTextView.setGone()
            }
            adapter = QuickLocatePagerAdapter(
                supportFragmentManager, keyword!!, types, results,
                QuickLocateKeyboardHider(this@QuickLocateResultActivity)
            )
            // Returning false hides the keyboard without consuming the touch, so the pager still
            // scrolls.
            setOnTouchListener { _, _ -> QuickLocateKeyboardHider(this@QuickLocateResultActivity).hideKeyboard(); false }
            addOnPageChangeListener(
                QuickLocatePageChangeListener(
                    this@QuickLocateResultActivity,
                    this
                )
            )
        }
        window.navigationBarColor = getColor(R.color.background)
        // Must be matched by the unsubscribe in onDestroy, since the listener holds this activity.
        MediaCacheRepository.subscribe(eventListener, MediaUpdateEvent::class.java)
    }

    /**
     * Clears the type adapter's listener and the shared companion state so that neither keeps
     * referring to this instance after it is destroyed.
     */
    override fun onDestroy() {
        MediaCacheRepository.unsubscribe(eventListener)
        (typeListView.adapter as SearchTypeAdapter).listener = null
        searchResults = null
        keyword = null
        filterType = null
        super.onDestroy()
    }
}
