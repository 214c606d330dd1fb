/*
 * Runs the home album screen for the selected child. It keeps two child fragments, a timeline
 * (AlbumFragment2) and an empty-album card (AlbumFragment), and shows one of them, while also
 * driving the upload progress bar, the child switcher, the side bar entrance and its guide bubble.
 * Media, upload and children events arrive through listeners subscribed in onViewCreated and
 * dropped in onDestroyView. Media and upload-done events go through refreshAlbumState to
 * setAlbumState, and children events go through switchCurrentChild. Upload state lives in
 * uploadMediaList, which refreshUploadProgress counts to style the bar through updateUploadState.
 * The bar slides in with showUploadProgressBar and out on ScrollToTopEvent, and showEndTime links
 * the two so the bar stays open long enough.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.Media
import com.netease.boo.model.PageSource
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.boo.model.UploadMedia
import com.netease.boo.model.msgBox.MsgBox
import com.netease.boo.model.msgBox.MsgBoxTrigger
import com.netease.boo.repository.UploadRepository
import com.netease.boo.ui.MainActivity
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.fastScroller.FastScroller
import com.netease.qin.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.AnalyticsBusHolder.AnalyticsBus
import com.netease.boo.repository.ChildEvent
import com.netease.boo.repository.MediaEvent

/**
 * Tag under which the timeline fragment is added to the child fragment manager; it equals
 * AlbumState.ALBUM's label, which is how setAlbumState picks the fragment to show.
 */
const val TAG_ALBUM_FRAGMENT = "album"

/**
 * Tag of the empty-album card fragment; it equals AlbumState.EMPTY_ALBUM's label.
 */
const val TAG_EMPTY_ALBUM_FRAGMENT = "empty_album"

/**
 * Length in milliseconds of the bar's slide-in and slide-out; showUploadProgressBar also subtracts
 * showTime from it for the guide layout's slide.
 */
const val ANIMATION_DURATION = 500L

/**
 * Used twice by the hide path: as the threshold on time since the slide-in ended, and as the start
 * delay of the hide animation itself.
 */
const val ANIMATION_DELAY_MILLIS = 1000L

/**
 * Combined image and video count a confirmed child needs before onResume tries the side bar guide;
 * for example 20 images and 12 videos (32) qualify, while 29 in all do not.
 */
const val TIP_UPLOAD_IMAGE_COUNT_THRESHOLD = 30

class MainAlbumFragment : BaseFragment() {
    /**
     * Child whose album is shown; it is set from ChildrenRepository in onViewCreated, on
     * ChildrenLoaded and in switchCurrentChild. It may still be uninitialized when events arrive,
     * which is why albumListener and childrenListener test isInitialized first.
     */
    lateinit var currentChild: Child

    /**
     * State requested while the fragment's state was saved; setAlbumState parks it here and
     * onReturnToForeground replays it once.
     */
    var pendingState: AlbumState? = null

    /**
     * Last state asked of setAlbumState, recorded even when the transaction is deferred;
     * onSideBarEntranceClicked reads it to know whether the timeline's fast scroller is on screen.
     */
    var currentState: AlbumState? = null

    /**
     * Reuses the fragment the manager restored under its tag, if any, so a recreated screen does
     * not add a second timeline; otherwise a new one is made.
     */
    val albumFragment by lazy {
        childFragmentManager.findFragmentByTag(TAG_ALBUM_FRAGMENT) as? AlbumFragment2 ?: AlbumFragment2()
    }

    /**
     * Same lookup-or-create rule as albumFragment, for the empty-album card.
     */
    val emptyAlbumFragment by lazy {
        childFragmentManager.findFragmentByTag(TAG_EMPTY_ALBUM_FRAGMENT) as? AlbumFragment ?: AlbumFragment()
    }

    /**
     * Pairs each child fragment with its tag; onViewCreated adds from this list, and setAlbumState
     * shows the one whose tag equals the state's label and hides the other.
     */
    val fragmentsByTag by lazy {
        listOf(
            albumFragment to TAG_ALBUM_FRAGMENT,
            emptyAlbumFragment to TAG_EMPTY_ALBUM_FRAGMENT
        )
    }

    /**
     * Slide-out set built anew on each ScrollToTopEvent; it is cancelled in onDestroy.
     */
    var hideAnimator: AnimatorSet? = null

    /**
     * Slide-in set built by showUploadProgressBar; it is cancelled in onDestroy.
     */
    var showAnimator: AnimatorSet? = null

    /**
     * Once-per-second restyle loop that updateUploadState runs only for state 1; every later call
     * to updateUploadState cancels it before starting a new one or clearing it.
     */
    var uploadStateJob: Job? = null

    /**
     * Speed text loop started by the first onResume; later resumes reuse it, so a second loop is
     * not started.
     */
    var resumeJob: Job? = null

    /**
     * Child from the previous switchCurrentChild call, used to sync the message board only when
     * the child actually changes.
     */
    var lastChild: Child? = null

    /**
     * Percentage shown by both bars; it is set in onResume and by uploadSpeedListener, and reset
     * to 0 when every item is synced.
     */
    var uploadProgress = 0f

    /**
     * Wall-clock time at which the guide layout finished sliding in; the hide path compares it
     * with the current time to keep the bar open for at least minShowDuration.
     */
    var showEndTime = 0L

    // 总进度栏展开后至少保留的时长
    val minShowDuration = 1000L

    /**
     * Side bar guide bubble; it may be null, so every use here goes through a safe call, and
     * onResume starts sideBarGuideCoroutine only while it is null.
     */
    var uploadTipView: BubbleTextView? = null

    /**
     * Called with the current child when the side bar entrance is tapped, unless the tap is
     * ignored during a fast scroller touch.
     */
    var childChangeListener: ((Child) -> Unit)? = null

    var uploadEventListener: ((String, Child) -> Unit)? = null

    /**
     * Local copy of the active uploads: onResume refills it from UploadRepository, upload events
     * patch or remove entries by mediaHash, and refreshUploadProgress counts it by state code.
     */
    val uploadMediaList = mutableListOf<UploadMedia>()

    /**
     * Each label equals one fragment tag (TAG_ALBUM_FRAGMENT or TAG_EMPTY_ALBUM_FRAGMENT), which
     * setAlbumState relies on when matching.
     */
    enum class AlbumState(val label: String) {
        ALBUM("album"), EMPTY_ALBUM("empty_album")
    }

    /**
     * True while the next upload run should slide the bar in; it is cleared whenever
     * showUploadProgressBar is called here and set again by ScrollToTopEvent, so the slide-in
     * happens at most once between two ScrollToTopEvents.
     */
    var pendingUploadAnimation = true

    /**
     * Handles only media events for the current child: a fetch failure turns a running spinner
     * into a retry state, and every other handled event rebuilds the album through
     * refreshAlbumState.
     */
    val albumListener = object : MediaEventSubscriber {
        override fun onEvent(event: MediaEvent) {
            // Without a view there is nothing to update, so events arriving after the view is gone
            // are dropped.
            val loadingView = view?.findViewById<LoadingView>(R.id.loadingView) ?: return
            // Events can come before any child is set; the repository's current child fills the
            // gap, and with none the event is ignored.
            if (!::currentChild.isInitialized) {
                currentChild = ChildrenRepository.currentChild ?: return
            }
            val currentChildId = currentChild.id
            // MediaUpdateEvent carries several child ids, so it maps to the current id only when
            // that id is among them; any other event type is dropped here.
            val childId = when (event) {
                is MediaChangedEvent -> event.childId
                is MediaUpdatedEvent -> event.childId
                is MediaFetchingFailureEvent -> event.childId
                // a media edited in the preview (its date, say) takes its place in the timeline
                is MediaUpdateEvent -> if (currentChildId in event.childIds) currentChildId else return
                else -> return
            }
            if (childId != currentChildId) {
                return
            }
            when {
                event is MediaFetchingFailureEvent -> {
                    // A failure is shown only over an active load; if the spinner has already
                    // finished, the earlier result stands.
                    if (loadingView.state != LoadingView.LoadingState.LOADING) return
                    // Retry re-evaluates the album for the same child, which also marks the
                    // spinner loaded.
                    loadingView.setOnRetryListener { refreshAlbumState(currentChildId) }
                    loadingView.setFailed(event.reason.message)
                }
                event is MediaChangedEvent || event is MediaUpdatedEvent || event is MediaUpdateEvent -> {
                    refreshAlbumState(currentChildId)
                }
            }
        }
    }

    /**
     * Applies a state that setAlbumState deferred; clearing pendingState before the call lets
     * setAlbumState park it again if the state is still saved.
     */
    override fun onReturnToForeground() {
        pendingState?.let {
            pendingState = null
            setAlbumState(it)
        }
    }

    /**
     * Inflates the layout only; all wiring waits for onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frame_main_album, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.uploadTextView).applyTextStroke()
        view.findViewById<TextView>(R.id.uploadStatusTextView).applyTextStroke()

        // The bar starts disabled; resetUploadViews enables it once there are uploads, and the
        // empty branch of refreshUploadProgress disables it again.
        view.findViewById<ConstraintLayout>(R.id.uploadProgressLayout).isEnabled = false
        view.findViewById<ConstraintLayout>(R.id.uploadProgressLayout).setClickAction {
            // the upload queue is opened by its class name
            startActivity(Intent().setClassName(requireContext(), "com.netease.boo.ui.UploadQueueActivity"), null)
        }
        view.findViewById<FrameLayout>(R.id.switchChildLayout).setClickAction {
            // Each tap builds a fresh picker from a copy of the children list, marks the current
            // child and routes picks through ChildPopupListener with this popup.
            val layout = layoutInflater.inflate(R.layout.popup_window_children, null)
            val popupWindow = ChildPickerDialog(requireActivity().window, layout)
            val recyclerView: RecyclerView = layout.findViewById(R.id.childRecyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val childAdapter = ChildPickerAdapter(
                ChildrenRepository.childrenCopy, currentChild, ChildPopupListener(this@MainAlbumFragment, popupWindow)
            )
            recyclerView.adapter = childAdapter
            // Measuring with zero specs (unspecified) gives the content's natural width, which the
            // horizontal offset below needs before the window is shown.
            layout.measure(0, 0)
            // With more than five children the window is capped at five and a half rows of 73dp,
            // so the sixth row shows only half; for example, if 73dp is 219px the height is
            // 1204px. With five or fewer, the window keeps its own height.
            if (ChildrenRepository.childCount > 5) {
                popupWindow.height = (AppUtils.dpToPxInt(resources, 73) * 5.5).toInt()
            }
            // The x offset puts the popup's left edge at the anchor's left minus (width - 52dp),
            // so its right edge lands 52dp right of the anchor's left edge; the popup is also
            // lifted 8dp.
            popupWindow.showAsDropDown(
                view.findViewById(R.id.switchChildLayout),
                -(layout.measuredWidth - AppUtils.dpToPxInt(resources, 52)),
                -AppUtils.dpToPxInt(resources, 8),
                Gravity.BOTTOM
            )
        }
        view.findViewById<LinearLayout>(R.id.sideBarEntranceLayout).setClickAction {
            onSideBarEntranceClicked()
        }

        // Upload entry: it reports the tap, then, only when the host is a LockCheckActivity,
        // handles storage permissions, with PermissionRequestListener receiving the outcome.
        view.findViewById<FrameLayout>(R.id.uploadLayout).setClickAction {
            AnalyticsEvent3(UploadSource.HOMEPAGE).report()
            val permissions = UploadRepository.storagePermissions
            (activity as? LockCheckActivity)?.let { activity: LockCheckActivity ->
                val hasAllPermissions = permissions.all(activity::hasPermission)
                // True when the system would show a rationale for any of the permissions; it is
                // passed on to PermissionRequestListener.
                val activities = permissions.any(activity::shouldShowRequestPermissionRationale)
                val rationaleText = getString(R.string.permission_upload_desc)
                val confirmText = getString(R.string.confirm)
                val cancelText = getString(R.string.cancel)
                val isPermissionGranted = PermissionRequestListener(
                    hasAllPermissions, this@MainAlbumFragment, permissions, activities, activity
                )

                // Missing any one permission is enough to need the request.
                val needRequest = permissions.any {
                    ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
                }
                // The explanation dialog appears only when a rationale string exists and something
                // is missing, and it cannot be dismissed, so one of its two buttons must be
                // chosen, each handled by a PermissionRequester listener sharing
                // isPermissionGranted. Otherwise the call goes straight to
                // PermissionRequestFragment.
                if (rationaleText.isNotEmpty() && needRequest) {
                    MessageDialog(activity, rationaleText).apply {
                        negativeText = cancelText
                        negativeCallback = PermissionRequester.RationaleCancelListener(isPermissionGranted)
                        positiveText = confirmText
                        positiveCallback = PermissionRequester.RationaleConfirmListener(
                            activity, permissions, isPermissionGranted
                        )
                        cancelable = false
                    }.show()
                } else {
                    PermissionRequestFragment.requestPermissions(
                        activity, permissions, isPermissionGranted
                    )
                }
            }
        }

        // The repository's child wins when set; otherwise currentChild keeps its value, possibly
        // uninitialized until ChildrenLoaded.
        val currentChild2 = ChildrenRepository.currentChild
        if (currentChild2 != null) {
            currentChild = currentChild2
        }
        val fragmentManager = childFragmentManager
        // Both children are added hidden in one transaction, skipping any the manager already
        // holds after recreation, so setAlbumState later only has to show and hide.
        fragmentManager.beginTransaction().run {
            fragmentsByTag.forEach { (fragment, tag) ->
                if (!fragmentManager.fragments.contains(fragment)) {
                    add(R.id.mainAlbumFrameContainer, fragment, tag)
                    hide(fragment)
                }
            }
            commit()
        }

        // These subscriptions pair with the unsubscribe calls in onDestroyView; the handlers call
        // requireView, which throws once the view is gone.
        MediaCacheRepository.subscribe(
            albumListener,
            MediaUpdatedEvent::class.java,
            MediaFetchingFailureEvent::class.java,
            MediaChangedEvent::class.java,
            MediaUpdateEvent::class.java
        )
        UploadRepository.subscribe(
            uploadListener,
            UploadRunningEvent::class.java,
            ChildSelectedEvent::class.java,
            BatchUpdateUploadStateEvent::class.java,
            MediaUploadSuccessEvent::class.java,
            UploadFailedEvent::class.java,
            UploadDoneEvent::class.java,
            ScrollToTopEvent::class.java
        )
        ChildrenRepository.subscribeEvents(
            childrenListener, ChildrenLoaded::class.java,
        )
        UploadRepository.addListener(uploadSpeedListener)
        // If uploads have already finished items when the view is made, the bar slides in once,
        // but only when the current batch id equals the stored user's id and the animation is
        // still pending.
        if (UploadRepository.doneCount > 0) {
            val batchId = UploadRepository.currentBatchId
            if (batchId != null && batchId == AppPreferences.user2?.userId && pendingUploadAnimation) {
                pendingUploadAnimation = false
                showUploadProgressBar()
            }
        }
        // The widget's image request is handed on to the timeline below, once it shows the photo's album: another
        // album is switched to as choosing it would, and the request waits for that album's timeline.
        parentFragmentManager.setFragmentResultListener("open_widget_image", this) { key, result ->
            val child = result.getParcelable<Uri>("open_widget_image_uri")?.getQueryParameter("child_id")?.let { ChildrenRepository.getChild(it) }
            // Switching first clears the child manager's listener for this key, so a listener
            // registered by the old timeline cannot take the result; the new timeline registers
            // its own when setAlbumState builds it.
            if (child != null && child.id != ChildrenRepository.currentChild?.id) {
                childFragmentManager.clearFragmentResultListener(key)
                switchCurrentChild(child, false)
            }
            // While no listener is registered, FragmentManager keeps the result, so it reaches
            // whichever timeline registers for the key next.
            childFragmentManager.setFragmentResult(key, result)
        }
    }

    /**
     * Undoes each subscription made in onViewCreated; the speed listener is removed through
     * UploadRepository.progressListeners.
     */
    override fun onDestroyView() {
        MediaCacheRepository.unsubscribe(albumListener)
        UploadRepository.unsubscribe(uploadListener)
        UploadRepository.progressListeners.remove(uploadSpeedListener)
        ChildrenRepository.unsubscribeEvents(childrenListener)
        super.onDestroyView()
    }

    /**
     * Animators are cancelled with the fragment rather than the view, and nulled so no reference
     * to them remains.
     */
    override fun onDestroy() {
        showAnimator?.cancel()
        showAnimator = null
        hideAnimator?.cancel()
        hideAnimator = null
        super.onDestroy()
    }

    /**
     * Shows the fragment for the state and feeds it the current child. Committing after the state
     * is saved would throw, so in that case the state is parked in pendingState and nothing else
     * changes until onReturnToForeground.
     */
    fun setAlbumState(state: AlbumState) {
        currentState = state
        if (isStateSaved) {
            pendingState = state
            return
        }
        childFragmentManager.beginTransaction().run {
            fragmentsByTag.forEach { (fragment, tag) ->
                if (tag == state.label) {
                    show(fragment)
                } else {
                    hide(fragment)
                }
            }
            commit()
        }

        when (state) {
            AlbumState.ALBUM -> {
                // ALBUM builds the whole timeline for the child from cached media and growth
                // records, puts the child info row first and the message board row second, then
                // hands the list to the adapter.
                albumFragment.run {
                    currentChild = this@MainAlbumFragment.currentChild
                    val mediaList: List<Media> = MediaCacheRepository.filterMedia(currentChild.id, null)
                    val growthList = MediaCacheRepository.growthByChild[currentChild.id]?.toList() ?: emptyList()
                    // If the timeline fragment has no view yet, no list is built here; only
                    // currentChild is passed on.
                    if (view != null) {
                        // the day's description and uploader rows take their defaults (mask 48); mask 50
                        // also leaves the growth records out of the timeline
                        @Suppress("UNCHECKED_CAST")
                        val timelineItems = TimelineBuilder.buildTimeline(
                            TimelineBuilder.INSTANCE,
                            mediaList,
                            growthList,
                            currentChild.birthMills,
                            MediaCacheRepository.getLayout(AppPreferences.user2?.userId, currentChild.id),
                            false, false, 50
                        ) as MutableList<ListItem>

                        // 添加儿童信息条目，居首展示
                        timelineItems.add(0, ChildInfoItem(currentChild))

                        // 添加留言板条目
                        currentMsgBox = MsgBoardManager.DEFAULT_BOX
                        // A picked box replaces the default on the board row; null keeps
                        // DEFAULT_BOX, which currentMsgBox already holds.
                        val pickedBox: MsgBox? = MsgBoardManager.pickMsgBox(requireContext())
                        timelineItems.add(1, MsgBoardItem(pickedBox ?: currentMsgBox))

                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.albumRecyclerView)
                        // The adapter may be missing or of another type; then setItems and the
                        // widget listener below are both skipped.
                        val mainAdapter = recyclerView.adapter as? MainAlbumAdapter
                        mainAdapter?.setItems(timelineItems)
                        requireView().findViewById<FastScroller>(R.id.fastScroller).setRecyclerView(recyclerView)
                        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(AlbumLayoutListener(this))
                        scrollToSavedPosition()
                        if (mainAdapter != null) {
                            // Registered on the timeline's parent manager, which is this
                            // fragment's childFragmentManager, so it receives what the outer
                            // widget listener forwards; registering again replaces the earlier
                            // listener for the key.
                            parentFragmentManager.setFragmentResultListener("open_widget_image", this) { _, result ->
                                // The widget's image opens in the preview when the album holds it.
                                val mediaId = result.getParcelable<Uri>("open_widget_image_uri")?.getQueryParameter("media_id")
                                val allMedia = mainAdapter.getAllMedia()
                                // indexOfFirst gives -1 when the media is not in this album, and
                                // then nothing opens.
                                val index = allMedia.indexOfFirst { it.id == mediaId }
                                if (mediaId != null && index >= 0) {
                                    MediaPreviewActivity.start(this, 3, index, allMedia, currentChild, PageSource.HOMEPAGE)
                                    // the album is kept at the photo for the return from the preview
                                    scope.launchMain { openWidgetImage(this@run, allMedia, index) }
                                }
                            }
                        }
                        // The timeline's view may not be made yet (an event replayed while the
                        // album sets itself up); its own build offsets the handle then.
                        requireView().findViewById<FastScroller>(R.id.fastScroller).offsetHandle()
                    }
                }
            }
            // EMPTY_ALBUM only hands the child to the card fragment and defers the card update
            // until that fragment is resumed.
            AlbumState.EMPTY_ALBUM -> {
                emptyAlbumFragment.run {
                    currentChild = this@MainAlbumFragment.currentChild
                    runWhenResumed(
                        ChildCardUpdater(
                            this,
                            currentChild,
                            currentChild.albumType
                        )
                    )
                }
            }
        }
    }

    /**
     * Makes the child current in the repository and here, sets the top bar buttons by its status
     * and permissions, then either shows the empty card (not confirmed) or starts the album sync
     * (confirmed) with force passed on. onResume and ChildrenLoaded call it with force true, while
     * the widget path and the fallback child use false.
     */
    fun switchCurrentChild(child: Child, force: Boolean) {
        // The message board syncs only on a real change of child, and not on the first call, when
        // lastChild is null.
        lastChild?.let {
            if (it.id != child.id) {
                if (context != null) {
                    MsgBoardManager.syncMsgBoardList(requireContext())
                }
            }
        }
        ChildrenRepository.currentChild = child
        currentChild = child
        when (child.status) {
            ConfirmStatus.CONFIRMED -> {
                // The upload button appears only for a CONFIRMED child that has the UPLOAD
                // permission.
                if (child.permissions.find { it == MemberRole.UPLOAD } != null) {
                    requireView().findViewById<FrameLayout>(R.id.uploadLayout).fadeIn()
                } else {
                    requireView().findViewById<FrameLayout>(R.id.uploadLayout).setGone()
                }
                if (AppPreferences.leftSidebarGuide) {
                    uploadTipView?.fadeIn()
                }
                // Unseen badge count is the repository's keys for the side bar minus those already
                // seen. For example, keys [a, growth_record] with seen [growth_record] leave 1, so
                // the badge fades in; onSideBarEntranceClicked is what adds growth_record to the
                // seen list.
                val guideCount = AppMsgNotificationRepository.badgeKeys["homepage_left_side_bar"]?.let {
                    it.minus(
                        AppPreferences.redBadgeMap2?.get("homepage_left_side_bar") ?: emptyList()
                    ).size
                } ?: 0
                if (guideCount > 0) {
                    requireView().findViewById<View>(R.id.sideBarEntranceBadgeView).fadeIn()
                }
            }

            else -> {
                // Unconfirmed children get no upload button, no loading view and no guide bubble.
                requireView().findViewById<FrameLayout>(R.id.uploadLayout).setGone()
                requireView().findViewById<LoadingView>(R.id.loadingView).setInvisible()
                uploadTipView?.setGone()
            }
        }
        // The switcher shows only when there is another child to switch to.
        if (ChildrenRepository.childCount > 1) {
            requireView().findViewById<FrameLayout>(R.id.switchChildLayout).fadeIn()
        } else {
            requireView().findViewById<FrameLayout>(R.id.switchChildLayout).setGone()
        }
        if (child.status != ConfirmStatus.CONFIRMED) {
            setAlbumState(AlbumState.EMPTY_ALBUM)
        } else {
            // Each switch to a confirmed child also records the page trigger for MsgBoxPuller and
            // asks the host for the blessing dialog flow.
            launchInScope(SyncChildAlbumCoroutine(this@MainAlbumFragment, force, child.id, null))

            MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.SHOW_PAGE)
            (activity as MainActivity).requestDialogFlow(MainActivity.DialogFlowState.DIALOG_FLOW_BLESSING)
        }
        // Recorded last, so the next call compares against this child.
        lastChild = child
    }

    /**
     * Restyles the bar's texts, drawables and colors for a display state. Only the uploading text
     * while in the foreground gets the speed text and live bar progress, floored at 1. State 1
     * also starts a loop repeating this styling every second until the next call.
     */
    fun updateUploadState(state: Int) {
        resetUploadViews()
        requireView().findViewById<TextView>(R.id.uploadSpeedTextView).fadeIn()
        requireView().findViewById<TextView>(R.id.uploadFileProgressTextView).fadeIn()
        requireView().findViewById<TextView>(R.id.uploadStatusTextView).text = uploadStateText(state)
        requireView().findViewById<ProgressBar>(R.id.largeUploadProgressBar).progressDrawable =
            largeProgressDrawable(state)
        requireView().findViewById<ProgressBar>(R.id.smallUploadProgressBar).progressDrawable =
            smallProgressDrawable(state)
        // The check compares texts, so any state whose text equals the uploading text counts too;
        // in the background even state 1 takes the plain branch, hiding the speed.
        if (uploadStateText(state) == uploadStateText(1) && AppForeground.isForeground()) {
            requireView().findViewById<TextView>(R.id.uploadStatusTextView)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main_content))
            requireView().findViewById<TextView>(R.id.uploadFileProgressTextView)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main_content))
            requireView().findViewById<TextView>(R.id.uploadSpeedTextView).fadeIn()
            requireView().findViewById<ProgressBar>(R.id.largeUploadProgressBar)
                .apply { progress = maxOf(uploadProgress.toInt(), 1) }
            requireView().findViewById<ProgressBar>(R.id.smallUploadProgressBar)
                .apply { progress = maxOf(uploadProgress.toInt(), 1) }
        } else {
            requireView().findViewById<TextView>(R.id.uploadStatusTextView).setTextColor(uploadStateColor(state))
            requireView().findViewById<TextView>(R.id.uploadFileProgressTextView).setTextColor(uploadStateColor(state))
            requireView().findViewById<TextView>(R.id.uploadSpeedTextView).setGone()
        }
        if (state == 1) {
            // The previous loop is cancelled first, so only one runs.
            uploadStateJob?.cancel(null)
            // 上传中时每秒刷新一次状态样式
            uploadStateJob = scope.launchMain {
                // The first redraw waits a second, since the lines above have just styled the bar.
                delay(1000)
                while (true) {
                    requireView().findViewById<TextView>(R.id.uploadStatusTextView).text = uploadStateText(state)
                    requireView().findViewById<ProgressBar>(R.id.largeUploadProgressBar).progressDrawable =
                        largeProgressDrawable(state)
                    requireView().findViewById<ProgressBar>(R.id.smallUploadProgressBar).progressDrawable =
                        smallProgressDrawable(state)
                    if (uploadStateText(state) == uploadStateText(1) && AppForeground.isForeground()) {
                        requireView().findViewById<TextView>(R.id.uploadStatusTextView)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main_content))
                        requireView().findViewById<TextView>(R.id.uploadFileProgressTextView)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main_content))
                        requireView().findViewById<TextView>(R.id.uploadSpeedTextView).fadeIn()
                        requireView().findViewById<ProgressBar>(R.id.largeUploadProgressBar)
                            .apply { progress = maxOf(uploadProgress.toInt(), 1) }
                        requireView().findViewById<ProgressBar>(R.id.smallUploadProgressBar)
                            .apply { progress = maxOf(uploadProgress.toInt(), 1) }
                    } else {
                        requireView().findViewById<TextView>(R.id.uploadStatusTextView)
                            .setTextColor(uploadStateColor(state))
                        requireView().findViewById<TextView>(R.id.uploadFileProgressTextView)
                            .setTextColor(uploadStateColor(state))
                        requireView().findViewById<TextView>(R.id.uploadSpeedTextView).setGone()
                    }
                    delay(1000)
                }
            }
        } else {
            uploadStateJob?.cancel(null)
            uploadStateJob = null
        }
    }

    /**
     * Slides the bar down by its 48dp height plus the status bar and the guide layout by 48dp,
     * then fades in the texts. showTime is 500 ms scaled by the padding's share of padding plus
     * status bar: if those convert to 48 and 96, showTime is 250, so the guide slides for 250 ms.
     */
    @SuppressLint("InternalInsetResource")
    fun showUploadProgressBar() {
        val uploadTotalProgressLayoutHeight = AppUtils.dpToPxRaw(resources, 48f)
        var topBarHeight = 0
        // Status bar height from the system dimen resource; it stays 0 if the resource is absent.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            topBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        val showTime = 500L * (
                resources.run {
                    AppUtils.dpToPxInt(this, requireView().findViewById<FrameLayout>(R.id.uploadLayout).paddingTop)

                }
                ) / (
                (resources.run {
                    AppUtils.dpToPxInt(this, requireView().findViewById<FrameLayout>(R.id.uploadLayout).paddingTop + topBarHeight)
                }
                        ))
        // The bars are hidden during the slide and fade back in when progressAnimator ends; the
        // texts start transparent and are brought up by the alpha animator and its end listener.
        resetUploadViews()
        requireView().findViewById<ProgressBar>(R.id.largeUploadProgressBar).setGone()
        requireView().findViewById<ProgressBar>(R.id.smallUploadProgressBar).setGone()
        showAnimator = AnimatorSet()
        requireView().findViewById<TextView>(R.id.uploadStatusTextView).alpha = 0f
        requireView().findViewById<TextView>(R.id.uploadFileProgressTextView).alpha = 0f
        requireView().findViewById<TextView>(R.id.uploadSpeedTextView).alpha = 0f
        requireView().findViewById<TextView>(R.id.uploadDetailTextView).alpha = 0f
        val guideAnimator = ValueAnimator.ofFloat(0f, uploadTotalProgressLayoutHeight).apply {
            // The guide starts at 200 ms plus showTime and lasts 500 minus showTime, so it always
            // ends 700 ms after start, while the bar ends showTime later; the hide path measures
            // from the guide's end.
            duration = ANIMATION_DURATION - showTime
            addUpdateListener(GuideTranslateListener(this@MainAlbumFragment, topBarHeight, 1))
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // Wall-clock time, the same clock the hide path reads.
                    showEndTime = System.currentTimeMillis()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }

        val progressAnimator =
            ValueAnimator.ofFloat(0f, uploadTotalProgressLayoutHeight + topBarHeight).apply {
                duration = ANIMATION_DURATION
                // The view is looked up on every frame, so a view destroyed mid-slide only stops
                // the translation.
                addUpdateListener { (findCachedViewById(R.id.uploadProgressLayout) as ConstraintLayout?)?.translationY = it.animatedValue as Float }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        view?.findViewById<LinearLayout>(R.id.uploadTotalProgressLayout)
                            ?.fadeIn()
                        view?.findViewById<ProgressBar>(R.id.largeUploadProgressBar)
                            ?.fadeIn()
                        view?.findViewById<ProgressBar>(R.id.smallUploadProgressBar)
                            ?.fadeIn()
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit

                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
                interpolator = LinearInterpolator()
            }
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener(DialogAnimationUpdateListener(this@MainAlbumFragment, 1))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<TextView>(R.id.uploadStatusTextView)?.fadeIn()
                    view?.findViewById<TextView>(R.id.uploadDetailTextView)?.fadeIn()
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        showAnimator?.apply {
            startDelay = 200
            // after(showTime) delays all three animators by showTime, on top of the 200 ms start
            // delay.
            play(guideAnimator).with(alphaAnimator).with(progressAnimator).after(showTime)
            start()
        }

    }

    /**
     * Taps during a fast scroller touch on the album are ignored. Otherwise the method marks
     * growth_record seen, hides the badge and guide bubble, turns the guide preference off,
     * reports the close, drops the pending sidebar guide from the host, and passes the current
     * child to childChangeListener.
     */
    fun onSideBarEntranceClicked() {
        if (currentState == AlbumState.ALBUM && albumFragment.requireView()
                .findViewById<FastScroller>(R.id.fastScroller).fastScrollerTouchState
        ) {
            return
        }
        requireView().findViewById<View>(R.id.sideBarEntranceBadgeView).setInvisible()
        // The preference map is copied before editing and written back only when growth_record was
        // not yet listed, so repeat taps write nothing.
        val badgeMap = (AppPreferences.redBadgeMap2 ?: emptyMap()).toMutableMap()
        val badgeList = badgeMap["homepage_left_side_bar"]?.toMutableList() ?: ArrayList<String>()
        if (!badgeList.contains("growth_record")) {
            badgeList.add("growth_record")
            badgeMap["homepage_left_side_bar"] = badgeList
            AppPreferences.redBadgeMap2 = badgeMap
        }
        AppPreferences.leftSidebarGuide = false
        AnalyticsBus.post(
            FunctionGuideEvent(
                FunctionGuideEvent.Source.HOME_PAGE_SIDEBAR_GUIDE,
                FunctionGuideEvent.Action.CLOSE
            )
        )
        uploadTipView?.run {
            clearAnimation()
            setGone()
        }
        (activity as MainActivity).pendingGuides.remove(MainActivity.SidebarGuideType.HOME_PAGE_SIDEBAR_GUIDE)
        childChangeListener?.invoke(currentChild)
    }

    // 上传相关
    val uploadListener = object : EventListener<UploadEvent> {
        // Keeps uploadMediaList in step with upload events and redraws the bar after each change;
        // event types not handled here fall to the final branch, which throws.
        override fun onEvent(event: UploadEvent) {
            when (event) {
                is UploadRunningEvent -> {
                    // Only a run touching the current child slides the bar in, and
                    // pendingUploadAnimation limits that to once until ScrollToTopEvent re-arms
                    // it.
                    if (event.childIds.any { it == currentChild.id }) {
                        if (pendingUploadAnimation) {
                            pendingUploadAnimation = false
                            showUploadProgressBar()
                        }
                    }
                }
                is MediaUploadSuccessEvent -> {
                    // Entries are replaced by copies carrying the new code rather than changed in
                    // place, and every entry with that hash is updated.
                    uploadMediaList.replaceAll { if (it.mediaHash == event.media.mediaHash) it.copy(state = UploadState.SUCCESS.code) else it }
                    // The uploaded media goes into the cache of each of its children, not only the
                    // one shown.
                    event.childIds.forEach { childId ->
                        MediaCacheRepository.updateMedia(childId, event.media)
                    }
                    refreshUploadProgress()
                }
                is UploadFailedEvent -> {
                    uploadMediaList.replaceAll { if (it.mediaHash == event.uploadMedia.mediaHash) it.copy(state = UploadState.FAILED.code) else it }
                    refreshUploadProgress()
                }
                is UploadDoneEvent -> {
                    // 上传完成
                    val child = currentChild
                    // A finished item leaves the list and no longer counts toward the total; the
                    // current child's album is then re-evaluated.
                    uploadMediaList.removeAll { it.mediaHash == event.uploadMedia.mediaHash }
                    refreshAlbumState(child.id)
                    refreshUploadProgress()
                }
                is ScrollToTopEvent -> {
                    // Re-arms the slide-in for the next run whether or not the fragment is added;
                    // the toast below also shows either way.
                    pendingUploadAnimation = true
                    if (isAdded) {
                        val uploadTotalProgressLayout =
                            requireView().findViewById<LinearLayout>(R.id.uploadTotalProgressLayout)
                        if (uploadTotalProgressLayout.visibility == View.VISIBLE) {
                            // Uses the layout's measured height, unlike the fixed 48dp of the
                            // slide-in.
                            val uploadTotalProgressLayoutHeight =
                                requireView().findViewById<LinearLayout>(R.id.uploadTotalProgressLayout).measuredHeight.toFloat()

                            var topBarHeight = 0
                            val resourceId: Int =
                                resources.getIdentifier("status_bar_height", "dimen", "android")
                            if (resourceId > 0) {
                                topBarHeight = resources.getDimensionPixelSize(resourceId)
                            }
                            hideAnimator = AnimatorSet()
                            val guideAnimator =
                                ValueAnimator.ofFloat(uploadTotalProgressLayoutHeight, 0f).apply {
                                    addUpdateListener(GuideTranslateListener(this@MainAlbumFragment, topBarHeight, 0))
                                }
                            val progressAnimator =
                                ValueAnimator.ofFloat(
                                    uploadTotalProgressLayoutHeight + topBarHeight, 0f
                                ).apply {
                                    addUpdateListener(DialogAnimationUpdateListener(this@MainAlbumFragment, 0))
                                    addListener(UploadProgressAnimatorListener(this@MainAlbumFragment))
                                }
                            // Example: if the slide-in ended 400 ms ago, the hide waits an extra
                            // 600 ms (minShowDuration - elapsed) on top of the 1000 ms start
                            // delay; at 1200 ms it waits only the start delay.
                            val elapsed = System.currentTimeMillis() - showEndTime
                            // 展开不足最短时长时，补足剩余时间后再收起
                            if (elapsed < ANIMATION_DELAY_MILLIS) {
                                // In this branch alone, a hidden fragment skips the hide, leaving
                                // the bar where it is.
                                if (!isHidden) {
                                    hideAnimator?.apply {
                                        // The set's duration overrides both animators, so each
                                        // runs 500 ms.
                                        duration = ANIMATION_DURATION
                                        startDelay = ANIMATION_DELAY_MILLIS
                                        play(progressAnimator).with(guideAnimator).after(minShowDuration - elapsed)
                                        start()
                                    }
                                }
                            } else {
                                hideAnimator?.apply {
                                    duration = ANIMATION_DURATION
                                    startDelay = ANIMATION_DELAY_MILLIS
                                    play(progressAnimator).with(guideAnimator)
                                    start()
                                }
                            }
                        }
                    }
                    Toast.makeText(AppContextHolder.appContext, "所有上传任务已完成", Toast.LENGTH_SHORT).show()
                }

                is ChildSelectedEvent, is BatchUpdateUploadStateEvent -> {
                    // Only while the app is in the background and uploads were not cancelled: a
                    // resume is planned 5 s after the event and runs once the fragment resumes.
                    // For example, an event at 10 s of elapsed realtime resumed at 12 s waits 3 s;
                    // resumed at 20 s it waits 0, since maxOf floors the negative.
                    if (!AppForeground.isForeground()) {
                        if (!UploadRepository.cancelled) {
                            val when_ = SystemClock.elapsedRealtime() + 5000L
                            runWhenResumed {
                                scope.launchMain {
                                    delay(maxOf(0L, when_ - SystemClock.elapsedRealtime()))
                                    UploadRepository.resume(null)
                                }
                            }
                        }
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    val uploadSpeedListener = object : UploadRepository.ProgressListener {
        override fun onProgress(estimatedTime: Int, progress: Float, speed: Float) {
            // The progress value is scaled to a percentage and then nudged 0.01 lower. For
            // example, 0.5 becomes 50 and then 49.99, which shows as 49, and 1.0 becomes 99.99,
            // which shows as 99. The bars reach 100 only in the all-synced branch of
            // refreshUploadProgress.
            uploadProgress = progress * 100
            uploadProgress = if (uploadProgress < 0.01f) 0f else uploadProgress - 0.01f
            // The bars take the new value only while both the speed and file progress texts are
            // visible; otherwise only uploadProgress is stored for the next styling.
            val uploadSpeedTextView = requireView().findViewById<TextView>(R.id.uploadSpeedTextView)
            if (uploadSpeedTextView.visibility == View.VISIBLE) {
                val uploadFileProgressTextView =
                    requireView().findViewById<TextView>(R.id.uploadFileProgressTextView)
                if (uploadFileProgressTextView.visibility == View.VISIBLE) {
                    requireView().findViewById<ProgressBar>(R.id.largeUploadProgressBar)
                        .apply { this.progress = maxOf(uploadProgress.toInt(), 1) }
                    requireView().findViewById<ProgressBar>(R.id.smallUploadProgressBar)
                        .apply { this.progress = maxOf(uploadProgress.toInt(), 1) }
                }
            }
        }
    }

    // child 相关
    val childrenListener = object : EventListener<ChildEvent> {
        // On a loaded list, keeps the shown child if it is still present, re-switching with force,
        // or falls back to the first child.
        override fun onEvent(event: ChildEvent) {
            when (event) {
                is ChildrenLoaded -> {
                    // Fills currentChild on first load so the lookup below has an id.
                    if (!::currentChild.isInitialized && event.children.isNotEmpty()) {
                        currentChild = ChildrenRepository.currentChild ?: event.children[0]
                    }
                    // Empty lists and a detached fragment stop here, so an uninitialized
                    // currentChild never reaches the lookup.
                    if (event.children.isEmpty() || !isAdded) {
                        return
                    }
                    val child = event.children.find { it.id == currentChild.id }
                    if (child != null) {
                        // A child still waiting for processing before and after the load is left
                        // alone, so nothing is redrawn for it.
                        if (child.status == ConfirmStatus.TO_BE_PROCESS && currentChild.status == ConfirmStatus.TO_BE_PROCESS) {
                            return
                        }
                        currentChild = child
                        switchCurrentChild(child, true)
                    } else {
                        // The shown child is no longer in the list, so the repository's first
                        // child takes its place with force false.
                        currentChild = ChildrenRepository.childrenCopy[0]
                        switchCurrentChild(currentChild, false)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Marks the spinner loaded, then picks the empty card or the timeline by whether the cache
     * holds media for the child; the spinner is reached through requireView before the isAdded
     * check.
     */
    fun refreshAlbumState(childId: String) {
        requireView().findViewById<LoadingView>(R.id.loadingView).setLoaded()
        if (!isAdded) {
            return
        }
        if (MediaCacheRepository.hasNoMedia(childId)) {
            setAlbumState(AlbumState.EMPTY_ALBUM)
        } else {
            setAlbumState(AlbumState.ALBUM)
        }
    }

    /**
     * Counts uploadMediaList by item code (4 synced, 2 uploading, 1 waiting, 3 failed, 5 paused)
     * and picks the bar's look. No items hides the bar, all synced shows done at 100 and empties
     * the list, nothing uploading or waiting shows paused if any item is paused or else failed if
     * any failed, and anything else shows uploading. The display codes passed to updateUploadState
     * differ from these item codes.
     */
    @SuppressLint("InternalInsetResource")
    fun refreshUploadProgress() {
        val unSyncedCount = uploadMediaList.count {
            it.state == 4
        }
        val uploadingCount = uploadMediaList.count {
            it.state == 2
        }
        val waitingCount = uploadMediaList.count {
            it.state == 1
        }
        val failedCount = uploadMediaList.count {
            it.state == 3
        }
        val pausedCount = uploadMediaList.count {
            it.state == 5
        }
        val total = uploadMediaList.size
        when {
            total == 0 -> {
                view?.findViewById<LinearLayout>(R.id.uploadTotalProgressLayout)
                    ?.setGone()
                view?.findViewById<ProgressBar>(R.id.largeUploadProgressBar)
                    ?.setGone()
                view?.findViewById<ProgressBar>(R.id.smallUploadProgressBar)
                    ?.setGone()
                view?.findViewById<ConstraintLayout>(R.id.uploadProgressLayout)
                    ?.setBackgroundResource(R.color.background_mask)
                view?.findViewById<ConstraintLayout>(R.id.uploadProgressLayout)?.isEnabled =
                    false
                var topBarHeight = 0
                val resourceId: Int =
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    topBarHeight = resources.getDimensionPixelSize(resourceId)
                }
                // The bubble goes back to 62dp less 14dp plus the status bar height.
                uploadTipView?.y =
                    AppUtils.dpToPxInt(resources, 62) - AppUtils.dpToPxRaw(resources, 14f) + topBarHeight
            }
            // Example: three items all at 4 land here; the list is cleared, yet the text below
            // still uses the counts taken earlier and reads 3 of 3.
            unSyncedCount == total -> {
                updateUploadState(4)
                requireView().findViewById<TextView>(R.id.uploadStatusTextView)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_main_content))
                requireView().findViewById<TextView>(R.id.uploadFileProgressTextView).setGone()
                requireView().findViewById<ProgressBar>(R.id.largeUploadProgressBar)
                    .apply { progress = 100 }
                requireView().findViewById<ProgressBar>(R.id.smallUploadProgressBar)
                    .apply { progress = 100 }
                uploadMediaList.clear()
                uploadProgress = 0f
            }
            // Example: two synced items and one failed item give uploading 0, waiting 0, paused 0
            // and failed 1, so the failed style; if neither paused nor failed items exist, the
            // style is left unchanged.
            uploadingCount == 0 && waitingCount == 0 -> {
                if (pausedCount != 0) {
                    updateUploadState(2)
                } else if (failedCount != 0) {
                    updateUploadState(3)
                }
            }
            else -> updateUploadState(1)
        }

        // Written from the counts taken at the top, so with no items it reads 0 of 0.
        requireView().findViewById<TextView>(R.id.uploadFileProgressTextView).text = String.format(
            getString(R.string.main_frame_upload_file_progress),
            unSyncedCount,
            total
        )
    }

    /**
     * Reverses what the empty branch of refreshUploadProgress sets: the layout shown, the button
     * background restored and the bar clickable.
     */
    fun resetUploadViews() {
        view?.findViewById<LinearLayout>(R.id.uploadTotalProgressLayout)?.fadeIn()
        view?.findViewById<ConstraintLayout>(R.id.uploadProgressLayout)
            ?.setBackgroundResource(R.drawable.button_rectangle_secondary)
        view?.findViewById<ConstraintLayout>(R.id.uploadProgressLayout)?.isEnabled = true
    }

    /**
     * The checked icon marks an active filter, either a media type or the liked-only flag.
     */
    fun updateSideBarIcon(childId: String) {
        val filter = MediaCacheRepository.getFilter(childId)
        if (filter.mediaType != null || filter.myLike) {
            requireView().findViewById<ImageView>(R.id.sideBarEntranceImageView)
                .setImageResource(R.drawable.icon_index_sidebar_cheked)
        } else {
            requireView().findViewById<ImageView>(R.id.sideBarEntranceImageView)
                .setImageResource(R.drawable.icon_index_sidebar)
        }
    }

    /**
     * Rebuilds upload state from the repository, re-switches to the repository's child with force,
     * tries the side bar guide, starts the speed loop once and syncs the message board. With
     * uploads, progress is the average item progress with synced items counted whole: sumProgress
     * 0.5 with one synced item of four gives (0.5 + 1) / 4 * 100 = 37.5.
     */
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        uploadMediaList.clear()
        uploadMediaList.addAll(UploadRepository.activeUploads)
        val syncedCount = uploadMediaList.count { it.state == 4 }
        if (uploadMediaList.size != 0) {
            uploadProgress =
                (UploadRepository.sumProgress() + syncedCount) / uploadMediaList.size * 100
        } else {
            // With no uploads, a bar or guide layout left slid out snaps back to 0 without
            // animation.
            if (view?.findViewById<ConstraintLayout>(R.id.guideLayout)?.translationY != 0f ||
                view?.findViewById<ConstraintLayout>(R.id.uploadProgressLayout)?.translationY != 0f
            ) {
                view?.findViewById<ConstraintLayout>(R.id.guideLayout)?.translationY = 0f
                view?.findViewById<ConstraintLayout>(R.id.uploadProgressLayout)
                    ?.translationY = 0f
            }
        }
        refreshUploadProgress()
        ChildrenRepository.currentChild?.let { child ->
            switchCurrentChild(child, true)

            if (child.status == ConfirmStatus.CONFIRMED) {
                // The guide needs the preference still on, the bubble not already visible and at
                // least TIP_UPLOAD_IMAGE_COUNT_THRESHOLD media, with missing counts taken as 0.
                val displaySideBarGuide = uploadTipView?.visibility == View.VISIBLE
                // 尝试显示侧边栏引导
                if (AppPreferences.leftSidebarGuide
                    && !displaySideBarGuide
                    && (child.imageCount ?: 0) + (child.videoCount ?: 0) >= TIP_UPLOAD_IMAGE_COUNT_THRESHOLD
                ) {
                    if (uploadTipView == null) {
                        scope.launchMain { sideBarGuideCoroutine(this@MainAlbumFragment) }
                    }
                }
            }
            updateSideBarIcon(child.id)
        }
        // 每秒刷新一次上传速度
        resumeJob = resumeJob ?: scope.launchMain {
            while (true) {
                // The text is rewritten only while both the bar layout and the speed text are
                // visible; the loop keeps ticking either way.
                if (requireView().findViewById<LinearLayout>(R.id.uploadTotalProgressLayout).visibility == View.VISIBLE
                    && requireView().findViewById<TextView>(R.id.uploadSpeedTextView).visibility == View.VISIBLE
                ) {
                    val speedFormat = getString(R.string.main_frame_upload_speed)
                    val pendingBytes = UploadRepository.pendingBytes
                    // The unit is picked by binary steps of pendingBytes: 5,000,000 is below 100
                    // MiB, so it shows 5000000 / 1048576 ≈ 4.77 in the fractional MB format; from
                    // 100 MiB the whole-number MB format is used.
                    val speedText = when {
                        pendingBytes < 1024L -> {
                            String.format(
                                getString(R.string.upload_queue_speed_of_B_per_second),
                                pendingBytes
                            )
                        }
                        pendingBytes < 1048576L -> {
                            String.format(
                                getString(R.string.upload_queue_speed_of_KB_per_second),
                                pendingBytes / 1024
                            )
                        }
                        pendingBytes < 104857600L -> {
                            String.format(
                                getString(R.string.upload_queue_speed_of_MB_per_second_float),
                                pendingBytes / 1048576f
                            )
                        }
                        // Integer division here, so 150.7 MiB shows as 150.
                        pendingBytes < 1073741824L -> {
                            String.format(
                                getString(R.string.upload_queue_speed_of_MB_per_second_int),
                                pendingBytes / 1048576
                            )
                        }
                        else -> {
                            String.format(
                                getString(R.string.upload_queue_speed_of_GB_per_second),
                                pendingBytes / 1073741824f
                            )
                        }
                    }
                    requireView().findViewById<TextView>(R.id.uploadSpeedTextView).text =
                        String.format(speedFormat, speedText)
                }
                delay(1000)
            }
        }
        if (context != null) {
            MsgBoardManager.syncMsgBoardList(requireContext())
        }
    }

    /**
     * Looks the id up in the current view on every call and returns null once the view is gone.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** Shows the side bar's guide bubble at the side bar entrance while the album is visible. */
    fun showSideBarGuide() {
        // Shows only if the fragment is visible at call time; onStop posts this call 3 s later.
        if (isVisible) {
            uploadTipView?.showAt(requireView().findViewById<FrameLayout>(R.id.sideBarFrameLayout),
                -AppUtils.dpToPxRaw(resources, 2f), AppUtils.dpToPxRaw(resources, 2f), 1, 2)
        }
    }

    /** The upload bar's words for a state: 1 uploading, 2 paused, 3 failed, 4 all done. */
    fun uploadStateText(state: Int): String = getString(when (state) {
        1 -> R.string.upload_status_running
        2 -> R.string.upload_status_paused
        3 -> R.string.upload_status_failed
        else -> R.string.home_upload_status_done
    })

    /**
     * Only the failed state (3) gets the failure color.
     */
    fun uploadStateColor(state: Int): Int = ContextCompat.getColor(requireContext(), if (state == 3) R.color.home_upload_failed else R.color.text_main_content)

    /**
     * The failed state gets its own drawable; the !! makes a missing resource throw here.
     */
    fun largeProgressDrawable(state: Int): Drawable = ContextCompat.getDrawable(requireContext(), if (state == 3) R.drawable.home_upload_progress_failed else R.drawable.home_upload_progress)!!

    /**
     * Both bars use the same resource, and each call fetches its own Drawable from it.
     */
    fun smallProgressDrawable(state: Int): Drawable = largeProgressDrawable(state)

    /**
     * The guide is retried 3 s after stop through the view's message queue; showSideBarGuide then
     * checks visibility itself.
     */
    override fun onStop() {
        super.onStop()
        view?.postDelayed({ showSideBarGuide() }, 3000L)
    }

}
