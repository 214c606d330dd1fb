/*
 * Runs one UI or player action chosen by taskId, so a single Runnable type can be posted to a
 * Handler or View for many unrelated screens. The constructor chosen fixes both the id and the
 * target. run() casts target back to the type tied to that id and calls into it. Because the
 * primary constructor is private, the pairing of id and target type is fixed by the secondary
 * constructors, so each cast matches its branch.
 */
package unnamed

import android.content.res.Configuration
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.boo.model.msgBox.MsgBoxTrigger
import com.netease.boo.ui.LocalMediaPreviewActivity
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.ManageChildrenActivity
import com.netease.boo.ui.MomentLikeActivity
import com.netease.boo.ui.TimeSubActivity
import com.netease.boo.ui.editor.EditorActivity
import com.netease.boo.ui.login.LoginViaSmsActivity
import com.netease.boo.ui.mv.SampleMVPreviewActivity
import com.netease.boo.ui.upload.UploadMediaDescriptionActivity
import com.netease.boo.ui.upload.UploadPreviewActivity
import com.netease.boo.util.view.fastScroller.FastScroller
import com.netease.qin.R

// Shared Runnable; the action it performs is picked by taskId, which each constructor sets.
class BubbleRevealTask private constructor(@JvmField val taskId : Int, @JvmField val target : Any) : Runnable {
    constructor(target : ArrowCircleLoaderDrawable) : this(28, target)
    constructor(target : Toolbar) : this(0, target)
    constructor(target : EventCollector) : this(2, target)
    constructor(target : com.google.android.exoplayer2.drm.b.e) : this(3, target)
    constructor(target : PlayerOverlay) : this(4, target)
    constructor(target : DefaultTimeBar) : this(5, target)
    constructor(target : com.google.android.exoplayer2.ui.b) : this(6, target)
    constructor(target : VideoSurfaceHolder) : this(7, target)
    constructor(target : LocalMediaPreviewActivity) : this(8, target)
    constructor(target : MainActivity) : this(9, target)
    constructor(target : ManageChildrenActivity) : this(10, target)
    constructor(target : MomentLikeActivity) : this(11, target)
    constructor(target : TimeSubActivity) : this(12, target)
    constructor(target : AppUtils.UnusedOwner) : this(13, target)
    constructor(target : LaunchableViewHolder3) : this(14, target)
    constructor(target : LocalPreviewFragment) : this(15, target)
    constructor(target : UploadPreviewFragment) : this(16, target)
    constructor(target : AvatarPreviewActivity) : this(17, target)
    constructor(target : ImageDialogFragment) : this(18, target)
    constructor(target : EditorActivity) : this(19, target)
    constructor(target : MomentFragment) : this(20, target)
    constructor(target : HomePageFragment) : this(21, target)
    constructor(target : AlbumFragment2) : this(22, target)
    constructor(target : String) : this(23, target) // Current Child Id
    constructor(target : LoginViaSmsActivity) : this(24, target)
    constructor(target : SampleMVPreviewActivity) : this(25, target)
    constructor(target : UploadMediaDescriptionActivity) : this(26, target)
    constructor(target : UploadPreviewActivity) : this(27, target)
    constructor(target : BottomDialogFragment) : this(29, target)

    /**
     * Runs on whatever thread posts it. Most branches touch views, so they must run on the main
     * thread.
     */
    override fun run() {
        when (taskId) {
            0 -> (target as Toolbar).n()
            1 -> (target as androidx.emoji2.text.e.b).c()
            // Records the event time under key 1028 before queuing. It flushes before release so
            // the queued event is delivered before the listener set is released.
            2 -> (target as EventCollector).run {
                val eventTime = createEventTime()
                val event = ListenerEvent(eventTime, 3)
                eventTimes.put(1028, eventTime)
                val listenerSet = listeners
                listenerSet.queueEvent(1028, event)
                listenerSet.flushEvents()
                listeners.release()
            }
            3 -> (target as com.google.android.exoplayer2.drm.b.e).run {
                // The flag is checked and then set, so a second run of the same task does nothing.
                if (!e) {
                    d?.c(c)
                    `this$0`.n.remove(this)
                    e = true
                }
            }
            4 -> (target as PlayerOverlay).refresh()
            5 -> (target as DefaultTimeBar).g(false)
            6 -> (target as com.google.android.exoplayer2.ui.b).c()
            7 -> (target as VideoSurfaceHolder).run {
                // Listeners are told before the surface and texture are released, so they still
                // get a valid Surface. The fields are cleared afterwards, so a later run skips
                // both the notification and the release.
                surface?.let { su -> surfaceListeners.forEach { listener -> listener.onSurfaceDestroyed(su) } }
                surfaceTexture?.release()
                surface?.release()
                surfaceTexture = null
                surface = null
            }
            8 -> (target as LocalMediaPreviewActivity).run {
                // The controls get the inverse of the setting: true when it is disabled, false
                // when it is enabled.
                if (!AppSettings.getInstance().isEnabled()) {
                    updateControls(true)
                } else {
                    updateControls(false)
                }
                // The bottom layout is shown only in portrait. In landscape it is left as it is.
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    (findCachedViewById(ViewIds.localPreviewBottomLayout) as ConstraintLayout).show()
                }
            }
            9 -> (target as MainActivity).run {
                (findCachedViewById(ViewIds.mainDrawLayout) as DrawerLayout).c(false)
            }
            10 -> (target as ManageChildrenActivity).run {
                // Offset example: with a 200px label, 24px for 12dp, and a 20px triangle, this
                // gives 100 - 24 - 10 = 66px. The bubble is then anchored half the label width to
                // the left and 6dp up.
                sortGuideView!!.setBubbleOffset((findCachedViewById(ViewIds.sortTextView) as TextView).width / 2 - resources.dpToPx(12) - resources.getDimensionPixelSize(R.dimen.bubble_triangle_width) / 2)
                sortGuideView!!.showAtAnchor(findCachedViewById(ViewIds.sortTextView) as TextView, -(findCachedViewById(ViewIds.sortTextView) as TextView).width / 2f, -resources.dpToPxF(6f), 1)
            }
            11 -> (target as MomentLikeActivity).run {
                loadData()
            }
            12 -> (target as TimeSubActivity).run {
                bindTimeTheme(timeTheme)
            }
            13 -> (target as AppUtils.UnusedOwner).run {
                retryLoadMore.invoke()
            }
            14 -> (target as LaunchableViewHolder3).let { holder ->
                if (holder.itemView.height >= 0) {
                    MsgBoardManager.eventBus.post(MsgBoardRenderEvent::class.java, ProviderFactory3(holder.itemView.height))
                }
            }
            15 -> (target as LocalPreviewFragment).run {
                // Removing pending callbacks first keeps at most one scheduled progressUpdater.
                // The player must be non-null here or the !! throws.
                handler.removeCallbacks(progressUpdater)
                val duration = player?.getDuration()!!
                val currentPosition = player?.getCurrentPosition()!!
                (findCachedViewById(ViewIds.videoProgressSeekBar) as SeekBar).progress = (currentPosition.toFloat() / duration * 100).toInt()
                (findCachedViewById(ViewIds.videoDurationTextView) as TextView).text = TimeFormatter.formatDuration(duration - currentPosition, false)
                if (player?.isPlaying == true) {
                    // It reschedules one second later only while playing, so the refresh loop
                    // stops by itself once playback pauses.
                    handler.postDelayed(progressUpdater, 1000L)
                }
            }
            16 -> (target as UploadPreviewFragment).run {
                // Same flow as the local preview branch, but it uses mainHandler for the
                // one-second loop.
                mainHandler.removeCallbacks(progressUpdater)
                val duration = player?.getDuration()!!
                val currentPosition = player?.getCurrentPosition()!!
                (findCachedViewById(ViewIds.videoProgressSeekBar) as SeekBar).progress = (currentPosition.toFloat() / duration * 100).toInt()
                (findCachedViewById(ViewIds.videoDurationTextView) as TextView).text = TimeFormatter.formatDuration(duration - currentPosition, false)
                if (player?.isPlaying == true) {
                    mainHandler.postDelayed(progressUpdater, 1000L)
                }
            }
            17 -> (target as AvatarPreviewActivity).run {
                viewBinding.topLayout.fadeIn()
            }
            18 -> (target as ImageDialogFragment).run {
                // The casts assume the parent of K sits in a CoordinatorLayout whose behavior is a
                // BottomSheetBehavior. Otherwise a ClassCastException is thrown.
                val topBehavior = (K!!.parent as View).let { it.layoutParams as CoordinatorLayout.LayoutParams }
                    .let { it.behavior as BottomSheetBehavior<View> }
                topBehavior.B(false)
                val currentView = K
                // The height is applied only when K is non-null at this point.
                if (currentView != null) topBehavior.C(currentView.height)
            }
            19 -> (target as EditorActivity).run{
                // The keyboard is hidden before finish(), while the window's decor view is still
                // attached.
                window.decorView.hideSoftInput()
                finish()
            }
            // The tips layout is animated to 20% opacity rather than hidden.
            20 -> ((target as MomentFragment).findCachedViewById(ViewIds.newMomentTipsLayout) as ConstraintLayout).animateAlpha(0.2f)
            21 -> (target as HomePageFragment).run {
                // UPLOADED is marked as shown before the checks, so it is recorded even when no
                // dialog flow is requested.
                MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.UPLOADED)
                // The pull-message dialog flow is requested only when both checks pass and the
                // host is a MainActivity.
                if (W() && U() && t() is MainActivity) {
                    val activity = t()
                    (activity as MainActivity).requestDialogFlow(MainActivity.DialogFlowState.DIALOG_FLOW_PULL_MSG)
                }
            }
            22 -> (target as AlbumFragment2).run {
                if (Q()) {
                    // The bubble is anchored to the fast scroller handle, 24dp right and 6dp up,
                    // with argument 8.
                    val bubble = fastScrollBubble!!
                    val handle = (findCachedViewById(ViewIds.fastScroller) as FastScroller).getHandle()
                    val offsetX = K().dpToPxF(24f)
                    bubble.showAtAnchor(handle, offsetX, -K().dpToPxF(6f), 8)
                }
            }
            23 -> {
                // The target here is the plain child id string passed to the String constructor.
                MediaCacheRepository.syncChild(target as String)
            }
            24 -> (target as LoginViaSmsActivity).run {
                // The offset is 20dp minus half the triangle width, so the arrow tip lands 20dp
                // in. The bubble shows 10dp below the license text.
                challengeBubble!!.setBubbleOffset(resources.dpToPx(20) - resources.getDimensionPixelSize(R.dimen.bubble_triangle_width) / 2)
                challengeBubble!!.showAtAnchor(findCachedViewById(ViewIds.licenseView) as TextView, offsetY = resources.dpToPxF(10f), arrowDirection = 2, arrowGravity = 2)
            }
            25 -> (target as SampleMVPreviewActivity).run {
                // The play image is disabled before PlaySampleTask is launched on the UI scope.
                viewBinding.playImageView.disableView()
                launchOnUi(this, PlaySampleTask(this, null))
            }
            26 -> (target as UploadMediaDescriptionActivity).run {
                // Same order as the editor branch: hide the keyboard, then finish.
                window.decorView.hideSoftInput()
                finish()
            }
            27 -> (target as UploadPreviewActivity).run{
                (findCachedViewById(ViewIds.topLayout) as FrameLayout).setInvisible()
            }
            28 -> (target as ArrowCircleLoaderDrawable).run{
                // It redraws only when direction is 1. Any other direction leaves the drawable
                // untouched.
                if (direction == 1) invalidateSelf()
            }
            else -> (target as BottomDialogFragment).run{
                // Equal padding on both sides is the wider of the done button and the navigation
                // image. For example, 120px and 96px give 120px each side. A missing view counts
                // as 0.
                val horizontalPadding = ((findCachedViewById(ViewIds.dialogDoneButton) as Button?)?.width ?: 0)
                    .coerceAtLeast((findCachedViewById(ViewIds.dialogNavigationImageView) as ImageView?)?.width ?: 0)
                (findCachedViewById(ViewIds.dialogTitleTextView) as TextView?)?.setPadding(horizontalPadding, 0, horizontalPadding, (findCachedViewById(ViewIds.dialogTitleTextView) as TextView).paddingBottom)
            }
        }
    }
}
