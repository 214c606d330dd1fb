/*
 * Wraps one of twenty-nine target objects as a Runnable and, when it runs, performs one action
 * chosen by an integer tag fixed at construction. Each public constructor ties a tag to its
 * parameter type, and the private primary constructor stops any other pairing, so the cast in
 * every when branch matches its target. Most branches do UI work that reads sizes that are real
 * only after layout: they place bubbles, set margins, show or hide views, or shrink and fade a
 * bubble. Other branches reload content, poll playback position, or build emoji font metadata and
 * report the outcome under a lock. Apart from the tag and target there is no state, so running the
 * same instance again repeats the same action.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.boo.model.MediaType
import com.netease.boo.ui.LocalMediaPreviewActivity
import com.netease.boo.ui.MainActivity
import com.netease.boo.ui.MomentDetailActivity
import com.netease.boo.ui.RecommendAppActivity
import com.netease.boo.ui.WebActivity
import com.netease.boo.ui.login.LoginActivity
import com.netease.boo.ui.login.SmsUplinkActivity
import com.netease.boo.ui.mv.SampleMVPreviewActivity
import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity
import com.netease.boo.ui.upload.UploadPreviewActivity
import com.netease.boo.util.view.fastScroller.FastScroller
import com.netease.boo.util.view.fastScroller.FastScrollerLocal
import com.netease.qin.R

/**
 * The tag is public but can only come from the constructors below, so it is always in the range 0
 * to 28.
 */
class DispatchRunnable private constructor(val type: Int, val target: Any) : Runnable {

  constructor(target: androidx.emoji2.text.e.b) : this(0, target)

  constructor(target: MediaSessionHelper) : this(1, target)

  constructor(target: com.google.android.exoplayer2.drm.a) : this(2, target)

  constructor(target: PlayerOverlay) : this(3, target)

  constructor(target: com.google.android.exoplayer2.ui.b) : this(4, target)

  constructor(target: LocalMediaPreviewActivity) : this(5, target)

  constructor(target: MainActivity) : this(6, target)

  constructor(target: MomentDetailActivity) : this(7, target)

  constructor(target: RecommendAppActivity) : this(8, target)

  constructor(target: WebActivity) : this(9, target)

  constructor(target: LaunchableViewHolder3) : this(10, target)

  constructor(target: LocalPreviewFragment) : this(11, target)

  constructor(target: UploadPreviewFragment) : this(12, target)

  constructor(target: AvatarPreviewActivity) : this(13, target)

  constructor(target: BottomVipNoticeDialog) : this(14, target)

  constructor(target: MessageDialogFragment) : this(15, target)

  constructor(target: MomentFragment) : this(16, target)

  constructor(target: AlbumFragment2) : this(17, target)

  constructor(target: AlbumFragment) : this(18, target)

  constructor(target: MainAlbumFragment) : this(19, target)

  constructor(target: LoginActivity) : this(20, target)

  constructor(target: SmsUplinkActivity) : this(21, target)

  constructor(target: SampleMVPreviewActivity) : this(22, target)

  constructor(target: QuickLocateSearchActivity) : this(23, target)

  constructor(target: UploadPreviewActivity) : this(24, target)

  constructor(target: ArrowCircleLoaderDrawable) : this(25, target)

  constructor(target: FastScroller) : this(26, target)

  constructor(target: FastScrollerLocal) : this(27, target)

  constructor(target: FCount) : this(28, target)

  /**
   * Each branch casts target to the type its tag was built with, so a tag and target from the same
   * constructor never fail the cast.
   */
  override fun run() {
    when (type) {
      0 -> with(target as androidx.emoji2.text.e.b) {
        // The null check on h runs under the lock on d. This return leaves run() entirely, so when
        // h is null nothing is fetched and b() is not called.
        synchronized(d) {
            if (h == null) {
                return
            }
        }
        try {
            val result = d()
            val e = result.resultCode
            // Any result code other than 0 throws here, and the catch below reports it. For
            // example, code 1 produces "fetchFonts result is not OK. (1)".
            if (e == 2) {
                synchronized(d) {}
            }
            if (e != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($e)")
            }

            // The two trace sections are nested, and each finally closes its own section even if
            // loading throws, so begin and end calls stay paired.
            val metadataRepo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface = TypefaceLoader.impl.createFromFontInfo(a, null, arrayOf(result), 0)
                val buffer = FontFileMapper.mapFile(a, null, result.uri)
                // Both the typeface and the mapped buffer must be non-null before the metadata
                // object is built. If either is missing, the failure path runs instead.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    androidx.emoji2.text.g(typeface, androidx.emoji2.text.f.a(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            // Success and failure both hand their outcome to h under the same lock that guarded
            // the early check, then call b(). After the early return, every path ends in b().
            synchronized(d) {
                h?.b(metadataRepo)
            }
            b()
        } catch (t: Throwable) {
            synchronized(d) {
                h?.a(t)
            }
            b()
        }
      }
      1 -> with(target as MediaSessionHelper) {
        // The item is always null here, so the safe call reads nothing and update() still runs.
        val item: MediaSessionHelper.Item? = null
        item?.index
        update()
      }
      2 -> (target as com.google.android.exoplayer2.drm.a).c(null)
      // onUpdate is called only while the overlay is not released. The !! makes a missing callback
      // throw instead of being skipped.
      3 -> with(target as PlayerOverlay) { if (!released) callback!!.onUpdate(this) }
      4 -> (target as com.google.android.exoplayer2.ui.b).m()
      5 -> {
        target as LocalMediaPreviewActivity
        target.findViewById<ConstraintLayout>(R.id.localPreviewBottomLayout).animateHide()
      }
      6 -> {
        target as MainActivity
        // The bubble is offset horizontally by 86% of the helper's width, and its arrow is set at
        // 75%. For a width of 200 that gives 172f and 150.
        val longTextWidth = target.blessingDialogHelper!!.width
        with(target.blessingDialogHelper!!) {
            showAt(
                target.findViewById<TextView>(R.id.growthTextView),
                longTextWidth * 0.86f,
                -target.resources.dpToPxRaw(24f),
                1
            )
        }
        target.blessingDialogHelper!!.setBubbleOffset((longTextWidth * 0.75).toInt())
      }
      7 -> (target as MomentDetailActivity).fetchMomentDetail()
      8 -> with(target as RecommendAppActivity) {
        val params = binding.actionGroupLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Sets the bottom margin of the action group to the measured height of the info layout
        // minus dpToPxInt(16). If the height is 300 and dpToPxInt(16) gives 32, the margin becomes
        // 268. The layoutParams are assigned back so the change takes effect.
        params.bottomMargin = binding.appInfoLayout.measuredHeight - resources.dpToPxInt(16)
        binding.actionGroupLayout.layoutParams = params
      }
      9 -> (target as WebActivity).loadPage()
      10 -> with(target as LaunchableViewHolder3) {
        val height = itemView.height
        // A height of 0 still passes this check, so the event is sent for any laid-out item
        // height, zero included.
        if (height >= 0) {
            MsgBoardManager.eventBus.send(MsgBoardRenderEvent::class.java, ProviderFactory3(height))
        }
      }
      11 -> with(target as LocalPreviewFragment) {
        // The bottom controls are shown only for video media. Other media types leave them as they
        // are.
        if (localMedia.mime == MediaType.VIDEO) {
            view!!.findViewById<LinearLayout>(R.id.videoBottomLayout).animateShow()
        }
      }
      12 -> with(target as UploadPreviewFragment) {
        // The shadow is shown for every media type, and the video controller is added only when
        // the mime is VIDEO.
        view!!.findViewById<View>(R.id.bottomShadowView).animateShow()
        if (localMedia.mime == MediaType.VIDEO) {
            view!!.findViewById<View>(R.id.videoControllerWidget).animateShow()
        }
      }
      13 -> (target as AvatarPreviewActivity).viewBinding.topLayout.setInvisible()
      14 -> with(target as BottomVipNoticeDialog) {
        (view!!.parent as View).apply {
            @Suppress("UNCHECKED_CAST")
            val fastScroller = (layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
            fastScroller.B(false)
            view?.apply {
                fastScroller.C(this.height)
            }
        }
      }
      15 -> with(target as MessageDialogFragment) {
        (view!!.parent as View).apply {
            @Suppress("UNCHECKED_CAST")
            val fastScroller = (layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
            fastScroller.B(false)
            view?.apply {
                fastScroller.C(this.height)
            }
        }
      }
      16 -> (target as MomentFragment).view!!.findViewById<ConstraintLayout>(R.id.newMomentTipsLayout).setInvisible()
      17 -> with(target as AlbumFragment2) {
        fastScrollBubble?.apply {
            // The fragment view is cast to FastScroller, and its handle is used as the anchor. The
            // bubble sits dpToPxRaw(24f) to the side and dpToPxRaw(6f) up, with no animation.
            val handle: View = (target.view!!.findViewById<View>(R.id.fastScroller) as FastScroller).handle
            val longTextOffsetX = target.resources.dpToPxRaw(24f)
            showAt(handle, longTextOffsetX, -target.resources.dpToPxRaw(6f), 8, animate = false)
        }
      }
      18 -> with(target as AlbumFragment) {
        if (Q()) {
            // The pending flag is cleared before the padding work. The refresh below runs even
            // when context is null and the padding step is skipped.
            paddingUpdatePending = false
            if (context != null) {
                val childInfoLayoutInclude = R.id.childInfoLayoutInclude
                val childInfoView = view!!.findViewById<View>(childInfoLayoutInclude)
                val paddingStart = view!!.findViewById<View>(childInfoLayoutInclude).paddingStart
                val resources = context!!.resources
                // Only the top padding changes, to dpToPxInt(0). Start, end and bottom are read
                // back from the same view so they keep their values.
                childInfoView.setPadding(
                    paddingStart,
                    resources.dpToPxInt(0),
                    view!!.findViewById<View>(childInfoLayoutInclude).paddingEnd,
                    view!!.findViewById<View>(childInfoLayoutInclude).paddingBottom
                )
            }
            MsgBoardManager.refresh()
        }
      }
      19 -> with(target as MainAlbumFragment) {
        if (Q()) {
            // The !! throws if the side bar bubble was never created, instead of silently skipping
            // it.
            val bubble = sideBarBubble!!
            val sideBarLayout = view!!.findViewById<FrameLayout>(R.id.sideBarFrameLayout)
            val offsetX = -resources.dpToPxRaw(2f)
            bubble.showAt(sideBarLayout, offsetX, resources.dpToPxRaw(2f), 1, 2)
        }
      }
      20 -> with(target as LoginActivity) {
        // The arrow offset is dpToPxInt(20) minus half the triangle width. With 60 and 24 that is
        // 60 - 12 = 48.
        licenseBubble!!.setBubbleOffset(
            target.resources.dpToPxInt(20) - target.resources.getDimensionPixelSize(R.dimen.bubble_triangle_width) / 2
        )
        with(licenseBubble!!) {
            val smallTextView = target.findViewById<TextView>(R.id.licenseViewLine1)
            val longTextOffsetY = target.resources.dpToPxRaw(4f)
            val extraOffsetY = target.resources.dpToPxRaw(14f)
            showAt(smallTextView, longTextOffsetY, extraOffsetY, 2, 2)
        }
      }
      21 -> with(target as SmsUplinkActivity) {
        // The divider fades in only when the content is at least as tall as its scroll view, for
        // example 1200 against 1000. Shorter content leaves it hidden.
        if (findViewById<ConstraintLayout>(R.id.smsUplinkInfoLayout).height >= findViewById<ScrollView>(R.id.scrollView).height) {
            val bottomDividerView = findViewById<View>(R.id.bottomDividerView)
            bottomDividerView.fadeIn()
        }
      }
      22 -> with(target as SampleMVPreviewActivity) {
        // Any pending post of the polling runnable is removed first, so reposting never queues a
        // duplicate. Once playback stops, nothing is reposted and polling ends.
        handler.removeCallbacks(fetchPlaybackPositionRunnable)
        if (exoPlayer?.isPlaying == true) {
            // The seek bar is not overwritten while the user drags it. Polling still continues so
            // updates resume after the drag.
            if (!seekBarDragging) {
                val position = exoPlayer?.currentPosition
                viewBinding.seekBar.progress = position!!.toInt()
            }
            handler.postDelayed(fetchPlaybackPositionRunnable, 1L)
        }
      }
      23 -> (target as QuickLocateSearchActivity).onBackPressed()
      24 -> with(target as UploadPreviewActivity) {
        findViewById<FrameLayout>(R.id.topLayout).fadeIn()
      }
      25 -> with(target as ArrowCircleLoaderDrawable) {
        invalidateSelf()
      }
      26 -> with(target as FastScroller) {
        val bubbleView = bubble
        if (bubbleView != null) {
            bubbleAnimator = AnimatorSet()
            // The pivot is set to the bubble's bottom-right corner, so scaling X and Y from 1 to 0
            // collapses the bubble toward that corner. It fades out over the same 100 ms.
            bubbleView.pivotX = bubbleView.width.toFloat()
            bubbleView.pivotY = bubbleView.height.toFloat()
            val markerAnimator = ObjectAnimator.ofFloat(bubbleView, "scaleX", 1f, 0f).setDuration(100)
            val thumbAnimator = ObjectAnimator.ofFloat(bubbleView, "scaleY", 1f, 0f).setDuration(100)
            val textAnimator = ObjectAnimator.ofFloat(bubbleView, "alpha", 1f, 0f).setDuration(100)
            bubbleAnimator?.playTogether(markerAnimator, thumbAnimator, textAnimator)
            // The listener receives both the bubble and this scroller, so it can act on them when
            // the animation finishes.
            bubbleAnimator?.addListener(ScrollerHideListener(bubbleView, this))
            bubbleAnimator?.start()
        }
      }
      27 -> with(target as FastScrollerLocal) {
        val bubble = bubbleView
        if (bubble != null) {
            bubbleAnimator = AnimatorSet()
            // Same shrink-and-fade as tag 26, but with the local scroller's own listener type.
            bubble.pivotX = bubble.width.toFloat()
            bubble.pivotY = bubble.height.toFloat()
            val markerAnimator = ObjectAnimator.ofFloat(bubble, "scaleX", 1f, 0f).setDuration(100)
            val thumbAnimator = ObjectAnimator.ofFloat(bubble, "scaleY", 1f, 0f).setDuration(100)
            val textAnimator = ObjectAnimator.ofFloat(bubble, "alpha", 1f, 0f).setDuration(100)
            bubbleAnimator?.playTogether(markerAnimator, thumbAnimator, textAnimator)
            bubbleAnimator?.addListener(FastScrollerAnimatorListener(bubble, this))
            bubbleAnimator?.start()
        }
      }
      else -> with(target as FCount) {
        // Only tag 28 reaches this branch, because the constructors cannot produce any other
        // value.
        sessionId = ""
      }
    }
  }
}
