package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.PageSource
import com.netease.boo.model.msgBox.MsgBox
import com.netease.boo.repository.UploadRepository
import com.netease.boo.ui.MainActivity
import com.netease.boo.util.view.fastScroller.FastScroller
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.qin.R
import kotlin.math.max
import unnamed.AnalyticsBusHolder.AnalyticsBus

class AlbumFragment2 : BaseFragment(), ProgressListener {
    lateinit var currentChild: Child

    var quickLocateTab = 0

    private var pendingLocate = false
    private var loadStartTime = 0L

    private var refreshOffsetDp = 48

    var fastScrollBubble: BubbleTextView? = null

    private val viewCache = hashMapOf<Int, View?>()

    private var locateMode = FocusDirection.NEXT_OR_CURRENT

    var headerOffset: Int = 0
    var toolbarOffset: Int = 0
    var bannerOffset: Int = 0

    /** AlbumLayoutListener measures the header rows while this is false. */
    var layoutMeasured = false

    private val bubbleShownByChild = linkedMapOf<String, Boolean>()

    private val msgEventListener = EventListener<AbstractPlaceholder> { event ->
        val adapter = view?.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter ?: return@EventListener
        when (event) {
            is MsgBoxReceivedEvent -> {
                val currentChild = ChildrenRepository.currentChild ?: return@EventListener
                // A child with no images and no videos ignores message box changes.
                if (currentChild.imageCount == 0 && currentChild.videoCount == 0) return@EventListener
                // A null childId applies to every child.
                if (event.childId != null && event.childId != currentChild.id) return@EventListener
                val msgBox = event.msgBox
                // Tracking is posted only when the message type changes, and never for
                // "network_unavailable".
                if (msgBox != null && msgBox.clientMsgType != "network_unavailable" && currentMsgBox.clientMsgType != msgBox.clientMsgType) TrackingEvent(msgBox.id, msgBox.clientMsgType, msgBox.childId ?: currentChild.id).track()
                currentMsgBox = msgBox ?: MsgBoardManager.DEFAULT_BOX
                if (adapter.data.isNotEmpty()) {
                    // The list keeps the child info item at index 0 and the message board item at
                    // index 1. This cast depends on that layout whenever the list is non-empty.
                    val msgBoxViewState = (adapter.data[1] as MsgBoardItem).msgBox
                    if (msgBoxViewState.id != currentMsgBox.id) {
                        adapter.data[1] = MsgBoardItem(currentMsgBox)
                        adapter.notifyItemChanged(1)
                    }
                }
            }
            is MsgBoardRenderEvent -> {
                if (!isHidden) {
                    toolbarOffset = event.measureHeight
                    updateFastScrollerMargin()
                }
            }
        }
    }

    private val mediaEventListener = EventListener<UploadEvent> { event ->
        // handle upload event
        val adapter = view?.findViewById<RecyclerView>(R.id.albumRecyclerView)?.adapter as? MainAlbumAdapter ?: return@EventListener
        when (event) {
            is ChildSelectedEvent -> {
                currentChild = ChildrenRepository.currentChild ?: return@EventListener
                // This picks the media with the largest localTimeMillis. An empty medias list
                // ends handling without saving a scroll position.
                val latestMedia = event.mediaList.maxByOrNull {
                    it.localTimeMillis
                } ?: return@EventListener
                
                val mediaTimeMicros = latestMedia.localTimeMicros
                val mediaHash = latestMedia.mediaHash
                
                val itemOffset = AppUtils.dpToPxInt(resources, 88)

                val scrollInfo = AlbumScrollInfo(mediaTimeMicros, mediaHash, itemOffset, fastScrollBubble?.isVisible ?: false)
                scrollInfoByChild[currentChild.id] = scrollInfo
            }
            is MediaUploadSuccessEvent -> {
                // Upload events for other children are ignored.
                if (!event.childIds.any { it == currentChild.id }) return@EventListener
                val media = event.media
                when (media.mediaType) {
                    // Counts are nullable, and a null count stays null.
                    MediaType.VIDEO -> currentChild.videoCount = currentChild.videoCount?.plus(1)
                    MediaType.IMAGE -> currentChild.imageCount = currentChild.imageCount?.plus(1)
                    else -> {}
                }
                adapter.updateMediaUploadState(media, UploadState.SUCCESS)
                val child = currentChild
                val list = adapter.data
                if (list.isNotEmpty()) {
                    // Slot 0 is replaced so the header shows the updated counts.
                    list[0] = ChildInfoItem(child)
                    adapter.notifyItemChanged(0, MainAlbumAdapter.ChildInfoPayloads(child))
                }
            }
            is UploadRunningEvent -> {
                if (!event.childIds.any { it == currentChild.id }) return@EventListener
                adapter.updateMediaUploadState(event.uploadMedia.toMedia(""), UploadState.RUNNING)
                // Only the first ChildTagsRemovedEvent shifts the top offset and starts the
                // network check. Later ones only update that media's state until EmptyScope clears
                // pendingLocate.
                if (!pendingLocate) {
                    pendingLocate = true
                    // Stored 700 ms ahead, so the EmptyScope branch measures its remaining wait
                    // from a point 1700 ms after this event.
                    loadStartTime = System.currentTimeMillis() + 700L
                    adapter.setTopOffset(refreshOffsetDp)
                    MsgBoardManager.startToCheckNetworkState(this@AlbumFragment2.requireContext())
                    applyRefreshOffset()
                }
            }
            is UploadFailedEvent -> {
                if (!event.childIds.any { it == currentChild.id }) return@EventListener
                adapter.updateMediaUploadState(event.uploadMedia.toMedia(""), UploadState.FAILED)
            }
            is ScrollToTopEvent -> {
                val delay = if (isAdded) {
                    // The delay waits until 1700 ms after the first ChildTagsRemovedEvent, plus a
                    // fixed 1250 ms. For example, with loadStartTime set at t=0 to 700 and this
                    // event at t=500, the remainder is 1200 and the delay is 2450 ms. Past t=1700
                    // the delay is just 1250 ms.
                    val remainLoadDelay = loadStartTime + 1000L - System.currentTimeMillis()
                    max(remainLoadDelay, 0L).plus(1250L)
                } else {
                    0L
                }
                val recyclerView = view?.findViewById<RecyclerView>(R.id.albumRecyclerView) ?: return@EventListener
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                recyclerView.itemAnimator?.run { changeDuration = 0 }
                ChildrenRepository.updateChild(currentChild)
                // The scroll task is scheduled only when the layout manager reports index 0.
                // Otherwise the pending-locate state is undone at once.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    recyclerView.postDelayed({
                        pendingLocate = false
                        adapter.setTopOffset(0)
                        MsgBoardManager.stop()
                    }, delay)
                } else {
                    pendingLocate = false
                    adapter.setTopOffset(0)
                    MsgBoardManager.stop()
                }
                val refreshLayout = getCachedView(R.id.refreshLayout) as SwipeRefreshLayout
                // Restores the refresh range to -40 dp..24 dp after the pending-locate offset.
                refreshLayout.setProgressViewOffset(false, -AppUtils.dpToPxInt(resources, 40), AppUtils.dpToPxInt(resources, 24))
            }
        }
    }

    private var pendingScroll = false

    data class AlbumScrollInfo(val mediaTimeMicros: Long, val mediaHash: String, val itemOffset: Int, val bubbleVisible: Boolean)

    private val scrollInfoByChild = hashMapOf<String, AlbumScrollInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frame_album, container, false)
    }

    override fun onDestroyView() {
        // Undoes the subscriptions from onViewCreated. The listeners reach into the view, so they
        // must not outlive it.
        UploadRepository.unsubscribe(mediaEventListener)
        MsgBoardManager.unsubscribe(msgEventListener)
        UploadProgressRegistry.unregister(PageSource.HOMEPAGE)
        (activity as? MainActivity)?.tabListeners.run {
            this?.remove(tabListener)
        }
        MsgBoardManager.stop()
        super.onDestroyView()
        viewCache.clear()
    }

    private val tabListener = object : MainActivity.TabChangeListener {
        override fun onTabChanged(lastTab: MainActivity.MainTab, newTab: MainActivity.MainTab) {
            if (newTab == MainActivity.MainTab.HOMEPAGE && lastTab == newTab) {
                val recyclerView = getCachedView(R.id.albumRecyclerView) as RecyclerView
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val supposedHeight = SupposedHeight()
                // Same 10-item clamp as the quick-locate result, applied when the homepage tab is
                // tapped again.
                if (firstVisiblePosition > 10) {
                    supposedHeight.a = 10
                } else if (firstVisiblePosition < -10) {
                    supposedHeight.a = -10
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isResumed) {
                        // A zero offset leaves the current scroll position unchanged.
                        if (supposedHeight.a != 0) layoutManager.scrollToPosition(supposedHeight.a)
                        Handler(Looper.getMainLooper()).postDelayed({ smoothScrollTo(0, layoutManager) }, 100)
                    }
                }, 50)
            } else if (lastTab == MainActivity.MainTab.HOMEPAGE) {
                val currentChild = ChildrenRepository.currentChild ?: return
                scrollToChild(FocusDirection.NEXT_OR_CURRENT, currentChild.id)
            }
        }
    }

    override fun onPause() {
        // currentChild is set only once ChildrenRepository has a child, so the save is skipped
        // before then.
        if (this::currentChild.isInitialized) {
            scrollToChild(FocusDirection.NEXT_OR_CURRENT, currentChild.id)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val c = ChildrenRepository.currentChild
        if (c != null) {
            currentChild = c
        }
        ChildrenRepository.syncMemberMap(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tX = FloatValue()
        val tY = FloatValue()
        (getCachedView(R.id.albumRecyclerView) as RecyclerView).run {
            addOnScrollListener(AlbumScrollListener())
            layoutManager = LinearLayoutManager(context)
            // The decoration is added in the same branch, so it is attached only together with a
            // new adapter.
            if (adapter == null) {
                adapter = MainAlbumAdapter(context, this@AlbumFragment2, childFragmentManager, 1, scope, mutableListOf(), PageSource.HOMEPAGE)

                addItemDecoration(
                    TimelineItemDecoration(context, true, true, 6)
                )
            }
        }

        (getCachedView(R.id.fastScroller) as FastScroller).run {
            setBubbleText(object : FastScroller.BubbleTextProvider {
                override fun getText(): String {
                    val firstVisiblePosition = ((getCachedView(R.id.albumRecyclerView) as RecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val adapter = (getCachedView(R.id.albumRecyclerView) as RecyclerView).adapter as MainAlbumAdapter
                    val item = adapter.getItemTimestamp(firstVisiblePosition)
                    return DateFormatter.formatAge(item, currentChild.birthMills, false, true, currentChild.albumType)
                }
            })
            setFastScrollerListener(object : FastScroller.ScrollListener {
                override fun onScrollStart() {
                    hideSearchBubble()
                    TrackingEvent(12).track()
                    // 进入快速定位页面
                    val layoutManager = (getCachedView(R.id.albumRecyclerView) as RecyclerView).layoutManager as LinearLayoutManager
                    val adapter = (getCachedView(R.id.albumRecyclerView) as RecyclerView).adapter as MainAlbumAdapter

                    // 这里通过估算滚动条中间偏下位置对应的 item 作为快速定位的起始时间戳
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Midpoint of the first and last values the layout manager gives. For example,
                    // 4 and 10 give 7, then 8 after the step below. When V0() is 0, the start
                    // position is 0.
                    var focusPosition = if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                        firstVisibleItemPosition + (lastVisibleItemPosition - firstVisibleItemPosition) / 2
                    } else {
                        0
                    }
                    // Step one item past the midpoint, kept within c() - 1.
                    if (focusPosition < adapter.itemCount - 1) {
                        focusPosition += 1
                    }

                    // The item timestamp is scaled by 1000 before launch. Request code 2 is
                    // matched in onActivityResult, which reads back the chosen tab and target.
                    val mills = adapter.getItemTimestamp(focusPosition) * 1000
                    val allMedias = MediaCacheRepository.filterMedia(currentChild.id, null)
                    QuickLocateActivity.launch(this@AlbumFragment2, allMedias, mills, quickLocateTab, 2)
                }

                override fun onScrollEnd() {
                    val bubbleShown = fastScrollBubble?.isVisible ?: false
                    val handle = getCachedView(R.id.fastScroller) as FastScroller
                    val handleTop = handle.handle.y - 0
                    // The hint needs the handle to have moved at least 5% down the scroller. With
                    // a scroller 2000 px tall, the handle's y must be 100 or more.
                    if (AppPreferences.mainFrameSearchGuide && !bubbleShown && handleTop / handle.height.toFloat() >= 0.05F) {
                        val groupItems = (getCachedView(R.id.albumRecyclerView) as RecyclerView).adapter?.let { it as? MainAlbumAdapter }?.data
                                ?.filterIsInstance<GroupItem>() ?: return
                        val medias = groupItems.toList()
                                .filter { it.groupTimeLocalMills > it.childBirthTimeMillis }
                        val mediaGroup = medias.groupBy {
                            it.groupTimeLocalMills
                        }
                        val size = mediaGroup.size
                        // 相册天数小于 30 天 或者 宝宝出生。未超过 3 天则不弹提示
                        if (size <= 30 && (size <= 0 || DateFormatter.daysBetween(System.currentTimeMillis(), medias[0].childBirthTimeMillis) < 3)) {
                            return
                        }
                        val guideShown = (activity as MainActivity).isGuideShown(MainActivity.SidebarGuideType.HOMEPAGE_SEARCH)
                        // Each child gets the hint once unless the guide is already marked shown.
                        // The flag is set before the queue check below, so a child can be marked
                        // even when the hint is not displayed.
                        if (!guideShown && bubbleShownByChild[currentChild.id] == true) return
                        bubbleShownByChild[currentChild.id] = true
                        // Shown only when HOMEPAGE_SEARCH is at the head of the activity's pending
                        // guide queue.
                        if ((activity as MainActivity).pendingGuides.peek() != MainActivity.SidebarGuideType.HOMEPAGE_SEARCH) return
                        // The bubble is created and added to the frame layout once, so the SHOW
                        // analytics event is posted only on creation.
                        if (fastScrollBubble == null) {
                            fastScrollBubble = BubbleTextView(requireContext()).apply {
                                this.text = getString(R.string.function_guide_fast_scroller)
                                (getCachedView(R.id.albumFrameLayout) as FrameLayout).addView(this)
                                AnalyticsBus.post(FunctionGuideEvent(FunctionGuideEvent.Source.HOMEPAGE_SEARCH, FunctionGuideEvent.Action.SHOW))
                            }
                        }
                        fastScrollBubble!!.post {
                            // The bubble is shown only while the album is visible.
                            if (isVisible) {
                                val handle = (getCachedView(R.id.fastScroller) as FastScroller).handle
                                fastScrollBubble!!.showAt(handle, AppUtils.dpToPxRaw(resources, 24f), -AppUtils.dpToPxRaw(resources, 6f), 8)
                            }
                        }
                    }
                }

                override fun onScrollPositionChanged() {
                    val handle = (getCachedView(R.id.fastScroller) as FastScroller).handle
                    val bubble = fastScrollBubble

                    bubble?.run {
                        val view = handle
                        val location = IntArray(2)
                        view.getLocationOnScreen(location)
                        // Centres the bubble on the handle, then raises it 6 dp. A 60 px handle
                        // and a 40 px bubble give the handle's screen y + 10 px - 6 dp.
                        val yPos = location[1] + (view.height - this.height) / 2.0F - AppUtils.dpToPxRaw(this@AlbumFragment2.resources, 6F)
                        this.y = yPos
                    }
                }
            })
        }

        val albumTouchListener = View.OnTouchListener { _, event -> onRightSlideBarTouch(tX, tY, event) }
        getCachedView(R.id.rightSlideBar)!!.setOnTouchListener(albumTouchListener)

        // 注册 upload bus 事件
        // The bus hands its last event over as the listener subscribes, so the child is set first.
        ChildrenRepository.currentChild?.let { currentChild = it }
        UploadRepository.subscribe(mediaEventListener, MediaUploadSuccessEvent::class.java, UploadDoneEvent::class.java, UploadRunningEvent::class.java,
                UploadFailedEvent::class.java, BatchUpdateUploadStateEvent::class.java, ScrollToTopEvent::class.java, ChildSelectedEvent::class.java)

        MsgBoardManager.subscribe(msgEventListener, MsgBoxReceivedEvent::class.java, MsgBoardRenderEvent::class.java)

        UploadProgressRegistry.trackers[PageSource.HOMEPAGE] = this

        (getCachedView(R.id.refreshLayout) as SwipeRefreshLayout).run {
            setColorSchemeResources(R.color.colorAccent)
            setOnRefreshListener(AlbumRefreshListener(this@AlbumFragment2, this))
        }


        (activity as? MainActivity)?.tabListeners?.run {
            // Checked first so a recreated view does not register the listener twice.
            if (!contains(tabListener)) {
                add(tabListener)
            }
        }

        // 如果还有待消化的上传相册事件储备
        if (UploadRepository.doneCount > 0) {
            // Leftover upload results are taken up only when the batch belongs to the signed-in
            // user.
            if (UploadRepository.currentBatchId != null && UploadRepository.currentBatchId == AppPreferences.user2?.userId) {
                pendingLocate = true
                val adapter = (getCachedView(R.id.albumRecyclerView) as RecyclerView).adapter as? MainAlbumAdapter ?: return
                adapter.setTopOffset(refreshOffsetDp)
                MsgBoardManager.startToCheckNetworkState(this.requireContext())
                applyRefreshOffset()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1, 3 -> {
                pendingScroll = false
            }
            2 -> {
                pendingScroll = false
                if (resultCode == Activity.RESULT_OK && data != null) {
                    quickLocateTab = data.getIntExtra("quick_locate_current_tab", 0)
                    val isGoTop = data.getBooleanExtra("quick_locate_go_top", false)
                    val focusPosition: Int
                    if (isGoTop) {
                        focusPosition = 0
                    } else {
                        val mediaTimeMicros = data.getLongExtra("quick_locate_media_time_micros", 0L)
                        val mediaHash = data.getStringExtra("quick_locate_media_hash") ?: ""
                        // A zero time or empty hash means no target was returned, so nothing
                        // scrolls.
                        if (mediaTimeMicros == 0L || mediaHash == "") return
                        var target = (getCachedView(R.id.albumRecyclerView) as RecyclerView).adapter!!.let { it as MainAlbumAdapter }.findMediaPosition(mediaTimeMicros, mediaHash)
                        // Walk back to the nearest GroupItem so the group header lands at the
                        // focus position. A negative result skips the loop and fails the
                        // focusPosition >= 0 check, so no scroll happens.
                        while (target > 0) {
                            if ((getCachedView(R.id.albumRecyclerView) as RecyclerView).adapter!!.let { it as MainAlbumAdapter }.data[target] is GroupItem)
                                break
                            target--
                        }
                        focusPosition = target
                    }
                    val recyclerView = getCachedView(R.id.albumRecyclerView) as RecyclerView
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    if (focusPosition >= 0) {
                        val supposedHeight = SupposedHeight()
                        // Jumps of more than 10 items pass 10 or -10 to the delayed task. Nearby
                        // targets pass the default SupposedHeight.
                        if (firstVisiblePosition - focusPosition > 10) {
                            supposedHeight.a = 10
                        } else if (focusPosition - firstVisiblePosition > 10) {
                            supposedHeight.a = -10
                        }
                        Handler(Looper.getMainLooper()).postDelayed(DelayedScrollTask(this, supposedHeight, layoutManager, focusPosition), 50)
                    }
                }
            }
        }
    }

    var currentMsgBox: MsgBox

    init {
        // Listeners declared above read currentMsgBox only when events arrive, after this has run.
        currentMsgBox = MsgBoardManager.DEFAULT_BOX
    }

    override fun onProgress(progress: Long, mediaHash: String) {
        // The progress value is stored as the time field with offset 0, then applied at once.
        scrollInfoByChild[currentChild.id] = AlbumScrollInfo(progress, mediaHash, 0, fastScrollBubble?.isVisible ?: false)
        scrollToSavedPosition()
    }

    // 用于保存滚动位置
    fun rememberScrollPosition(media: Media, itemOffset: Int, childId: String) {
        val scrollInfo = AlbumScrollInfo(media.localTimeMicros, media.mediaHash, itemOffset, fastScrollBubble?.isVisible ?: false)
        scrollInfoByChild[childId] = scrollInfo
        // Marks the saved position to be applied by the next scrollToSavedPosition.
        pendingScroll = true
    }

    /**
     * Kotlin's getOrPut treats a stored null as absent, so a lookup that found no view is retried
     * on the next call. The cache is cleared in onDestroyView so a new view never gets views from
     * the old layout.
     */
    fun getCachedView(@IdRes viewId: Int): View? = viewCache.getOrPut(viewId) { this.view?.findViewById(viewId) }

    fun scrollToSavedPosition() {
        val layoutManager = (getCachedView(R.id.albumRecyclerView) as RecyclerView).layoutManager as LinearLayoutManager
        val scrollInfo = scrollInfoByChild[currentChild.id]
        val adapter: MainAlbumAdapter
        if (scrollInfo == null) {
            layoutManager.scrollToPosition(0)

        } else {
            // Saved info is applied only while pendingScroll is set. Returning from request codes
            // 1, 2 or 3 clears it.
            if (!pendingScroll) {
                return
            }
            adapter = (getCachedView(R.id.albumRecyclerView) as RecyclerView).adapter as MainAlbumAdapter

            val position = when (locateMode) {
                FocusDirection.NEXT_OR_CURRENT -> adapter.findMediaPosition(scrollInfo.mediaTimeMicros, scrollInfo.mediaHash)
                FocusDirection.EXACTLY_BEFORE -> {
                    var target = adapter.findMediaPosition(scrollInfo.mediaTimeMicros, scrollInfo.mediaHash)
                    val timeMicros = scrollInfo.mediaTimeMicros
                    val day = DateFormatter.format(timeMicros / 1000)
                    // Walk back from the found position to the first MediaItemSelection that holds
                    // media from the same day as the saved time, or media later than it. If none
                    // matches, the found position is kept.
                    for (i in target downTo 0) {
                        if (adapter.data[i] is MediaItemSelection) {
                            val medias = (adapter.data[i] as MediaItemSelection).content
                            if (medias.any { day == DateFormatter.format(it.localTimeMicros / 1000) || timeMicros < it.localTimeMicros }) {
                                target = i
                                break
                            }
                        }
                    }
                    target
                }
            }

            val first = layoutManager.findFirstVisibleItemPosition()
            val end = layoutManager.findLastVisibleItemPosition()
            // Outside the range reported by the layout manager, the scroll always happens. Inside it,
            // it happens only when an offset was saved, so a visible item with offset 0 is left
            // alone.
            if (position !in first..end) {
                layoutManager.scrollToPositionWithOffset(position, scrollInfo.itemOffset)
            } else {
                if (scrollInfo.itemOffset != 0) {
                    layoutManager.scrollToPositionWithOffset(position, scrollInfo.itemOffset)
                }
            }
            if (scrollInfo.bubbleVisible && AppPreferences.mainFrameSearchGuide) {
                fastScrollBubble?.postDelayed({
                    // 可能在 postDelayed 的延迟时间内已关闭该提示
                    if (AppPreferences.mainFrameSearchGuide) {
                        fastScrollBubble?.visibility = View.VISIBLE
                    }
                }, 500)
            }
        }
        (getCachedView(R.id.fastScroller) as FastScroller).offsetHandle()
    }

    fun hideSearchBubble() {
        if (fastScrollBubble?.isVisible == true) {
            AnalyticsBus.post(FunctionGuideEvent(FunctionGuideEvent.Source.HOMEPAGE_SEARCH, FunctionGuideEvent.Action.CLOSE))
        }
        // Turning the preference off keeps the hint from coming back, including the delayed
        // re-show in scrollToSavedPosition.
        AppPreferences.mainFrameSearchGuide = false
        fastScrollBubble?.run {
            clearAnimation()
            setGone()
        }
        (activity as MainActivity).pendingGuides.remove(MainActivity.SidebarGuideType.HOMEPAGE_SEARCH)
    }

    fun scrollToChild(locateMode: FocusDirection, childId: String) {
        val adapter = (getCachedView(R.id.albumRecyclerView) as RecyclerView).adapter as MainAlbumAdapter
        val layoutManager = (getCachedView(R.id.albumRecyclerView) as RecyclerView).layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        // A negative index from the layout manager means nothing is remembered.
        if (first < 0) return
        val end = layoutManager.findLastVisibleItemPosition()
        val itemGroup = ((getCachedView(R.id.albumRecyclerView) as RecyclerView).adapter as MainAlbumAdapter).run {
            val groupIndex = nextGroupIndex(first)
            if (groupIndex >= 0 && data[groupIndex].type == ItemType.MEDIA)
                (data[groupIndex] as MediaItemSelection).content[0]
            else null
        } ?: return
        val position = adapter.nextGroupIndex(first)
        val view = layoutManager.findViewByPosition(position)
        val itemOffset: Int
        if (first <= position && position <= end) {
            itemOffset = view?.y?.toInt() ?: 0
        } else {
            itemOffset = (getCachedView(R.id.albumRecyclerView) as RecyclerView).let {
                // Off-screen targets are placed 100 dp above the list bottom. Without a context,
                // 200 px is used instead.
                it.height - (context?.resources?.let { res -> AppUtils.dpToPxInt(res, 100) } ?: 200)
            }
        }
        this.locateMode = locateMode
        rememberScrollPosition(itemGroup, itemOffset, childId)
    }

    @SuppressLint("InternalInsetResource")
    private fun applyRefreshOffset() {
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
        // With refreshOffsetDp 48, the range runs from the status bar height - 8 dp to the status
        // bar height + 56 dp. Without the status bar dimension, the height counts as 0.
        val from = statusBarHeight + AppUtils.dpToPxInt(resources, refreshOffsetDp - 56)
        val to = statusBarHeight + AppUtils.dpToPxInt(resources, refreshOffsetDp + 8)
        val refreshLayout = getCachedView(R.id.refreshLayout) as SwipeRefreshLayout
        // 控制刷新范围
        refreshLayout.setProgressViewOffset(false, from, to)
    }

    // 让快速滚动条顶部与相册头部、消息板高度对齐
    fun updateFastScrollerMargin() {
        val params = (getCachedView(R.id.fastScroller) as FastScroller).layoutParams as ViewGroup.MarginLayoutParams
        val refreshOffset = if (pendingLocate) AppUtils.dpToPxInt(resources, refreshOffsetDp) else 0
        val totalOffset = headerOffset + toolbarOffset + bannerOffset
        // For example, header 100 + toolbar 200 + banner 0 = 300 px, minus 16 dp and the handle's
        // top padding, and also minus refreshOffsetDp while pendingLocate is set.
        params.topMargin = totalOffset - AppUtils.dpToPxInt(resources, 16) - (getCachedView(R.id.fastScroller) as FastScroller).handle.paddingTop - refreshOffset
        (getCachedView(R.id.fastScroller) as FastScroller).layoutParams = params
    }

    /** Scrolls smoothly so the row at position comes to the top, unless the album is hidden. */
    fun smoothScrollTo(position: Int, layoutManager: RecyclerView.LayoutManager) {
        if (!isHidden) {
            val scroller = object : LinearSmoothScroller(requireContext()) {
                override fun getVerticalSnapPreference() = SNAP_TO_START
            }
            scroller.targetPosition = position
            layoutManager.startSmoothScroll(scroller)
        }
    }

    /**
     * The right edge's swipe: a horizontal swipe longer than 30dp opens quick locate at the time of
     * the rows in view, as the fast scroller does.
     */
    private fun onRightSlideBarTouch(startX: FloatValue, stopX: FloatValue, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // rawX is in screen coordinates, so the distance does not depend on where the view
                // sits.
                startX.value = event.rawX
                true
            }
            MotionEvent.ACTION_UP -> {
                stopX.value = event.rawX
                // Only horizontal travel counts, and its sign is dropped, so swipes either way
                // qualify.
                val distance = kotlin.math.abs(startX.value - stopX.value)
                // Shorter swipes return false and the event is not consumed.
                if (distance > (context?.resources?.let { AppUtils.dpToPxInt(it, 30) } ?: 100)) {
                    hideSearchBubble()
                    TrackingEvent(12).track()
                    val albumRecyclerView = requireView().findViewById<RecyclerView>(R.id.albumRecyclerView)
                    val linearLayoutManager = albumRecyclerView.layoutManager as LinearLayoutManager
                    val mainAlbumAdapter = albumRecyclerView.adapter as MainAlbumAdapter
                    val firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition()
                    val lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition()
                    // Middle of the visible range, or the first item when the list is at its top
                    var position = 0
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                        // Integer midpoint; for example, first 10 and last 20 give 15.
                        position = (lastVisiblePos - firstVisiblePos) / 2 + firstVisiblePos
                    }
                    // The item after the middle one, unless the middle is the last item, scaled by
                    // 1000.
                    val nowTimestamp = (if (position < mainAlbumAdapter.itemCount - 1)
                        mainAlbumAdapter.getItemTimestamp(position + 1)
                    else
                        mainAlbumAdapter.getItemTimestamp(position)) * 1000
                    QuickLocateActivity.launch(this, MediaCacheRepository.getMediaList(currentChild.id), nowTimestamp, quickLocateTab, 2)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    private class AlbumScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Message pulling is turned on while the list scrolls and off when it is idle.
            MsgBoxPuller.pullingEnabled = newState != RecyclerView.SCROLL_STATE_IDLE
        }
    }

}
