/*
 * Shows a feed of moments in a RecyclerView backed by MomentAdapter and keeps it in step with
 * events from MomentRepository. The subscription is made in onViewCreated and dropped in
 * onDestroyView, so the event handlers, which all reach views through requireView, only run while
 * the view exists. Data comes from the cached list or from sync in onReleaseResources, from
 * pull-to-refresh, and from loadMore fired by the scroll listener. The results arrive as events
 * that replace, append, patch or prepend adapter rows. The flags isLoading and loadFailed gate
 * refresh and load-more, while newMomentCount and hasPendingMoments drive the floating banner that
 * announces new moments.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.msgBox.MsgBoxCategory
import com.netease.boo.model.msgBox.MsgBoxTrigger
import com.netease.boo.repository.MomentEvent
import com.netease.boo.ui.MainActivity
import com.netease.qin.R
import kotlin.math.min
import kotlinx.coroutines.delay

class MomentFragment : BaseFragment() {
    /**
     * Set by MomentsLoadFailed and cleared by MomentsLoaded; while true, onScrolled will not start
     * another loadMore, though pull-to-refresh still can.
     */
    private var loadFailed = false
    /**
     * True while a sync or loadMore is in flight. The two load-result handlers clear it, and it
     * stops refresh and load-more from firing twice.
     */
    private var isLoading = false
    /**
     * Number of moments at the head of the cached list that count as unseen; showNewMomentTips
     * uses it as the end index of that list. displayMoments sets it, NewMomentsFetched adds to it,
     * and scrollToTop and the upward-scroll catch-up reset it to 0.
     */
    private var newMomentCount = 0
    /**
     * Set when a fetched batch was too large to insert. A tap on the banner then runs a full sync
     * instead of relying on the inserted rows, and a non-load-more MomentsLoaded clears it.
     */
    private var hasPendingMoments = false

    private val momentSubscriber = object : EventListener<MomentEvent> {
        override fun onEvent(event: MomentEvent) {
            when (event) {
                is MomentsLoaded -> {
                    // A load-more result is appended to the current rows; any other result
                    // replaces them.
                    if (event.isLoadMore) {
                        val ntfRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
                        val adapter = ntfRecyclerView.adapter as MomentAdapter
                        val data = event.moments
                        // An empty page means the end of the feed: hasMore turns off and only the
                        // last row, the loading row, is rebound.
                        if (data.isEmpty()) {
                            adapter.hasMore = false
                            adapter.notifyItemChanged(adapter.itemCount - 1)
                        } else {
                            adapter.loadFailed = false
                            // Inserting at moments.size appends, so existing positions stay valid.
                            adapter.moments.addAll(adapter.moments.size, data)
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        // A full reload supersedes any skipped large batch, so the banner tap no
                        // longer needs to sync.
                        hasPendingMoments = false
                        // With no moments, the empty-state view is shown and the adapter's rows
                        // are cleared.
                        if (event.moments.isEmpty()) {
                            requireView().findViewById<TextView>(R.id.emptyMomentTextView).text = ""
                            requireView().findViewById<TextView>(R.id.emptyMomentTextView).fadeIn()
                            val ntfRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
                            val adapter = ntfRecyclerView.adapter as MomentAdapter
                            adapter.moments.clear()
                            adapter.notifyDataSetChanged()
                        } else {
                            requireView().findViewById<TextView>(R.id.emptyMomentTextView).setGone()
                            showMoments(event.moments)
                        }
                    }

                    // Every result ends here so the spinner stops and a later refresh or load-more
                    // can start.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                    isLoading = false
                    loadFailed = false
                }

                is MomentsLoadFailed -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                    isLoading = false
                    loadFailed = true

                    val ntfRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
                    val adapter = ntfRecyclerView.adapter as MomentAdapter
                    // Per the comment below, one item means only the loading row exists, so
                    // nothing has loaded and the whole screen shows the network error; otherwise
                    // the footer row switches to its failed state.
                    if (adapter.itemCount == 1) {
                        // loadingBar 占据一格
                        requireView().findViewById<TextView>(R.id.emptyMomentTextView).text = getString(R.string.moment_frame_network_exception)
                        requireView().findViewById<TextView>(R.id.emptyMomentTextView).fadeIn()
                    } else {
                        adapter.loadFailed = true
                        adapter.hasMore = false
                        adapter.notifyItemChanged(adapter.itemCount - 1)
                    }
                }

                is MomentUpdated -> {
                    val momentRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
                    val adapter = momentRecyclerView.adapter as MomentAdapter
                    val updatedMoment = event.moment
                    // Rows are matched on location. An update for a moment not in the list is
                    // ignored, and the return leaves onEvent.
                    val momentIndex = adapter.moments.indexOfFirst { it.location == updatedMoment.location }
                    if (momentIndex < 0) {
                        return
                    }
                    adapter.moments[momentIndex] = updatedMoment
                    adapter.notifyItemChanged(momentIndex)
                }

                is MomentDeleteEvent -> {
                    val momentRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
                    val adapter = momentRecyclerView.adapter as MomentAdapter
                    // The deleted id is compared against each row's location; an unknown id
                    // removes nothing but still reaches the empty check below.
                    val momentIndex = adapter.moments.indexOfFirst { it.location == event.momentId }
                    if (momentIndex >= 0) {
                        adapter.moments.removeAt(momentIndex)
                        // When the last row is gone a full rebind is used instead of an
                        // item-removed notification.
                        if (adapter.itemCount == 0) {
                            adapter.notifyDataSetChanged()
                        } else {
                            adapter.notifyItemRemoved(momentIndex)
                        }
                    }
                    if (adapter.itemCount == 0) {
                        requireView().findViewById<TextView>(R.id.emptyMomentTextView).text = ""
                        requireView().findViewById<TextView>(R.id.emptyMomentTextView).fadeIn()
                    }
                }

                is NewMomentsFetched -> {
                    // This accumulates even when the fragment is not resumed. It is reset only by scrollToTop or
                    // by the catch-up in onScrolled.
                    newMomentCount += event.moments.size

                    // The UI is only touched while resumed; otherwise the event only adds to the
                    // count.
                    if (isResumed) {
                        val momentRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
                        val adapter = momentRecyclerView.adapter as MomentAdapter
                        if (!adapter.isEmpty()) {
                            // Batches above 99 are not inserted, only flagged. For example, 150
                            // new moments set hasPendingMoments, while 5 are prepended at position
                            // 0.
                            if (event.moments.size > 99) {
                                hasPendingMoments = true
                            } else if (event.moments.isNotEmpty()) {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                                val latestMoments = event.moments
                                val momentRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
                                val adapter = momentRecyclerView.adapter as MomentAdapter
                                adapter.moments.addAll(0, latestMoments)
                                // A range insert at 0 shifts the existing rows down without
                                // rebinding them.
                                adapter.notifyItemRangeInserted(0, latestMoments.size)

                                // 增量数据覆盖首项 Moment 时，处理分割区隐藏
                                val linearLayoutManager = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView).layoutManager as LinearLayoutManager
                                // Only when the top of the list is on screen is it scrolled up by
                                // the title's height and the title swapped for the top layout.
                                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                                    requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView).smoothScrollBy(0, -requireView().findViewById<TextView>(R.id.momentTitleTextView).height)
                                    requireView().findViewById<TextView>(R.id.momentTitleTextView).setInvisible()
                                    requireView().findViewById<LinearLayout>(R.id.momentTopLayout).fadeIn()
                                }
                            }

                            // The banner is refreshed in both the inserted and the skipped case.
                            showNewMomentTips()
                        }
                    }
                }
            }
        }
    }

    // Off: the moments tab shows no message box in this version, and these event types are not in it.
    // private val msgBoxListener = object : EventListener<MsgBoxEvent> {
    //     override fun onEvent(event: MsgBoxEvent) {
    //         when (event) {
    //             is MsgBoxPullRequest -> {
    //                 if (isResumed) {
    //                     if (isVisible) {
    //                         MsgBoxPuller.showForFragment(this@MomentFragment, MsgBoxCategory.ACTION_INDEX)
    //                     }
    //                 }
    //             }
    //         }
    //     }
    // }

    private val tabListener = object : MainActivity.TabChangeListener {
        // Registered in onViewCreated and removed in onDestroyView.
        override fun onTabChanged(lastTab: MainActivity.MainTab, newTab: MainActivity.MainTab) {
            // Only a repeat tap on the current MOMENT tab scrolls up.
            if (newTab == MainActivity.MainTab.MOMENT && lastTab == newTab) {
                scrollToTop()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frame_main_moment, container, false)
    }

    /**
     * Unsubscribing first stops events whose handlers call requireView, which would throw once the
     * view is destroyed.
     */
    override fun onDestroyView() {
        MomentRepository.eventBus.unsubscribe(momentSubscriber)
        // Off: the moments tab shows no message box in this version.
        // MsgBoxPuller.unsubscribe(msgBoxListener)
        (activity as? MainActivity)?.tabListeners?.remove(tabListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (isVisible) {
            // Off: the moments tab shows no message box in this version.
            // MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.SHOW_PAGE)
            // MsgBoxPuller.showForFragment(this@MomentFragment, MsgBoxCategory.ACTION_INDEX)
        }
    }

    /**
     * The body is handed to runWhenResumed. An empty adapter is filled from a snapshot of the
     * cache, or, if the cache is empty, a sync is started with the spinner on and isLoading set.
     * The confirmed child is synced in every case.
     */
    override fun onReleaseResources() {
        runWhenResumed {
            // Off: the moments tab shows no message box in this version.
            // MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.SHOW_PAGE)
            // MsgBoxPuller.showForFragment(this@MomentFragment, MsgBoxCategory.ACTION_INDEX)

            val momentRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
            val adapter = momentRecyclerView.adapter as MomentAdapter
            if (adapter.isEmpty()) {
                // toList takes a copy, so later changes to the repository's cache do not alter
                // what is shown.
                val cachedMoments = MomentRepository.cachedMoments.toList()
                if (cachedMoments.isNotEmpty()) {
                    showMoments(cachedMoments)
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
                    isLoading = true
                    MomentRepository.sync()
                }
            }

            syncConfirmedChild()
        }
    }

    /**
     * The adapter is attached before subscribing, so the casts to MomentAdapter in the event
     * handlers succeed from the first event.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.momentTitleTextView).applyTextStroke()
        requireView().findViewById<TextView>(R.id.momentTopTextView).applyTextStroke()
        requireView().findViewById<TextView>(R.id.newMomentTipsTextView).applyTextStroke()

        run {
            // Captured by the scroll listener: set when the user starts dragging while the banner
            // is visible, and used up on the next upward scroll to hide the banner.
            var justScrolled = false
            val ntfRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
            ntfRecyclerView.layoutManager = LinearLayoutManager(ntfRecyclerView.context)
            ntfRecyclerView.adapter = MomentAdapter(this, arrayListOf())
            ntfRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (requireView().findViewById<ConstraintLayout>(R.id.newMomentTipsLayout).visibility == View.VISIBLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        justScrolled = true
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A scroll with no vertical movement changes nothing here.
                    if (dy == 0) {
                        return
                    }
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager

                    // Upward scroll, toward newer moments.
                    if (dy < 0) {
                        if (justScrolled) {
                            justScrolled = false
                            hideNewMomentTips()
                        }
                        val adapter = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView).adapter as MomentAdapter
                        if (adapter.itemCount > 0) {
                            val firstViewTimestamp = (adapter.getItem(layoutManager.findFirstCompletelyVisibleItemPosition()))?.timestamp
                            // Assumes lastUpdateTime is set; displayMoments sets it on its first
                            // display.
                            val dataBaseTimestamp = MomentRepository.lastUpdateTime!!
                            // Reaching a moment newer than the stored mark means the new moments
                            // were seen, so the mark moves to the top item's timestamp and the
                            // count resets. For example, with a mark of 1000, a first visible
                            // timestamp of 1200 and a top item at 1500, the mark becomes 1500.
                            if (firstViewTimestamp != null && dataBaseTimestamp < firstViewTimestamp) {
                                val latestTimestamp = (adapter.getItem(0))?.timestamp
                                if (latestTimestamp != null) {
                                    MomentRepository.lastUpdateTime = latestTimestamp
                                }
                                if (view.isShown) {
                                    // Off: this version's AppMsgNotificationRepository has no moments badge to clear.
                                    // AppMsgNotificationRepository.postSettingBadge(0)
                                }
                                newMomentCount = 0
                            }
                        }
                    }

                    // While row 0 is visible, the title follows the top edge of the first child.
                    // Once it has moved its full height above the list (for example y = -50 with
                    // height 48), the top layout is shown instead.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        val firstVisibleView = layoutManager.getChildAt(0)
                        if (firstVisibleView != null) {
                            requireView().findViewById<TextView>(R.id.momentTitleTextView).fadeIn()
                            requireView().findViewById<TextView>(R.id.momentTitleTextView).y = layoutManager.getDecoratedTop(firstVisibleView).toFloat()
                            if (requireView().findViewById<TextView>(R.id.momentTitleTextView).y <= -requireView().findViewById<TextView>(R.id.momentTitleTextView).height) {
                                requireView().findViewById<LinearLayout>(R.id.momentTopLayout).fadeIn()
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.momentTopLayout).setInvisible()
                            }
                        }
                    }

                    val lastVisibleIndex = layoutManager.findLastVisibleItemPosition()
                    // Load-more fires only on a downward scroll, when no load is in flight and the
                    // last one didn't fail. The index must be in a 31-wide window below the item count. For
                    // example, with 50 items it fires for lastVisibleIndex 17 through 47.
                    if (dy > 0 && !isLoading && !loadFailed && lastVisibleIndex < layoutManager.itemCount - 2 && lastVisibleIndex >= layoutManager.itemCount - 33) {
                        // isLoading is set before the request so further scroll events in the same
                        // window do not fire it again.
                        isLoading = true

                        val momentRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
                        val adapter = momentRecyclerView.adapter as MomentAdapter
                        adapter.hasMore = true
                        adapter.loadFailed = false
                        // Rebinding the last row shows it in its loading state.
                        adapter.notifyItemChanged(adapter.itemCount - 1)

                        MomentRepository.loadMore()
                    }
                }
            })
        }

        run {
            val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            refreshLayout.setColorSchemeResources(R.color.colorAccent)
            // The spinner is drawn between 40 dp and 64 dp from the top, without scaling.
            val paddingInPx = AppUtils.dpToPxInt(refreshLayout.resources, 40)
            val paddingHeightInPx = AppUtils.dpToPxInt(refreshLayout.resources, 64)
            refreshLayout.setProgressViewOffset(false, paddingInPx, paddingHeightInPx)
            refreshLayout.setOnRefreshListener {
                // A refresh during a running load is dropped; the handlers for MomentsLoaded and
                // MomentsLoadFailed stop the spinner when that load finishes.
                if (isLoading) {
                    return@setOnRefreshListener
                }
                isLoading = true

                MomentRepository.sync()

                syncConfirmedChild()
            }
        }

        // A tap jumps to the top, clears the count and hides the banner; if a large batch was
        // skipped, a full sync brings it in.
        requireView().findViewById<ConstraintLayout>(R.id.newMomentTipsLayout).setClickAction {
            scrollToTop()

            if (hasPendingMoments) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
                MomentRepository.sync()

                syncConfirmedChild()
            }
        }

        (activity as? MainActivity)?.let {
            // The check keeps a recreated view from adding the same listener twice.
            if (!it.tabListeners.contains(tabListener)) {
                it.tabListeners.add(tabListener)
            }
        }

        // Lists exactly the five event classes the subscriber's when handles.
        MomentRepository.subscribe(
                momentSubscriber,
                MomentsLoaded::class.java,
                MomentsLoadFailed::class.java,
                MomentUpdated::class.java,
                MomentDeleteEvent::class.java,
                NewMomentsFetched::class.java
        )
        // Off: the moments tab shows no message box in this version.
        // MsgBoxPuller.subscribe(msgBoxListener, MsgBoxPullRequest::class.java)
    }

    /**
     * Turns the spinner on; displayMoments turns it off. A first fill is posted 100 ms later on
     * the title view, and later fills run at once.
     */
    private fun showMoments(moments: List<MomentBase>) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        val momentRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
        val adapter = momentRecyclerView.adapter as MomentAdapter
        if (adapter.isEmpty()) {
            requireView().findViewById<TextView>(R.id.momentTitleTextView).postDelayed(Runnable { displayMoments(moments) }, 100)
        } else {
            displayMoments(moments)
        }
    }

    /**
     * Runs only when a current child exists and its status is CONFIRMED.
     */
    private fun syncConfirmedChild() {
        val currentChild = AppPreferences.currentChild
        if (currentChild?.status == ConfirmStatus.CONFIRMED) {
            MediaCacheRepository.syncChild(currentChild.id)
        }
    }

    /**
     * Replaces all rows, saves the cache, and on the first display sets the stored mark from the
     * first moment. It then counts the moments newer than the mark as the index of the first
     * moment at or before it. For example, timestamps [500, 400, 300, 200] with a mark of 300 give
     * 2.
     */
    private fun displayMoments(moments: List<MomentBase>?) {
        val momentRecyclerView = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView)
        val adapter = momentRecyclerView.adapter as MomentAdapter
        adapter.moments.clear()
        // A null or empty list leaves the adapter empty.
        if (moments?.isNotEmpty() == true) {
            adapter.hasMore = false
            adapter.loadFailed = false
            adapter.moments.addAll(moments)
        }
        adapter.notifyDataSetChanged()
        MomentRepository.saveCachedMoments()

        if (MomentRepository.lastUpdateTime == null) {
            MomentRepository.lastUpdateTime = moments!![0].timestamp
        }
        val lastTimestamp = MomentRepository.lastUpdateTime!!
        val countInIndex = adapter.moments.indexOfFirst { it.timestamp <= lastTimestamp }
        // An index of 0, or -1 when no moment is at or before the mark, shows no banner.
        countInIndex.takeIf { it > 0 }?.also { newCount ->
            newMomentCount = newCount
            showNewMomentTips()
            requireView().findViewById<LinearLayout>(R.id.momentTopLayout).fadeIn()
            requireView().findViewById<TextView>(R.id.momentTitleTextView).let {
                // The title is lifted by its height while the top layout takes its place.
                it.y -= it.height
            }
            val linearLayoutManager = requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView).layoutManager as LinearLayoutManager
            // Places the first already-seen moment just below the top layout, so the new ones sit
            // above it.
            linearLayoutManager.scrollToPositionWithOffset(newCount, requireView().findViewById<LinearLayout>(R.id.momentTopLayout).height)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }

    /**
     * Does nothing unless the banner is visible. Otherwise it fades the banner out while sliding
     * it up 16 dp over 500 ms, then sets it gone.
     */
    fun hideNewMomentTips() {
        if (requireView().findViewById<ConstraintLayout>(R.id.newMomentTipsLayout).visibility != View.VISIBLE) {
            return
        }

        requireView().findViewById<ConstraintLayout>(R.id.newMomentTipsLayout).animate().withEndAction {
            requireView().findViewById<ConstraintLayout>(R.id.newMomentTipsLayout).setGone()
        }.alpha(0f).translationYBy(-AppUtils.dpToPxRaw(resources, 16f)).setDuration(500).start()
    }

    /**
     * Builds the banner from the first newMomentCount cached moments, so that count must stay
     * within the cache's size. The text counts moments not written by the current user: 0 gives
     * the to-top text, above 99 gives "99+", otherwise the number. Up to three avatar slots show
     * distinct authors; if there are more than three, the third slot becomes the "more" image. For
     * example, authors A, B, A, C, D give A and B and then the "more" image.
     */
    private fun showNewMomentTips() {
        val me = AppPreferences.user?.userId
        val candidateAvatars = arrayListOf<MomentBase>()
        val newMoments = MomentRepository.cachedMoments.subList(0, newMomentCount).toList()
        for (item in newMoments) {
            if (item.user.id != me) {
                candidateAvatars.add(item)
            }
        }
        val tipsCount = candidateAvatars.size
        requireView().findViewById<TextView>(R.id.newMomentTipsTextView).text = when {
            tipsCount == 0 -> getString(R.string.moment_frame_new_moment_tips_to_top)
            tipsCount > 99 -> getString(R.string.moment_frame_new_moment_tips).format("99+")
            else -> getString(R.string.moment_frame_new_moment_tips).format(tipsCount)
        }

        // Slots two, three and "more" are reset on each call so that avatars from an earlier,
        // larger set do not linger.
        requireView().findViewById<ImageView>(R.id.secondMemberAvatarImageView).setGone()
        requireView().findViewById<ImageView>(R.id.thirdMemberAvatarImageView).setGone()
        requireView().findViewById<ImageView>(R.id.moreAvatarImageView).setGone()

        val avatarSet = hashSetOf<String>()
        // HashSet.add returns false for a repeat, so the first moment per user id is kept, in
        // order.
        val deduplicatedAvatars = candidateAvatars.filter { avatarSet.add(it.user.id) }
        repeat(min(deduplicatedAvatars.size, 3)) { index ->
            when (index) {
                0 -> {
                    requireView().findViewById<ImageView>(R.id.firstMemberAvatarImageView).fadeIn()
                    requireView().findViewById<ImageView>(R.id.firstMemberAvatarImageView)
                            .loadUrlOrPlaceholder(deduplicatedAvatars[index].user.avatar, R.drawable.avatar_member_placeholder)
                }
                1 -> {
                    requireView().findViewById<ImageView>(R.id.secondMemberAvatarImageView).fadeIn()
                    requireView().findViewById<ImageView>(R.id.secondMemberAvatarImageView)
                            .loadUrlOrPlaceholder(deduplicatedAvatars[index].user.avatar, R.drawable.avatar_member_placeholder)
                }
                2 -> {
                    if (deduplicatedAvatars.size > 3) {
                        requireView().findViewById<ImageView>(R.id.moreAvatarImageView).fadeIn()
                    } else {
                        requireView().findViewById<ImageView>(R.id.thirdMemberAvatarImageView).fadeIn()
                        requireView().findViewById<ImageView>(R.id.thirdMemberAvatarImageView)
                                .loadUrlOrPlaceholder(deduplicatedAvatars[index].user.avatar, R.drawable.avatar_member_placeholder)
                    }
                }
            }
        }

        // If the banner is already showing, only its text and avatars change.
        if (requireView().findViewById<ConstraintLayout>(R.id.newMomentTipsLayout).visibility == View.VISIBLE) {
            return
        }
        // After 400 ms the banner fades in and slides down 16 dp, undoing the 16 dp upward slide
        // in hideNewMomentTips.
        scope.launchMain {
            delay(400)
            requireView().findViewById<ConstraintLayout>(R.id.newMomentTipsLayout).animate().withStartAction {
                requireView().findViewById<ConstraintLayout>(R.id.newMomentTipsLayout).fadeIn()
            }.alpha(1f).translationYBy(AppUtils.dpToPxRaw(resources, 16f)).setDuration(500).start()
        }
    }

    /**
     * Used by the repeat tab tap and the banner tap. It smooth-scrolls to position 0, then resets
     * the count and hides the banner.
     */
    private fun scrollToTop() {
        val smoothScroller = FastSmoothScroller(requireContext())
        smoothScroller.targetPosition = 0
        requireView().findViewById<RecyclerView>(R.id.ntfRecyclerView).layoutManager?.startSmoothScroll(smoothScroller)

        newMomentCount = 0
        hideNewMomentTips()
        // Off: this version's AppMsgNotificationRepository has no moments badge to clear.
        // AppMsgNotificationRepository.postSettingBadge(0)
    }
}
