package com.netease.boo.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.boo.model.Child
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import com.netease.qin.R
import kotlin.math.max
import kotlin.math.min
import unnamed.ActivityTimePosterMediaPickerBinding
import unnamed.AnimatorHeightListener
import unnamed.LockCheckActivity
import unnamed.BatchMediaAdapter3
import unnamed.ChildNameClickAction
import unnamed.ChildrenRepository
import unnamed.AppUtils
import unnamed.DoneClickAction
import unnamed.GridSpanSizeLookup
import unnamed.GroupItem
import unnamed.ItemListAdapter2
import unnamed.ListItem
import unnamed.MediaCacheRepository
import unnamed.MediaDragCallback
import unnamed.MediaFetchingFailureEvent
import unnamed.MediaItem2
import unnamed.MediaEventSubscriber
import unnamed.MediaChangedEvent
import unnamed.MediaRefreshListener
import unnamed.MediaScrollListener
import unnamed.MediaSelectedHandler
import unnamed.MediaSelectorCallback
import unnamed.MediaSelectorHandler
import unnamed.MediaTimeComparator
import unnamed.MediaUpdatedEvent
import android.view.MotionEvent
import unnamed.PageContract
import unnamed.SelectedMediaClickAction
import unnamed.SelectedMediaRemoveAction
import unnamed.SpacingItemDecoration
import unnamed.TimePosterRepository
import unnamed.ViewFinder
import unnamed.applyTextStroke
import unnamed.disableView
import unnamed.fadeIn
import unnamed.setClickAction
import unnamed.setGone

class MediaPickerActivity : LockCheckActivity(), PageContract {

    companion object {
        const val INITIAL_INT = 0

        @JvmStatic
        fun removeSelectedMedia(activity: MediaPickerActivity, media: Media) {
            val listAdapter = activity.binding.mediaRecyclerView.adapter as BatchMediaAdapter3
            val selectedAdapter = activity.binding.selectedMediaRecyclerView.adapter as ItemListAdapter2
            // The selected list can hold the same media more than once, so the grid cell is
            // deselected only when the copy being removed is the last one.
            val selectedCount = selectedAdapter.items.count { it.id == media.id && it.childId == media.childId }

            if (selectedCount <= 1) {
                val position = listAdapter.items
                        .indexOfFirst { it is MediaItem2 && it.media.id == media.id && it.media.childId == media.childId }
                if (position >= 0) {
                    (listAdapter.items[position] as MediaItem2).selected = false
                    // The payload `true` asks for a partial rebind of this one cell.
                    listAdapter.notifyItemChanged(position, true)
                }
            }

            val removeIndex = selectedAdapter.items.indexOfFirst { it.id == media.id && it.childId == media.childId }
            selectedAdapter.items.count { it.id == media.id && it.childId == media.childId }
            if (removeIndex >= 0) {
                selectedAdapter.notifyItemRemoved(removeIndex)
                selectedAdapter.items.removeAt(removeIndex)
            }

            // The format arguments are the maximum first and then the current count.
            activity.binding.selectedInfoTextView.text = activity.getString(R.string.media_picker_selected_title)
                    .format(activity.maxSelectedCount, selectedAdapter.itemCount)
            // Done is enabled only when the selection is full, and after a removal it is turned
            // off.
            activity.binding.doneButton.disableView()
        }
    }

    lateinit var currentChild: Child
    lateinit var children: List<Child>
    var maxSelectedCount = INITIAL_INT
    var screenWidth = INITIAL_INT

    var isInitialScroll = true

    private val mediaEventListener = MediaEventSubscriber {
        val listSource = it
        val isLoadedEvent = listSource is MediaChangedEvent
        // Event types other than the three subscribed ones are dropped.
        val childId = when (listSource) {
            is MediaChangedEvent -> listSource.childId
            is MediaUpdatedEvent -> listSource.childId
            is MediaFetchingFailureEvent -> listSource.childId
            else -> return@MediaEventSubscriber
        }

        // Events for any child other than the one shown are ignored.
        if (childId == currentChild.id) {
            if (listSource is MediaFetchingFailureEvent) {
                // A failed fetch only stops the spinner and leaves the current grid as it is.
                binding.refreshLayout.isRefreshing = false
            } else if (isLoadedEvent || listSource is MediaUpdatedEvent) {
                binding.refreshLayout.isRefreshing = false
                val list = MediaCacheRepository.getMediaList(currentChild.id)
                updateMediaGrid(currentChild, list)
                // Only the first load or update after opening scrolls to the first poster media.
                // Later updates keep the user's scroll position.
                if (isInitialScroll) {
                    isInitialScroll = false
                    scrollToMedia(TimePosterRepository.getPosterMediaList().firstOrNull())
                }
            }
        }
    }

    val binding: ActivityTimePosterMediaPickerBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_time_poster_media_picker, null, false)
        // Id of the child view being looked up; reported when that view is missing
        var missingId = R.id.bottomLayout
        run findViews@{
            val bottomLayout = ViewFinder.findChildViewById(view, missingId) as ConstraintLayout? ?: return@findViews
            missingId = R.id.childNameTextView
            val childNameTextView = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@findViews
            missingId = R.id.doneButton
            val doneButton = ViewFinder.findChildViewById(view, missingId) as Button? ?: return@findViews
            missingId = R.id.emptyAlbumTextView
            val emptyAlbumTextView = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@findViews
            missingId = R.id.mediaRecyclerView
            val mediaRecyclerView = ViewFinder.findChildViewById(view, missingId) as RecyclerView? ?: return@findViews
            missingId = R.id.navigationBarView
            val navigationBarView = ViewFinder.findChildViewById(view, missingId) as NavigationBarView?
                    ?: return@findViews
            missingId = R.id.refreshLayout
            val refreshLayout = ViewFinder.findChildViewById(view, missingId) as SwipeRefreshLayout?
                    ?: return@findViews
            missingId = R.id.selectedInfoTextView
            val selectedInfoTextView = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@findViews
            missingId = R.id.selectedMediaRecyclerView
            val selectedMediaRecyclerView = ViewFinder.findChildViewById(view, missingId) as RecyclerView?
                    ?: return@findViews
            missingId = R.id.selectorBottomAnchorView
            val selectorBottomAnchorView = ViewFinder.findChildViewById(view, missingId) as View? ?: return@findViews
            missingId = R.id.toolbar
            val toolbar = ViewFinder.findChildViewById(view, missingId) as ToolbarView? ?: return@findViews
            return@lazy ActivityTimePosterMediaPickerBinding(view as ConstraintLayout, bottomLayout,
                    childNameTextView, doneButton, emptyAlbumTextView, mediaRecyclerView, navigationBarView,
                    refreshLayout, selectedInfoTextView, selectedMediaRecyclerView, selectorBottomAnchorView, toolbar)
        }
        // This is reached only when a lookup returned null. The message names the first missing
        // view, because missingId always holds the id of the lookup in progress.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun needsPrivacyConsent(): Boolean {
        super<PageContract>.needsPrivacyConsent()
        return true
    }

    override val pageName: String get() {
        return if (intent.getStringExtra("poster_type") == "time_contrastive_poster") {
            "时光海报-选择图片"
        } else {
            "时光月报-选择图片"
        }
    }

    override val pageParams: Map<String, Any>? get() {
        super<PageContract>.pageParams
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The maximum is 0 when the extra is absent.
        maxSelectedCount = intent.getIntExtra("max_selected_count", 0)
        val selectedList = TimePosterRepository.getPosterMediaList()
        // Children whose status is TO_BE_PROCESS are never offered for picking.
        children = ChildrenRepository.getChildrenCopy().filter { it.status != ConfirmStatus.TO_BE_PROCESS }
        // This prefers the child of the first media already on the poster and otherwise falls back
        // to the first child. With no children the activity finishes, and returning here skips the
        // subscription and all view setup.
        currentChild = children.find { it.id == selectedList.firstOrNull()?.childId } ?: children.firstOrNull() ?: kotlin.run {
            finish()
            return
        }
        screenWidth = resources.displayMetrics.widthPixels
        val selectedMediaList = TimePosterRepository.getPosterMediaList()
        binding.childNameTextView.applyTextStroke()
        binding.selectedInfoTextView.applyTextStroke()
        binding.doneButton.applyTextStroke()

        with(binding) {
            childNameTextView.text = currentChild.name
            // When the selection already equals the maximum, the unselected-media string is shown
            // instead of the count.
            selectedInfoTextView.text = if (maxSelectedCount == selectedMediaList.size)
                getString(R.string.media_picker_unselected_media)
            else
                getString(R.string.media_picker_selected_title).format(maxSelectedCount, selectedMediaList.size)

            refreshLayout.setColorSchemeResources(R.color.colorAccent)
            refreshLayout.setOnRefreshListener(MediaRefreshListener(this@MediaPickerActivity))

            childNameTextView.setClickAction(action = ChildNameClickAction(this@MediaPickerActivity))

            doneButton.setClickAction(action = DoneClickAction(this@MediaPickerActivity))

            selectedMediaRecyclerView.layoutManager = object : GridLayoutManager(this@MediaPickerActivity, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            selectedMediaRecyclerView.adapter = ItemListAdapter2(selectedMediaList.toMutableList(),
                    SelectedMediaClickAction(this@MediaPickerActivity),
                    SelectedMediaRemoveAction(this@MediaPickerActivity))
            selectedMediaRecyclerView.addItemDecoration(
                    SpacingItemDecoration(0, 0, AppUtils.dpToPxInt(selectedMediaRecyclerView.resources, 8),
                            0, AppUtils.dpToPxInt(selectedMediaRecyclerView.resources, 16)))
            ItemTouchHelper(MediaDragCallback()).attachToRecyclerView(selectedMediaRecyclerView)

            val listAdapter = BatchMediaAdapter3(mutableListOf(), this@MediaPickerActivity, MediaSelectorCallback,
                    null,
                    MediaSelectedHandler(this@MediaPickerActivity),
                    MediaSelectorHandler(this@MediaPickerActivity, mediaRecyclerView), 0)
            listAdapter.selectionMode = !listAdapter.selectionMode
            if (!listAdapter.selectionMode) {
                listAdapter.items.forEach { if (it is MediaItem2) it.selected = false }
            }
            listAdapter.notifyDataSetChanged()
            mediaRecyclerView.layoutManager = GridLayoutManager(this@MediaPickerActivity, 4).apply {
                spanSizeLookup = GridSpanSizeLookup(this, listAdapter)
            }
            mediaRecyclerView.adapter = listAdapter
            mediaRecyclerView.addItemDecoration(
                    SpacingItemDecoration(AppUtils.dpToPxInt(mediaRecyclerView.resources, 2), 0, 0,
                            0, AppUtils.dpToPxInt(mediaRecyclerView.resources, 32)))
            (mediaRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            mediaRecyclerView.addOnScrollListener(MediaScrollListener(this@MediaPickerActivity))

            // With a maximum of 0 and nothing selected, isSelectionFull is true and Done starts
            // enabled.
            doneButton.isEnabled = isSelectionFull
            val params = bottomLayout.layoutParams
            // The bottom layout's height is set to the screen width, which makes it square.
            params.height = screenWidth
            bottomLayout.layoutParams = params
            // Dragging the panel resizes it between half and the whole screen width; on release it
            // snaps to half when the last move went down, else to the whole width.
            var touchY = 0f
            var isHide = false
            bottomLayout.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> { touchY = event.y; isHide = false; true }
                    MotionEvent.ACTION_MOVE -> {
                        val delta = touchY - event.y
                        val lp = view.layoutParams
                        lp.height = min(screenWidth, max(screenWidth / 2, lp.height + delta.toInt()))
                        bottomLayout.layoutParams = lp
                        isHide = delta < 0f
                        true
                    }
                    MotionEvent.ACTION_UP -> { animateBottomLayoutHeight(if (isHide) screenWidth / 2 else screenWidth); true }
                    else -> false
                }
            }

            // The subscription must come before loadChildMedia, because a sync started there reports
            // back only through mediaEventListener; and after the lists are set up, since the bus
            // hands a new subscriber the last event at once.
            MediaCacheRepository.subscribe(mediaEventListener, MediaChangedEvent::class.java,
                    MediaFetchingFailureEvent::class.java, MediaUpdatedEvent::class.java)
            loadChildMedia(currentChild)
            scrollToMedia(selectedList.firstOrNull())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This balances the subscription made in onCreate.
        MediaCacheRepository.unsubscribe(mediaEventListener)
    }

    fun animateBottomLayoutHeight(height: Int) {
        // No animator is started when the layout is already at the target height.
        if (binding.bottomLayout.height == height) {
            return
        }
        ValueAnimator.ofInt(binding.bottomLayout.height, height).also {
            it.duration = 200L
            it.interpolator = AccelerateDecelerateInterpolator()
            it.addUpdateListener(AnimatorHeightListener(it, this))
            it.start()
        }
    }

    fun loadChildMedia(currentChild: Child) {
        val media = MediaCacheRepository.getMediaList(currentChild.id)
        // An empty cache starts a sync with the spinner on. The grid is filled later from
        // mediaEventListener.
        if (media.isEmpty()) {
            binding.refreshLayout.isRefreshing = true
            MediaCacheRepository.syncChild(currentChild.id)
        } else {
            updateMediaGrid(currentChild, media)
            binding.refreshLayout.isRefreshing = false
        }
    }

    val selectedMediaList: List<Media>
        get() {
            return (binding.selectedMediaRecyclerView.adapter as ItemListAdapter2).items.toList()
        }

    val isSelectionFull: Boolean
        get() {
            return binding.selectedMediaRecyclerView.adapter!!.itemCount == maxSelectedCount
        }

    fun scrollToMedia(media: Media?) {
        media ?: return
        val listAdapter = binding.mediaRecyclerView.adapter as BatchMediaAdapter3
        // Media is matched by id alone here. removeSelectedMedia also compares childId.
        val position = listAdapter.items.indexOfFirst { it is MediaItem2 && it.media.id == media.id }
        if (position >= 0) {
            val layoutManager = binding.mediaRecyclerView.layoutManager as GridLayoutManager
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // For a target before `first`, the index passed is 15 past the target, capped at the
            // last adapter index. Position 40 gives 54, and with only 10 items position 5 gives 9.
            // For a target past `last`, the index is 15 before the target, floored at 0, so 40
            // gives 25. scrollToPosition then runs in every case.
            if (position < first) {
                (binding.mediaRecyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                        min(position + 15, binding.mediaRecyclerView.adapter!!.itemCount) - 1, 0)
            } else if (position > last) {
                (binding.mediaRecyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(max(position - 15, 0), 0)
            }
            binding.mediaRecyclerView.scrollToPosition(position)
        }
    }

    fun updateMediaGrid(currentChild: Child, mediaList: List<Media>) {
        // Only images go into the grid. The empty-album text also depends on this filtered list.
        val list = mediaList.filter { it.mediaType == MediaType.IMAGE }
        val ts = currentChild.birthMills
        var dayMillis = -1L
        var dayStartMicros: Long
        val itemList = mutableListOf<ListItem>()
        val mediaListCache = mutableListOf<Media>()
        list.sortedWith(MediaTimeComparator()).forEach {
            // localTimeMicros divided by 1000 gives milliseconds.
            dayStartMicros = it.localTimeMicros / 1000L
            // Both values are epoch milliseconds cut down to whole 86,400,000 ms days, and a new
            // header starts whenever the day index changes. For example, 172,800,000 ms is day 2
            // and 259,199,999 ms is still day 2.
            if (dayMillis / 24 / 60 / 60 / 1000 != dayStartMicros / 24 / 60 / 60 / 1000) {
                if (mediaListCache.size > 0) {
                    itemList += mediaListCache.map { media -> MediaItem2(media) }
                    mediaListCache.clear()
                }
                // Each day header gets the child's birthTs together with the time of the first
                // media of that day.
                itemList += GroupItem(ts, it.localTimeMillis)
                dayMillis = dayStartMicros
            }
            mediaListCache += it
        }
        // This flushes the last day's batch, which the loop never flushes itself.
        itemList += mediaListCache.map { media -> MediaItem2(media) }
        val selectedList = selectedMediaList
        itemList.forEach {
            if (it is MediaItem2) {
                // A cell shows as selected only if the selected media with this id belongs to the
                // child now shown. A same-id selection made under another child leaves it
                // unselected.
                val selected = selectedList.firstOrNull { m -> m.id == it.media.id }
                it.selected = selected != null && selected.childId == currentChild.id
            }
        }
        (binding.mediaRecyclerView.adapter as BatchMediaAdapter3).also {
            it.items = itemList
            it.notifyDataSetChanged()
            // The mode is set after the data change is announced.
            it.mode = currentChild.albumType
        }
        if (list.isEmpty()) {
            binding.emptyAlbumTextView.fadeIn()
        } else {
            binding.emptyAlbumTextView.setGone()
        }
    }
}
