/*
 * Previews one media item above an info panel that scrolls up from below it. onViewCreated copies
 * the abstract arguments into media and currentChild, adds the subclass content and the info
 * layout, measures the screen, and wires the scroll listener and panelTouchListener. From then on,
 * touches, host drags and taps move panelState between state_normal, state_show_info_panel and
 * state_hide_info_panel, and each change goes through syncStateToActivity so the host's sensor
 * follows it. The panel's offsets all derive from longerSide: its top margin is longerSide, and
 * its shown scroll is that minus 33% of longerSide. Dialog edits replace media with an updated
 * copy, push it to MediaCacheRepository and refresh the affected views.
 */
package unnamed

import com.netease.boo.model.LikeInfo
import com.netease.boo.network.requestBody.MediaTagReq
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.Member
import com.netease.boo.model.User
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.adapter.preview.PreviewScrollView
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import okio.Buffer
import java.io.IOException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

abstract class MediaInfoPreviewFragment : BaseInteractionFragment(), ControlledView {

    abstract val openFrom: String
    abstract val childArg: Child
    abstract val mediaArg: Media

    /**
     * Set from mediaArg in onViewCreated and later replaced by updated copies after comment and
     * tag edits; reading it before onViewCreated throws.
     */
    lateinit var media: Media
    /**
     * Set from childArg in onViewCreated; most permission checks read it.
     */
    lateinit var currentChild: Child

    // Screen dimensions
    var screenHeight = 0
    /**
     * Real display metrics from onViewCreated, so they include the system bars; longerSide and
     * shorterSide are built from these two.
     */
    var screenWidth = 0

    // System bars
    var statusBarHeight = 0
    /**
     * Both stay 0 unless both system dimension resources are found.
     */
    var navigationBarHeight = 0

    // Touch state
    var downX = 0f
    /**
     * Page position at the start of a free drag, restored when the drag ends in state 179.
     */
    var downY = 0f
    /**
     * Armed once a downward drag totals 10 px and disarmed by a 10 px upward one; on release it
     * picks between hiding and showing the panel.
     */
    var panelPullTriggered = false
    /**
     * Set when a release leaves the panel beyond its shown scroll, so the next scroll event snaps
     * it back to the threshold.
     */
    var isPulling = false
    /**
     * Set when animatePanelScrollTo's animator starts; while true, the scroll listener does
     * nothing.
     */
    var shouldAnimate = false
    var panelAnimator: Animator? = null
    /**
     * Last touch y, the base for each move's delta.
     */
    var lastOffset = 0f
    /**
     * Marks a finished release, so a later scroll change at or short of the threshold settles the
     * panel once.
     */
    var isScrolling = false
    /**
     * Running drag total in one direction; a reversal restarts it at the new delta. For example,
     * moves of +4 and +7 reach 11 and arm the pull, and a following -3 sets it to -3.
     */
    var dragOffset = 0f

    // Panel state
    var panelState = "state_normal"
    /**
     * onDragGestureEnd returns early while this is true.
     */
    var isLoading = true

    /**
     * Touches on the scroll view (and the video controls over it) drive the info panel: a drag
     * down of 10 px arms the pull that hides it, 10 px up disarms it, and the release settles it.
     * Always false, so the events go on to the views' own handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    val panelTouchListener = View.OnTouchListener { _, event ->
        val contentLayout = getCachedView(R.id.mediaInfoContentLayout) as FrameLayout?
        if (contentLayout != null) {
            // The panel's top margin, or 0 when its params carry no margins.
            val top = (contentLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            // With the top margin at longerSide 2400, this is 2400 - 792 = 1608, the scroll at
            // which the panel rests shown.
            val hiddenPaddingBottom = top - longerSide.toFloat() * 0.33f
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isScrolling = false
                    // Resets the delta base so the first move does not count the gap left by the
                    // previous gesture.
                    lastOffset = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    isScrolling = false
                    isPulling = false
                    val offset = event.y - lastOffset
                    // Same accumulation as trackPull: same-direction moves add up, and a reversal
                    // starts over from this move.
                    if (offset > 0 && dragOffset >= 0) {
                        dragOffset += offset
                        if (dragOffset >= 10) panelPullTriggered = true
                    } else if (offset < 0 && dragOffset <= 0) {
                        dragOffset += offset
                        if (dragOffset <= -10) panelPullTriggered = false
                    } else {
                        dragOffset = offset
                    }
                    lastOffset = event.y
                }
                MotionEvent.ACTION_UP -> {
                    // Cleared on each release so the next gesture starts from zero.
                    dragOffset = 0F
                    if (panelState == "state_show_info_panel") {
                        val scrollView = getCachedView(R.id.previewScrollView) as PreviewScrollView
                        // At or above hiddenPaddingBottom the panel settles, further down only
                        // isPulling is set.
                        if (scrollView.scrollY <= hiddenPaddingBottom) {
                            // An armed pull hides the panel and scrolls to 0; otherwise the panel
                            // springs back to its shown scroll.
                            if (panelPullTriggered) {
                                hideInfoPanel()
                                animatePanelScrollTo(0F)
                                panelState = "state_hide_info_panel"
                                syncStateToActivity()
                            } else {
                                showInfoPanel()
                                animatePanelScrollTo(hiddenPaddingBottom)
                                panelState = "state_show_info_panel"
                                syncStateToActivity()
                            }
                        } else {
                            isPulling = true
                        }
                    } else {
                        // Outside the shown state, a release always hides; shouldAnimate is set at
                        // once so the scroll this causes is ignored by the listener.
                        shouldAnimate = true
                        hideInfoPanel()
                        animatePanelScrollTo(0F)
                        panelState = "state_hide_info_panel"
                        syncStateToActivity()
                    }
                    // Hands the settling over to the scroll listener for any scroll change that
                    // follows the release.
                    isScrolling = true
                }
            }
        }
        false
    }

    /**
     * Supplies the media view; onViewCreated adds it once into mediaPreviewContentLayout.
     */
    abstract fun createContentView(): View

    /** A page's views by id; the pages keep them in a cache. */
    open fun getCachedView(id: Int): View? = view?.findViewById(id)

    /** Called once the info panel has hidden. */
    open fun onInfoPanelHidden() {}

    /** The preview mode is on while the host shows the view that leaves it. */
    fun isPanelVisible(): Boolean = activity?.findViewById<View>(R.id.hideMediaInfoView)?.visibility == View.VISIBLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frame_preview_main, container, false)
    }

    /**
     * Reshapes the layout on rotation. Landscape fits the content to shorterSide, drops the panel
     * padding, and snaps a visible panel to the top in state_normal. Portrait restores the full
     * height and the bottom padding that leaves room for the panel, and sets the description
     * view's state from the edit rights.
     */
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        when (config.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val params =
                    requireView().findViewById<FrameLayout>(R.id.mediaPreviewContentLayout).layoutParams as FrameLayout.LayoutParams
                // The smaller side, e.g. 1080 for a 1080 x 2400 screen.
                params.height = min(longerSide, shorterSide)
                requireView().findViewById<FrameLayout>(R.id.mediaPreviewContentLayout).layoutParams = params
                requireView().findViewById<FrameLayout>(R.id.mediaContentLayout).setPadding(0, 0, 0, 0)
                // Jumps to 0 without animating or hiding the panel views; only the state and the
                // host sensor are reset.
                if (isInfoPanelVisible()) {
                    requireView().findViewById<PreviewScrollView>(R.id.previewScrollView).scrollTo(0, 0)
                    panelState = "state_normal"
                    syncStateToActivity()
                }
                // Non-video media loses the bottom layout entirely. Video keeps it, with the
                // description and interaction rows gone and the controller padded in from the
                // sides.
                if (media.mediaType != MediaType.VIDEO) {
                    updateBottomControls(false)
                } else {
                    requireView().findViewById<FrameLayout>(R.id.mediaDescLayout).setGone()
                    requireView().findViewById<ConstraintLayout>(R.id.mediaInteractionLayout).setGone()
                    val padding = AppUtils.dpToPxInt(resources, 20)
                    requireView().findViewById<LinearLayout>(R.id.previewBottomLayout)
                        .setPadding(0, padding, 0, 0)
                    val left = AppUtils.dpToPxInt(resources, 74)
                    val right = AppUtils.dpToPxInt(resources, 74)
                    val bottom = AppUtils.dpToPxInt(resources, 34)
                    requireView().findViewById<View>(R.id.videoControllerWidget)
                        .setPadding(left, 0, right, bottom)
                }
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                val params =
                    requireView().findViewById<FrameLayout>(R.id.mediaPreviewContentLayout).layoutParams as FrameLayout.LayoutParams
                params.height = max(longerSide, shorterSide)
                requireView().findViewById<FrameLayout>(R.id.mediaPreviewContentLayout).layoutParams = params
                requireView().findViewById<FrameLayout>(R.id.mediaContentLayout)
                    .setPadding(0, 0, 0, (longerSide * 0.67f).toInt())
                if (!isInteractionEnabled()) {
                    updateBottomControls(true, true)
                    // Without a current user, the description view keeps whatever state it had.
                    AppPreferences.getCurrentUser()?.let { user ->
                        if (!currentChild.hasPermissions(MemberRole.MEMBER_MODIFY)) {
                            if (media.uploadUserId == user.userId) requireView().findViewById<FrameLayout>(R.id.mediaDescLayout).enableView()
                            else requireView().findViewById<FrameLayout>(R.id.mediaDescLayout).disableView()
                        } else {
                            requireView().findViewById<FrameLayout>(R.id.mediaDescLayout).enableView()
                        }
                        if (!media.description.isNullOrBlank()) {
                            requireView().findViewById<FrameLayout>(R.id.mediaDescLayout).fadeIn()
                        } else {
                            requireView().findViewById<FrameLayout>(R.id.mediaDescLayout).setGone()
                        }
                    }
                } else {
                    updateBottomControls(false)
                }
                // Replaces the 20 dp top padding that landscape sets.
                val padding = AppUtils.dpToPxInt(resources, 64)
                requireView().findViewById<LinearLayout>(R.id.previewBottomLayout)
                    .setPadding(0, padding, 0, 0)
                if (media.mediaType == MediaType.VIDEO) {
                    val left = AppUtils.dpToPxInt(resources, 0)
                    val right = AppUtils.dpToPxInt(resources, 0)
                    val bottom = AppUtils.dpToPxInt(resources, 26)
                    requireView().findViewById<View>(R.id.videoControllerWidget)
                        .setPadding(left, 0, right, bottom)
                }
            }

            else -> {}
        }
    }

    /**
     * Builds the page once its view exists, and sets up the panel's size, scroll handling and
     * touch routing.
     */
    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before every update call below, since they all read media and currentChild.
        media = mediaArg
        currentChild = childArg
        val contentView = createContentView()
        requireView().findViewById<FrameLayout>(R.id.mediaPreviewContentLayout).addView(contentView)
        val infoView = LayoutInflater.from(requireContext()).inflate(R.layout.frame_bottom_media_info, null, false)
        requireView().findViewById<FrameLayout>(R.id.mediaInfoContentLayout).addView(infoView)
        // Needs an attached activity: a null result fails the cast.
        val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        // getRealMetrics includes the system bars, whereas computePanelHeight uses getMetrics.
        windowManager.defaultDisplay?.getRealMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels
        screenWidth = displayMetrics.widthPixels
        val unionConfig = AppPreferences.getUserConfigOrDefault()
        val showSpring = unionConfig.showAddress
        val currentUser = AppPreferences.getCurrentUser()
        // Without a signed-in user, the activity finishes and the user-dependent wiring is
        // skipped, while the scroll setup below still runs.
        if (currentUser == null) {
            activity?.finish()
        } else {
            val mediaDescLayout = requireView().findViewById<FrameLayout>(R.id.mediaDescLayout)
            @Suppress("UNCHECKED_CAST")
            mediaDescLayout.setClickAction(false, SendToUserListener(this, currentUser) as (View) -> Unit)
            // In landscape, the bottom layout is hidden unless isInteractionEnabled is false and
            // the media is video; in that case only the description and interaction rows go.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isInteractionEnabled()) {
                    if (!isInteractionEnabled() && media.mediaType != MediaType.VIDEO) {
                        requireView().findViewById<LinearLayout>(R.id.previewBottomLayout).setGone()
                    } else {
                        mediaDescLayout.setGone()
                        requireView().findViewById<ConstraintLayout>(R.id.mediaInteractionLayout).setGone()
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.previewBottomLayout).setGone()
                }
            } else {
                if (isInteractionEnabled()) {
                    updateBottomControls(false)
                } else {
                    // Editors and the uploader get a tappable description even when it is empty,
                    // which shows the hint. Others see it only when text exists, and cannot tap
                    // it.
                    if (currentChild.hasPermissions(MemberRole.MEMBER_MODIFY) ||
                        media.uploadUserId == currentUser.userId
                    ) {
                        mediaDescLayout.isClickable = true
                        mediaDescLayout.fadeIn()
                    } else {
                        if (!media.description.isNullOrBlank()) {
                            mediaDescLayout.fadeIn()
                        } else {
                            mediaDescLayout.setGone()
                        }
                        mediaDescLayout.isClickable = false
                    }
                }
            }
            // Runs only with a user, since the edit rights and like and comment markers depend on
            // it.
            onViewCreatedBody(currentUser, showSpring)
        }
        // System dimension ids are looked up by name, and both must exist before either height is
        // read.
        val statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val navBarResId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (statusBarResId > 0 && navBarResId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(statusBarResId)
            navigationBarHeight = resources.getDimensionPixelSize(navBarResId)
        }
        val previewScrollView = requireView().findViewById<PreviewScrollView>(R.id.previewScrollView)
        // Settles the panel from the scroll position on every scroll change. The threshold is
        // computed fresh each time, so a changed top margin takes effect at once.
        previewScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            // The panel's place: with its top at longerSide this is about 67% of longerSide.
            val topMargin = (getCachedView(R.id.mediaInfoContentLayout)!!.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val threshold = topMargin - longerSide * 0.33f
            // Nothing happens while an animation moves the panel.
            if (!shouldAnimate) {
                // Below 50 px a shown panel hides. From 50 px on, a pending pull snaps, a released
                // drag settles, or a hidden or normal panel is shown where it is.
                if (scrollY >= 50) {
                    if (isPulling && scrollY < threshold) {
                        // A pull still short of the threshold snaps to it.
                        (getCachedView(R.id.previewScrollView) as PreviewScrollView).smoothScrollTo(0, threshold.toInt())
                        isScrolling = false
                        isPulling = false
                    } else if (isScrolling && scrollY <= threshold) {
                        if (panelPullTriggered) {
                            hideInfoPanel()
                            animatePanelScrollTo(0f)
                            panelState = "state_hide_info_panel"
                        } else {
                            showInfoPanel()
                            // Settling onto the shown position always animates to the threshold,
                            // even from close by.
                            animatePanelScrollTo(threshold)
                            panelState = "state_show_info_panel"
                        }
                        syncStateToActivity()
                        // Cleared so the settle runs once per release.
                        isScrolling = false
                    } else if (panelState == "state_hide_info_panel" || panelState == "state_normal") {
                        // Reached, for example, by a fling past 50 px with no pull or release
                        // pending; the panel is shown without moving the scroll.
                        showInfoPanel()
                        panelState = "state_show_info_panel"
                        syncStateToActivity()
                    }
                } else if (panelState == "state_show_info_panel") {
                    // Below 50 of scroll a shown panel hides.
                    hideInfoPanel()
                    panelState = "state_hide_info_panel"
                    syncStateToActivity()
                }
            }
        }
        previewScrollView.setOnTouchListener(panelTouchListener)
        previewScrollView.saveStateEnabled = true
        // Bottom padding of 67% of longerSide, e.g. 1608 px for 2400, so the content can scroll up
        // under the panel.
        requireView().findViewById<FrameLayout>(R.id.mediaContentLayout).setPadding(0, 0, 0, (longerSide * 0.67f).toInt())
    }

    /**
     * Fills everything that needs the user: edit rights, description, likes, comments, tags and
     * the action clicks. It also sizes and places the info panel and writes its text rows.
     */
    private fun onViewCreatedBody(user: User, showSpring: Boolean) {
        updateEditableInfo(user)
        updateMediaDesc(media.description)
        updateLikeInfo()
        updateCommentsCount()
        updateTags(media.tags)
        when (media.mediaType) {
            MediaType.IMAGE -> requireView().findViewById<View>(R.id.videoControllerWidget).setGone()
            MediaType.VIDEO -> requireView().findViewById<View>(R.id.videoControllerWidget).fadeIn()
            else -> {}
        }
        requireView().findViewById<FrameLayout>(R.id.commentsLayout)
            .setClickAction(false) { openCommentsDialog() }
        requireView().findViewById<View>(R.id.videoControllerWidget)
            .setOnTouchListener(panelTouchListener)
        requireView().findViewById<FrameLayout>(R.id.likeLayout)
            .setClickAction(false) { VibrateAndLikeClickHandler(this).invoke(it) }
        // Below Android N the share icon is hidden, though its click action is still set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            requireView().findViewById<ImageView>(R.id.shareMediaImageView).setGone()
        }
        // Share is the host activity's: its bindData opens the share screen.
        requireView().findViewById<ImageView>(R.id.shareMediaImageView)
            .setClickAction(false) { (activity as? OrientationSensorActivity)?.bindData() }
        // More opens the info panel with the media's details and actions.
        requireView().findViewById<ImageView>(R.id.menuImageView)
            .setClickAction(false) {
                // Hard cast and non-null assertion: the tap throws if the info layout or its
                // margin params are missing.
                val topMargin = (getCachedView(R.id.mediaInfoContentLayout)!!.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                showInfoPanel()
                animatePanelScrollTo(topMargin - longerSide * 0.33f)
                panelState = "state_show_info_panel"
                syncStateToActivity()
            }
        val uc = requireView().findViewById<FrameLayout>(R.id.mediaInfoContentLayout).layoutParams as FrameLayout.LayoutParams
        // The info layout is normally not yet measured here, so longerSide usually wins;
        // updateInfoContentHeight corrects the height after the panel shows.
        uc.height = max(requireView().findViewById<LinearLayout>(R.id.mediaInfoLayout).height, longerSide)
        // Places the panel one screen down, so the shown scroll of 0.67 x longerSide puts its top
        // a third of the way down the screen.
        uc.topMargin = longerSide
        requireView().findViewById<FrameLayout>(R.id.mediaInfoContentLayout).layoutParams = uc
        val childIds = media.childIds
        // With childIds, the names of the confirmed children in that list are joined by "、", and
        // unconfirmed ids are skipped; otherwise the current child's name is used.
        val childName = if (childIds != null) {
            ChildrenRepository.getConfirmedChildren().filter {
                childIds.contains(it.id)
            }.joinToString("、") { it.name }
        } else {
            currentChild.name
        }
        requireView().findViewById<TextView>(R.id.childNameInfoPanelTextView).text = childName
        // Filled only when the user config allows addresses and one exists; otherwise the row
        // keeps its layout text.
        if (showSpring && !media.formattedAddress.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.mediaAddressInfoPanelTextView).text = java.lang.String.format(
                getString(R.string.main_media_preview_location), media.formattedAddress
            )
        }
        updateDescInfo(media.description)
        // The yyyy/M/d pattern does not zero-pad month or day.
        requireView().findViewById<TextView>(R.id.dateInfoPanelTextView).text =
            DateFormatter.format(media.localTimeMillis, "yyyy/M/d")
        requireView().findViewById<TextView>(R.id.ageInfoPanelTextView).text = DateFormatter.formatAge(
            media.localTimeMillis, currentChild.birthMills, true, true, currentChild.albumType
        )
        requireView().findViewById<TextView>(R.id.uploaderInfoPanelTextView).text = java.lang.String.format(
            getString(R.string.main_media_preview_media_uploader), media.uploadMemberName
        )
        requireView().findViewById<TextView>(R.id.downloadTextView)
            .setClickAction(false) { PreviewDownloadAction(this).invoke(it) }
        requireView().findViewById<TextView>(R.id.deleteTextView)
            .setClickAction(false) { PreviewDeleteAction(this).invoke(it) }
        // A second user lookup; with no user, the description row gets no click action.
        AppPreferences.getCurrentUser()?.let { user ->
            requireView().findViewById<ConstraintLayout>(R.id.descInfoLayout)
                .setClickAction(false) { MediaChildClickAction(this, user).invoke(it) }
        }
        requireView().findViewById<TextView>(R.id.mediaCopyTextView)
            .setClickAction(false) { MediaCopyClickHandler(this).invoke(it) }
        requireView().findViewById<ConstraintLayout>(R.id.mediaDateInfoLayout)
            .setClickAction(false) { DateClickHandler(this).invoke() }
        requireView().findViewById<ConstraintLayout>(R.id.mediaTagsLayout)
            .setClickAction(false) { EditTagClickHandler(this).invoke(it) }
        updatePrivacyInfo(media.privacy, media.uidsCanSee)
    }

    /**
     * Count and icon come from media.likes: up to 99 likes show as the number, 100 or more as 99+.
     * The icon is solid when the current user is among the likers. The names row joins memberName
     * values with "、" and hides when that text is blank.
     */
    fun updateLikeInfo() {
        if (media.likes.isNotEmpty()) {
            // Asserts a signed-in user whenever there are likes.
            val currentUserId = AppPreferences.getCurrentUser()!!.userId
            val isLiked = media.likes.any { it.userId == currentUserId }
            view?.findViewById<TextView>(R.id.likeTextView)?.let { likeView ->
                likeView.text = media.likes.size.run { if (this <= 99) this.toString() else "99+" }
            }
            if (isLiked) {
                requireView().findViewById<TextView>(R.id.likeTextView).setCompoundDrawablesWithIntrinsicBounds(
                    ViewUtils.getDrawable(requireContext(), R.drawable.icon_like_selected_solid), null, null, null
                )
            } else {
                requireView().findViewById<TextView>(R.id.likeTextView).setCompoundDrawablesWithIntrinsicBounds(
                    ViewUtils.getDrawable(requireContext(), R.drawable.icon_like_unselected_stroke), null, null, null
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.likeTextView).text = ""
            requireView().findViewById<TextView>(R.id.likeTextView).setCompoundDrawablesWithIntrinsicBounds(
                ViewUtils.getDrawable(requireContext(), R.drawable.icon_like_unselected_stroke), null, null, null
            )
        }
        val likeNames = media.likes.joinToString("、") { it.memberName }
        if (!likeNames.isBlank()) {
            requireView().findViewById<ConstraintLayout>(R.id.mediaLikeInfoLayout).fadeIn()
            requireView().findViewById<TextView>(R.id.likeMembersTextView).text = "$likeNames 点赞过"
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.mediaLikeInfoLayout).setGone()
        }
    }

    /**
     * Runs at the end of showInfoPanel, once the content is measured. It grows the panel to the
     * info content or to longerSide minus the status bar, whichever is larger; 2400 and 80 give at
     * least 2320. It does nothing if either view is missing.
     */
    fun updateInfoContentHeight() {
        val contentLayout = view?.findViewById<FrameLayout>(R.id.mediaInfoContentLayout)
        if (contentLayout != null) {
            val infoLayout = view?.findViewById<LinearLayout>(R.id.mediaInfoLayout)
            if (infoLayout != null) {
                val layoutParams = contentLayout.layoutParams
                layoutParams.height = max(infoLayout.height, longerSide - statusBarHeight)
                contentLayout.layoutParams = layoutParams
            }
        }
    }

    /**
     * Applies edit rights to the info panel. A viewer who lacks MEMBER_MODIFY and is not the
     * uploader gets read-only rows with the edit icons and the address gone. Otherwise the date
     * and description become editable, the address shows only with MEMBER_MODIFY and a value, and
     * the privacy row opens PrivacyEditorDialog. Tags follow the UPLOAD right on their own. From
     * feed or time_sub, the privacy and tag rows are always hidden.
     */
    fun updateEditableInfo(user: User) {
        if (!currentChild.hasPermissions(MemberRole.MEMBER_MODIFY) && media.uploadUserId != user.userId) {
            requireView().findViewById<ConstraintLayout>(R.id.descInfoLayout).disableView()
            if (media.description.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.descInfoLayout).setGone()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.descInfoLayout).fadeIn()
            }
            if (openFrom == "feed" || openFrom == "time_sub") {
                requireView().findViewById<ConstraintLayout>(R.id.mediaPrivacyInfoLayout).setGone()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.mediaPrivacyInfoLayout).disableView()
            }
            requireView().findViewById<ImageView>(R.id.editPrivacyInfoImageView).setGone()
            requireView().findViewById<ConstraintLayout>(R.id.mediaDateInfoLayout).disableView()
            requireView().findViewById<ImageView>(R.id.editDateInfoImageView).setGone()
            requireView().findViewById<ConstraintLayout>(R.id.mediaAddressInfoLayout).setGone()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.mediaDateInfoLayout).enableView()
            requireView().findViewById<ImageView>(R.id.editDateInfoImageView).fadeIn()
            requireView().findViewById<ConstraintLayout>(R.id.descInfoLayout).enableView()
            requireView().findViewById<ConstraintLayout>(R.id.descInfoLayout).fadeIn()
            if (currentChild.hasPermissions(MemberRole.MEMBER_MODIFY)) {
                if (!media.formattedAddress.isNullOrEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.mediaAddressInfoLayout).fadeIn()
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.mediaAddressInfoLayout).setGone()
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.mediaAddressInfoLayout).setGone()
            }
            if (openFrom == "feed" || openFrom == "time_sub") {
                requireView().findViewById<ConstraintLayout>(R.id.mediaPrivacyInfoLayout).setGone()
            } else {
                val privacyLayout = requireView().findViewById<ConstraintLayout>(R.id.mediaPrivacyInfoLayout)
                privacyLayout.setClickAction {
                    val currentMedia = media
                    val child = currentChild
                    // Measured at tap time, so the dialog height follows the current scroll.
                    val height = computePanelHeight()
                    val buffer = Buffer()
                    // uidsCanSee travels as a JSON string in the bundle.
                    MoshiJson.INSTANCE.toJson(currentMedia.uidsCanSee, List::class.java, buffer, null)
                    val dialog = PrivacyEditorDialog()
                    dialog.arguments = bundleOf(
                        "arg_height" to height,
                        "arg_media_id" to currentMedia.id,
                        "arg_privacy" to currentMedia.privacy,
                        "arg_child_id" to currentMedia.childId,
                        "arg_uids_can_see" to buffer.readUtf8(),
                        "arg_upload_user_id" to currentMedia.uploadUserId
                    )
                    // The handler holds the media and child as they were at tap time.
                    dialog.privacyChangeCallback = PrivacyResultHandler(this, currentMedia, child)
                    dialog.show(parentFragmentManager, PrivacyEditorDialog::class.java.simpleName)
                }
                requireView().findViewById<ImageView>(R.id.editPrivacyInfoImageView).fadeIn()
                requireView().findViewById<ConstraintLayout>(R.id.mediaPrivacyInfoLayout).enableView()
            }
        }
        // The first three calls are repeated in the non-feed branch; from feed or time_sub the
        // layout ends hidden anyway.
        if (currentChild.hasPermissions(MemberRole.UPLOAD)) {
            requireView().findViewById<ConstraintLayout>(R.id.mediaTagsLayout).enableView()
            requireView().findViewById<RecyclerView>(R.id.tagsRecyclerView).enableView()
            requireView().findViewById<ImageView>(R.id.tagEditImageView).fadeIn()
            if (openFrom == "feed" || openFrom == "time_sub") {
                requireView().findViewById<ConstraintLayout>(R.id.mediaTagsLayout).setGone()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.mediaTagsLayout).enableView()
                requireView().findViewById<RecyclerView>(R.id.tagsRecyclerView).enableView()
                requireView().findViewById<ImageView>(R.id.tagEditImageView).fadeIn()
            }
        } else {
            if (media.tags.isNotEmpty() && openFrom != "feed" && openFrom != "time_sub") {
                requireView().findViewById<ConstraintLayout>(R.id.mediaTagsLayout).fadeIn()
                requireView().findViewById<ConstraintLayout>(R.id.mediaTagsLayout).disableView()
                requireView().findViewById<RecyclerView>(R.id.tagsRecyclerView).disableView()
                requireView().findViewById<ImageView>(R.id.tagEditImageView).setGone()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.mediaTagsLayout).setGone()
            }
        }
    }

    /**
     * Null or empty text shows the editor hint in the hint colour; other text shows as-is in the
     * main colour.
     */
    fun updateDescInfo(desc: String?) {
        if (desc.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.descInfoPanelTextView)
                .setTextColor(ViewUtils.getColor(requireContext(), R.color.text_hint))
            requireView().findViewById<TextView>(R.id.descInfoPanelTextView)
                .text = getString(R.string.main_media_preview_media_desc_editor_hint)
        } else {
            requireView().findViewById<TextView>(R.id.descInfoPanelTextView)
                .setTextColor(ViewUtils.getColor(requireContext(), R.color.text_main_content))
            requireView().findViewById<TextView>(R.id.descInfoPanelTextView).text = desc
        }
    }

    /**
     * public gives the all-members texts. somebody_can_see builds "我", then "、" plus a nickname
     * for each listed uid other than the current user's, then "可见". Any other value leaves both
     * views unchanged. It returns early once detached or when either view is missing, so it can
     * run from callbacks after the view has gone.
     */
    fun updatePrivacyInfo(privacy: String?, uidsCanSee: List<String>) {
        if (isDetached) return
        val uidsCanSeeInfoPanelTextView = view?.findViewById<TextView>(R.id.uidsCanSeeInfoPanelTextView) ?: return
        val privacyInfoPanelTextView = view?.findViewById<TextView>(R.id.privacyInfoPanelTextView) ?: return
        if (privacy == "public") {
            privacyInfoPanelTextView.text = getString(R.string.upload_select_child_all_member_visible_title)
            uidsCanSeeInfoPanelTextView.text = getString(R.string.main_media_preview_privacy_all_member_visible_main_text)
        } else if (privacy == "somebody_can_see") {
            val members = LinkedHashMap<String, Member>()
            val childMembers = ChildrenRepository.getMembersByChildIds(listOf(currentChild.id))
            // distinctBy keeps the first member per userId, and the LinkedHashMap keeps their
            // order.
            for (member in childMembers.distinctBy { it.userId }) {
                members[member.userId] = member
            }
            privacyInfoPanelTextView.text = getString(R.string.upload_select_child_some_member_visible_title)
            val builder = SpannableStringBuilder()
            MiscUtilsKt.appendStyled(builder, "我", null, 0, 6)
            uidsCanSee.forEach { uid ->
                if (uid != AppPreferences.getCurrentUser()?.userId) {
                    val member = members[uid]
                    MiscUtilsKt.appendStyled(builder, "、" + member?.nickname, null, 0, 6)
                }
            }
            MiscUtilsKt.appendStyled(builder, "可见", null, 0, 6)
            uidsCanSeeInfoPanelTextView.text = builder
        }
    }

    /**
     * Empty text shows the hint with an edit icon 4 dp to its right; real text drops the icon and
     * its padding.
     */
    fun updateMediaDesc(desc: String?) {
        val mediaDescTextView = requireView().findViewById<TextView>(R.id.mediaDescTextView)
        if (desc.isNullOrEmpty()) {
            mediaDescTextView.text = getString(R.string.main_media_preview_media_desc_editor_hint)
            mediaDescTextView.setTextColor(ViewUtils.getColor(requireContext(), R.color.text_hint))
            mediaDescTextView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ViewUtils.getDrawable(requireContext(), R.drawable.icon_edit_comment), null
            )
            mediaDescTextView.compoundDrawablePadding = AppUtils.dpToPxInt(resources, 4)
        } else {
            mediaDescTextView.text = desc
            mediaDescTextView.setTextColor(ViewUtils.getColor(requireContext(), R.color.text_on_dark))
            mediaDescTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            mediaDescTextView.compoundDrawablePadding = 0
        }
    }

    /**
     * Shows the tag list or the empty hint, then routes single taps on the list to
     * mediaTagsLayout's click action. Each call builds a new adapter, layout manager and detector.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun updateTags(tags: List<String>) {

        // Empty case
        if (tags.isEmpty()) {
            requireView().findViewById<View>(R.id.boundaryFadeView).setGone()
            requireView().findViewById<RecyclerView>(R.id.tagsRecyclerView).setGone()
            requireView().findViewById<TextView>(R.id.tagEmptyHintTextView).fadeIn()
        }
        // Exists case
        else {
            requireView().findViewById<View>(R.id.boundaryFadeView).fadeIn()
            requireView().findViewById<RecyclerView>(R.id.tagsRecyclerView).fadeIn()
            requireView().findViewById<TextView>(R.id.tagEmptyHintTextView).setGone()
            with(requireView().findViewById<RecyclerView>(R.id.tagsRecyclerView)) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = TagAdapter(tags)
            }
        }

        // A single tap on the tag list acts as a click on the tags layout
        val detector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    requireView()
                        .findViewById<ConstraintLayout>(R.id.mediaTagsLayout).performClick()
                    return false
                }
            }
        )

        with(requireView().findViewById<RecyclerView>(R.id.tagsRecyclerView)) {
            setOnTouchListener(GestureTouchListener(detector, 2))
        }
    }

    /**
     * Opens MediaCommentsDialog with the comments as JSON. The child id is sent only from homepage
     * or search. Both change callbacks replace media with a copy and push it to
     * MediaCacheRepository, under childIds when present and the current child otherwise, then
     * refresh the count.
     */
    fun openCommentsDialog() {

        var childId: String? = currentChild.id
        if (openFrom != "homepage" && openFrom != "search") {
            childId = null
        }

        val mediaId = media.id
        val comments = media.comments
        val buffer = Buffer()
        MoshiJson.INSTANCE.toJson(comments, List::class.java, buffer, null)
        val dialog = MediaCommentsDialog()
        dialog.arguments = bundleOf(
            "arg_media_id" to mediaId,
            "arg_comments" to buffer.readUtf8(),
            "arg_child_id" to childId
        )
        // Dismissing stops the host activity's rotation tracking.
        dialog.onDismissCallback = {
            (activity as? OrientationSensorActivity)?.stopRotationTracking()
        }
        dialog.onCommentsChanged = { loadedComments ->
            val updatedMedia = media.copy(comments = loadedComments.toMutableList())
            media = updatedMedia
            val childIds = media.childIds
            if (childIds != null) MediaCacheRepository.updateMedia(childIds, updatedMedia)
            else MediaCacheRepository.updateMedia(currentChild.id, updatedMedia)
            updateCommentsCount()
        }
        // The new comment goes before the existing ones.
        dialog.onCommentChanged = { comment ->
            media = media.copy(comments = listOf(comment) + media.comments)
            val childIds = media.childIds
            if (childIds != null) MediaCacheRepository.updateMedia(childIds, media)
            else MediaCacheRepository.updateMedia(currentChild.id, media)
            updateCommentsCount()
        }
        dialog.show(childFragmentManager, MediaCommentsDialog::class.qualifiedName)
    }

    /**
     * Same scheme as updateLikeInfo: the count is capped at 99+, and the icon is solid when the
     * current user has commented.
     */
    fun updateCommentsCount() {
        if (media.comments.isNotEmpty()) {
            // Asserts a signed-in user whenever comments exist.
            val currentUserId = AppPreferences.getCurrentUser()!!.userId
            val hasComment = media.comments.any { it.userId == currentUserId }
            view?.findViewById<TextView>(R.id.commentsTextView)?.let {
                it.text = media.comments.size.run { if (this <= 99) this.toString() else "99+" }
            }
            if (hasComment) {
                requireView().findViewById<TextView>(R.id.commentsTextView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        ViewUtils.getDrawable(requireContext(), R.drawable.icon_comment_selected_solid),
                        null, null, null
                    )
            } else {
                requireView().findViewById<TextView>(R.id.commentsTextView)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        ViewUtils.getDrawable(requireContext(), R.drawable.icon_comment_unselected_stroke),
                        null, null, null
                    )
            }
        } else {
            requireView().findViewById<TextView>(R.id.commentsTextView).text = ""
            requireView().findViewById<TextView>(R.id.commentsTextView)
                .setCompoundDrawablesWithIntrinsicBounds(
                    ViewUtils.getDrawable(requireContext(), R.drawable.icon_comment_unselected_stroke),
                    null, null, null
                )
        }
    }

    /**
     * Handles the tag picker result (request 65281 with RESULT_OK). It sends the selected tags
     * and, on success, redraws them and stores the updated media. A missing list is sent as empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 65281 && resultCode == Activity.RESULT_OK) {
            val selectedTags = data?.getStringArrayListExtra("ret_selected_tags")?.toList() ?: listOf()
            scope.launchMain {
                val api = TagApi2
                val result: CallResult<Payload<NullData>> = try {
                    // The call runs on the IO context; the handling resumes in the main scope it
                    // was launched from.
                    val resp = withIoContext { api.updateMediaTags(media.id, selectedTags) }
                    val rawResponse = resp.raw()
                    val code = rawResponse.code
                    val body = resp.body()
                    // Non-2xx responses are parsed as a Payload error body. A body that cannot be
                    // parsed becomes NoPayload with the HTTP message.
                    if (code !in 200..299) {
                        val errorJson = resp.errorBody()?.string()
                        val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                        val payload = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
                        if (payload == null) {
                            ApiResult.NoPayload(resp.raw().message, resp)
                        } else if (payload.code == "unauthorized") {
                            ApiResult.NotOK(payload.code, payload.message, payload, resp)
                        } else {
                            ApiResult.NotOK(payload.code, payload.message, payload, resp)
                        }
                    } else if (body != null && code != 204 && code != 205) {
                        SuccessResult("ok", rawResponse.message, body, resp)
                    } else {
                        ApiResult.NoPayload(rawResponse.message, resp)
                    }
                } catch (e: JsonEncodingException) {
                    ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
                } catch (e: IOException) {
                    ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
                } catch (e: JsonDataException) {
                    ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
                }
                // Any ApiResult, NotOK or NoPayload alike, shows its message as a toast.
                when (result) {
                    is ApiResult<*> -> {
                        withMainContext { ViewUtils.showToast(this@MediaInfoPreviewFragment, result.message) }
                    }

                    is SuccessResult -> {
                        // The tags are redrawn before media is replaced.
                        updateTags(selectedTags)
                        val updatedMedia = media.copy(tags = selectedTags.toMutableList())
                        MediaCacheRepository.updateMedia(currentChild.id, updatedMedia)
                        media = updatedMedia
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Turns off state saving on the scroll view, which onViewCreated turned on.
     */
    override fun stop() {
        view?.findViewById<PreviewScrollView>(R.id.previewScrollView)?.let {
            it.saveStateEnabled = false
        }
    }

    /**
     * Resets only while resumed, so a page that is off screen keeps its panel state.
     */
    fun onPanelReset() {
        if (isResumed) {
            resetPanelState()
        }
    }

    override fun onDestroyView() {
        // Cancelled first so a running animator stops scrolling a view that is being torn down.
        panelAnimator?.cancel()
        panelAnimator = null
        super.onDestroyView()
    }

    /**
     * Height for the privacy dialog: the part of the window below the panel's current top, capped
     * at the window minus the status bar. When the status bar, or the status and navigation bars
     * together, make up the gap between getMetrics' height and longerSide, the status bar is added
     * back. For example, a display of 2320 with a status bar of 80 and longerSide 2400 becomes
     * 2400; a panel at 2400 scrolled 1608 sits at 792, giving 1608, under the 2320 cap.
     */
    fun computePanelHeight(): Int {
        val windowManager = activity?.windowManager
        val displayMetrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        var displayHeight = displayMetrics.heightPixels
        if (statusBarHeight + displayHeight == longerSide || navigationBarHeight + displayHeight + statusBarHeight == longerSide) {
            displayHeight += statusBarHeight
        }
        val panelContent = requireView().findViewById<FrameLayout>(R.id.mediaInfoContentLayout)
        val currentLayoutParams = panelContent?.layoutParams as? ViewGroup.MarginLayoutParams
        val topMarginOffset = (currentLayoutParams?.topMargin ?: 0) -
                requireView().findViewById<PreviewScrollView>(R.id.previewScrollView).scrollY
        val scrollableHeight = displayHeight - topMarginOffset
        val maxAllowedHeight = displayHeight - statusBarHeight
        return minOf(scrollableHeight, maxAllowedHeight)
    }

    /**
     * Recomputed on every read; 0 until onViewCreated stores the metrics. shorterSide below works
     * the same way with min.
     */
    val longerSide: Int
        get() = max(screenHeight, screenWidth)

    val shorterSide: Int
        get() = min(screenHeight, screenWidth)

    /**
     * From Android Q the download starts without a permission request. Below that,
     * WRITE_EXTERNAL_STORAGE is requested, with an explanation dialog first when it is missing and
     * the text is non-empty.
     */
    fun downloadMedia(media: Media) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DownloadRepository.start(media)
            return
        }
        // Read before the request so onDenied can compare it with the value afterwards; only when
        // both are false is the album permission dialog shown.
        val shouldShowRationale = shouldShowRequestPermissionRationale(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val activity = requireActivity()
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val explainDesc = getString(R.string.permission_download_desc)
        val confirm = getString(R.string.confirm)
        val cancel = getString(R.string.cancel)
        val callbacks = object : PermissionRequester.Callback() {
            override fun onGranted() {
                PermissionResultEvent(true, 0).track()
                ViewUtils.showToast(this@MediaInfoPreviewFragment, getString(R.string.main_media_preview_downloadingVideo))
                DownloadRepository.start(media)
            }

            override fun onDenied() {
                PermissionResultEvent(false, 0).track()
                val shouldShowRationaleNow =
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (!shouldShowRationale && !shouldShowRationaleNow) {
                    val dialog = RequestAlbumPermissionDialog()
                    dialog.show(childFragmentManager, "RequestAlbumPermissionDialog")
                }
            }

            override fun onDeniedPermissions(deniedPermissions: ArrayList<String>) {}
        }

        val anyDenied = permissions.any {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (explainDesc.isNotEmpty() && anyDenied) {
            val dialog = MessageDialog(activity, explainDesc)
            dialog.negativeText = cancel
            // Cancelling the explanation counts as a denial, with the same tracking and fallback.
            dialog.negativeCallback = { callbacks.onDenied() }
            dialog.positiveText = confirm
            dialog.positiveCallback = {
                PermissionRequestFragment.requestPermissions(activity, permissions, callbacks)
            }
            dialog.cancelable = false
            dialog.show()
        } else {
            PermissionRequestFragment.requestPermissions(activity, permissions, callbacks)
        }
    }

    /**
     * True for the uploader or a member with MEMBER_MODIFY; with no signed-in user, only the
     * permission counts.
     */
    fun canEditMedia(media: Media, child: Child): Boolean {
        return media.uploadUserId == AppPreferences.getCurrentUser()?.userId ||
                child.hasPermissions(MemberRole.MEMBER_MODIFY)
    }

    /**
     * Reads the view's visibility, which hideInfoPanel changes only at the end of its fade.
     */
    fun isInfoPanelVisible(): Boolean {
        val layout = view?.findViewById<FrameLayout>(R.id.mediaInfoContentLayout)
        return layout != null && layout.visibility == View.VISIBLE
    }

    /**
     * Fades the backdrop and panel out over 150 ms. It is skipped when panelState already reads
     * hidden, so callers set the new state after calling it.
     */
    fun hideInfoPanel() {
        if (panelState != "state_hide_info_panel") {
            requireView().findViewById<View>(R.id.mediaInfoShowBackground).animate()
                .alpha(0f)
                .setInterpolator(FastOutLinearInInterpolator())
                .setDuration(150)
                .withEndAction { getCachedView(R.id.mediaInfoShowBackground)?.setGone() }
                .start()
            requireView().findViewById<FrameLayout>(R.id.mediaInfoContentLayout).animate()
                .alpha(0f)
                .setInterpolator(FastOutLinearInInterpolator())
                .setDuration(150)
                .withEndAction {
                    // Only while the page is added: then the panel goes, the host is told and the
                    // page leaves the info mode.
                    if (isAdded) {
                        getCachedView(R.id.mediaInfoContentLayout)!!.setGone()
                        syncStateToActivity()
                        onInfoPanelHidden()
                    }
                }
                .start()
        }
    }

    /**
     * Mirrors hideInfoPanel: each view is made visible at alpha 0 when its fade starts, then
     * brought to 1 over 150 ms. The panel's height is corrected once its content has laid out.
     */
    fun showInfoPanel() {
        if (panelState != "state_show_info_panel") {
            requireView().findViewById<View>(R.id.mediaInfoShowBackground).animate()
                .alpha(1f)
                .setInterpolator(LinearOutSlowInInterpolator())
                .setDuration(150)
                .withStartAction { getCachedView(R.id.mediaInfoShowBackground)!!.fadeIn(0f) }
                .start()
            requireView().findViewById<FrameLayout>(R.id.mediaInfoContentLayout).animate()
                .alpha(1f)
                .setInterpolator(LinearOutSlowInInterpolator())
                .setDuration(150)
                .withStartAction { getCachedView(R.id.mediaInfoContentLayout)!!.fadeIn(0f) }
                .withEndAction { updateInfoContentHeight() }
                .start()
        }
    }

    /**
     * Accumulates drag deltas for both drag callbacks. Same-direction moves add up until +10 arms
     * the pull or -10 disarms it; a reversal or a zero delta restarts the total. For example, +6
     * and +6 reach 12 and arm; then -4 sets -4, and -7 more reaches -11 and disarms.
     */
    private fun trackPull(dy: Float) {
        if (dy > 0 && dragOffset >= 0) {
            dragOffset += dy
            if (dragOffset >= 10f) panelPullTriggered = true
        } else if (dy < 0) {
            if (dragOffset <= 0) {
                dragOffset += dy
                if (dragOffset <= -10f) {
                    panelPullTriggered = false
                }
            } else {
                dragOffset = dy
            }
        } else {
            dragOffset = dy
        }
    }

    /**
     * Finishes a drag reported by the host. An item with an empty id, or a page still loading,
     * shows a toast only for state 180 and stops. Otherwise states 177 and 178 scroll the panel by
     * the drag, and 179 and 180 settle it.
     */
    override fun onDragGestureEnd(dx: Float, dy: Float, vy: Float, state: Int) {
        if (view != null && isResumed) {
            // Checked before trackPull, so these early returns leave dragOffset and the pull flag
            // untouched.
            if (media.id == "") {
                if (state == 180) {
                    ViewUtils.showToast(this, "正在上传中...")
                }
                return
            }
            if (isLoading) {
                if (state == 180) {
                    ViewUtils.showToast(this, "加载中...")
                }
                return
            }
            trackPull(dy)
            when (state) {
                177, 178 -> {
                    isScrolling = false
                    isPulling = false
                    // Negated so a downward drag lowers the panel.
                    requireView().findViewById<PreviewScrollView>(R.id.previewScrollView).scrollBy(
                        0, -dy.toInt()
                    )
                }

                179, 180 -> {
                    isScrolling = true
                    if (isInfoPanelVisible()) {
                        val panelHeight =
                            (requireView().findViewById<FrameLayout>(R.id.mediaInfoContentLayout)
                                .layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                        // The same 33% as elsewhere: a top margin of 2400 gives 1608.
                        val showThreshold = panelHeight - longerSide * (1 - 0.67f)
                        // An armed pull widens the hide zone from 50 px to 50 past the shown
                        // scroll, e.g. 1658. Without a pull, and with a margin of 2400, a scroll
                        // below 50 hides, 50 to 1607 snaps to 1608, and 1608 or more only resyncs.
                        val downTo50 = if (panelPullTriggered) 50f + showThreshold else 50f
                        val scrollView =
                            requireView().findViewById<PreviewScrollView>(R.id.previewScrollView)
                        if (scrollView.scrollY < downTo50) {
                            hideInfoPanel()
                            animatePanelScrollTo(0f)
                            panelState = "state_hide_info_panel"
                            syncStateToActivity()
                        } else if (scrollView.scrollY < showThreshold) {
                            animatePanelScrollTo(showThreshold)
                            panelState = "state_show_info_panel"
                            syncStateToActivity()
                        } else {
                            syncStateToActivity()
                        }
                    } else {
                        // A panel that is already gone just scrolls back to the top and records
                        // the hidden state.
                        animatePanelScrollTo(0f)
                        panelState = "state_hide_info_panel"
                        syncStateToActivity()
                    }
                }
            }
        }
    }

    /**
     * Live drag from the host. Outside state_normal it drives the panel as onDragGestureEnd does,
     * and a snap-back also calls showInfoPanel. In state_normal it moves the whole page instead:
     * 177 records the start, 178 shrinks and shifts it, 179 animates it back, and 180 dismisses
     * the preview.
     */
    override fun onDragGesture(dx: Float, dy: Float, vy: Float, state: Int) {
        if (view != null && isResumed) {
            if (panelState != "state_normal") {
                trackPull(dy)
                when (state) {
                    177, 178 -> {
                        isScrolling = false
                        isPulling = false
                        requireView().findViewById<PreviewScrollView>(R.id.previewScrollView).scrollBy(
                            0, -dy.toInt()
                        )
                    }

                    179, 180 -> {
                        isScrolling = true
                        val panelHeight =
                            (requireView().findViewById<FrameLayout>(R.id.mediaInfoContentLayout)
                                .layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                        val showThreshold = panelHeight - longerSide * (1 - 0.67f)
                        var downTo50 = 50f
                        if (panelPullTriggered) {
                            downTo50 = 50f + showThreshold
                        }
                        if (isInfoPanelVisible()) {
                            val scrollView =
                                requireView().findViewById<PreviewScrollView>(R.id.previewScrollView)
                            if (scrollView.scrollY < downTo50) {
                                animatePanelScrollTo(0f)
                                hideInfoPanel()
                                panelState = "state_hide_info_panel"
                                syncStateToActivity()
                            } else if (scrollView.scrollY < showThreshold) {
                                animatePanelScrollTo(showThreshold)
                                showInfoPanel()
                                panelState = "state_show_info_panel"
                                syncStateToActivity()
                            } else {
                                syncStateToActivity()
                            }
                        } else {
                            animatePanelScrollTo(0f)
                            panelState = "state_hide_info_panel"
                            syncStateToActivity()
                        }
                    }
                }
            } else {
                val contentView = requireView()
                when (state) {
                    177 -> {
                        downX = contentView.x
                        downY = contentView.y
                    }

                    178 -> {
                        // Scale falls with vertical speed: vy 400 gives 0.8, vy 1000 gives 0.5.
                        val scale = 1f - abs(vy) / 2000f
                        // A NaN speed skips the whole move, position included.
                        if (!scale.isNaN()) {
                            contentView.scaleX = scale
                            contentView.scaleY = scale
                            // Position moves by the deltas so the page follows the finger, with
                            // the bottom controls hidden during the move.
                            contentView.x += dx
                            contentView.y += dy
                            updateBottomControls(false)
                        }
                    }

                    // Returns to the recorded start at full scale over 200 ms, then calls
                    // onVisibilityChanged(false).
                    179 -> {
                        contentView.animate()
                            .x(downX)
                            .y(downY)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(200)
                            .withEndAction { onVisibilityChanged(false) }
                            .start()
                    }

                    // onDismissPreview restores the layout outside landscape and hands setup back
                    // to the host.
                    180 -> onDismissPreview()
                }
            }
        }
    }

    /**
     * Animates the scroll view's scrollY to the target, truncated to Int. Any running animator is
     * cancelled first, so only one ever drives the scroll.
     */
    fun animatePanelScrollTo(targetScrollY: Float) {
        val previewScrollView = requireView().findViewById<PreviewScrollView>(R.id.previewScrollView)
        val scrollY = previewScrollView.scrollY
        val float = targetScrollY.toInt()
        panelAnimator?.cancel()
        val animator = ValueAnimator.ofInt(scrollY, float).apply {
            // A sixth of the distance in ms, capped at 150: 600 px takes 100 ms, 1608 px takes
            // 150.
            duration = min(abs(scrollY - float) / 6L, 150L)
            interpolator = DecelerateInterpolator()
            addUpdateListener { previewScrollView.scrollY = it.animatedValue as Int }
            // While it runs, the scroll view neither flings nor reports its scroll as the user's.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    shouldAnimate = true
                    previewScrollView.flingEnabled = false
                }
            })
            addListener(PreviewAnimationListener(this@MediaInfoPreviewFragment))
        }
        panelAnimator = animator
        animator.start()
    }

    /**
     * With neither flag, the whole bottom layout is hidden. keepBottomBar alone shows the bar and
     * video controller, with the description gone and the interactions invisible but still taking
     * space. showDetails shows the description, interactions and bar, with the video controller
     * gone when keepBottomBar is also set.
     */
    fun updateBottomControls(showDetails: Boolean, keepBottomBar: Boolean = false) {
        if (!showDetails && !keepBottomBar) {
            requireView().findViewById<LinearLayout>(R.id.previewBottomLayout).setGone()
        } else if (!showDetails && keepBottomBar) {
            requireView().findViewById<View>(R.id.videoControllerWidget).fadeIn()
            requireView().findViewById<FrameLayout>(R.id.mediaDescLayout).setGone()
            requireView().findViewById<ConstraintLayout>(R.id.mediaInteractionLayout).setInvisible()
            requireView().findViewById<LinearLayout>(R.id.previewBottomLayout).fadeIn()
        } else {
            if (keepBottomBar) {
                requireView().findViewById<View>(R.id.videoControllerWidget).setGone()
            } else {
                requireView().findViewById<View>(R.id.videoControllerWidget).fadeIn()
            }
            requireView().findViewById<FrameLayout>(R.id.mediaDescLayout).fadeIn()
            requireView().findViewById<ConstraintLayout>(R.id.mediaInteractionLayout).fadeIn()
            requireView().findViewById<LinearLayout>(R.id.previewBottomLayout).fadeIn()
        }
    }

    /**
     * Enables the host's sensor only in state_normal; does nothing when the host is another
     * activity type.
     */
    fun syncStateToActivity() {
        val shouldShowSensor = panelState == "state_normal"
        (activity as? OrientationSensorActivity)?.sensorEnabled = shouldShowSensor
    }

    override fun onDismissPreview() {
        // The layout is restored only outside landscape,
        // while the host activity's setupViews runs either way.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (!isInteractionEnabled()) {
                val previewBottomLayout = view?.findViewById<LinearLayout>(R.id.previewBottomLayout)
                if (previewBottomLayout != null) {
                    previewBottomLayout.animateShow()
                }
            }
            val mediaContentLayout2 = view?.findViewById<FrameLayout>(R.id.mediaContentLayout)
            // Restores the 67% bottom padding that onEnterPreview removes.
            mediaContentLayout2?.setPadding(0, 0, 0, (longerSide * 0.67f).toInt())
            // Disables download, delete and copy, which onEnterPreview enables.
            setActionsEnabled(false)
        }
        (activity as? OrientationSensorActivity)?.setupViews()
    }

    /**
     * Hides the bottom layout, enables the actions, starts the host's listeners and drops the
     * content padding.
     */
    open fun onEnterPreview() {
        updateBottomControls(false)
        setActionsEnabled(true)
        (activity as? OrientationSensorActivity)?.setupListeners()
        requireView().findViewById<FrameLayout>(R.id.mediaContentLayout).setPadding(0, 0, 0, 0)
    }

    fun setActionsEnabled(enabled: Boolean) {
        requireView().findViewById<TextView>(R.id.downloadTextView).isEnabled = enabled
        requireView().findViewById<TextView>(R.id.deleteTextView).isEnabled = enabled
        requireView().findViewById<TextView>(R.id.mediaCopyTextView).isEnabled = enabled
    }

    /**
     * Hides the panel and scrolls to 0 only when the panel exists and the state is not
     * state_normal; the state becomes state_normal in every case. hideInfoPanel runs before the
     * state changes, so its guard still sees the old state.
     */
    fun resetPanelState() {
        if (view?.findViewById<FrameLayout>(R.id.mediaInfoContentLayout) != null &&
            panelState != "state_normal"
        ) {
            hideInfoPanel()
            animatePanelScrollTo(0f)
        }
        panelState = "state_normal"
        syncStateToActivity()
    }

    companion object {

        /**
         * Opens the description editor on the fragment's parent manager, with
         * DescEditResultHandler receiving the confirmation; an item with an empty id gets a toast
         * instead.
         */
        @JvmStatic
        fun showDescEditDialog(
            fragment: MediaInfoPreviewFragment, media: Media, child: Child, currentUser: User
        ) {
            val mediaId = media.id
            if (mediaId == "") {
                ViewUtils.showToast(fragment, "正在上传中...")
                return
            }
            // The analytics event (DescEditEvent, missing) is not written: the analytics SDK is a stand-in.
            val dialog = MediaDescEditorDialog().apply {
                arguments = bundleOf(
                    "arg_desc" to (media.description ?: ""),
                    "arg_media_id" to media.id,
                    "arg_child_id" to child.id,
                    "arg_open_from" to fragment.openFrom
                )
                onConfirmListener = DescEditResultHandler(fragment, currentUser, media, child)
            }
            dialog.show(fragment.parentFragmentManager, MediaDescEditorDialog::class.java.simpleName)
        }

        const val DEFAULT_INDEX = 0
    }

    /**
     * Shows the response's message as a toast on the fragment.
     */
    class OnResponseCoroutine(val fragment: MediaInfoPreviewFragment, val response: ApiResult<Payload<NullData>>) {
        operator fun invoke() {
            ViewUtils.showToast(fragment, response.message)
        }
    }

    /**
     * Sends one request tagging the current media for the current child with the given tags.
     */
    class SetMediaTagCoroutine(val fragment: MediaInfoPreviewFragment, val tags: List<String>) {
        suspend operator fun invoke() = TagApi2.api.createTags(MediaTagReq(listOf(fragment.media.id), fragment.currentChild.id, tags))
    }

    /**
     * Maps a like to its memberName.
     */
    object LikeCountSelector : (LikeInfo) -> String? {
        override fun invoke(p1: LikeInfo) = p1.memberName
    }
}
