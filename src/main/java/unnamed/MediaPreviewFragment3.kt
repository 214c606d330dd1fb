/*
 * Shows a preview of one image or video, with layout and behavior chosen by the media type parsed
 * from the fragment arguments. parseMedia and parseChild fill the lateinit media, mediaType and
 * currentChild fields, which the other methods read, so those two must run first. Images load a
 * 480 thumbnail first, then the full file into a zoomable view or a GIF view. Videos get an
 * ExoPlayer in onResume and load their source in a coroutine, and playerListener then drives the
 * play button, seek bar, cover and loading view. All view lookups go through getCachedView, whose
 * cache is cleared with the view, and the player is released in onPause and onDestroy.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.repository.UploadRepository
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import kotlinx.coroutines.launch
import java.io.File
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.target.CustomTarget

class MediaPreviewFragment3 : MediaInfoPreviewFragment() {

  /**
   * Set only by parseChild, and read to decide whether the description panel stays editable.
   */
  private lateinit var currentChild: Child
  /**
   * Lateinit, filled by parseMedia; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var media: Media

  /**
   * Built in onResume when null, then released and set back to null in onPause and onDestroy, so
   * every use goes through a null-safe call.
   */
  private var player: ExoPlayer? = null
  /**
   * Becomes true once the full image has loaded or failed for good, which stops the placeholder
   * callback from restarting the spinner.
   */
  private var imageLoaded: Boolean = false
  /**
   * Set in onViewCreated from the MIME type; GIFs skip the zoom view and its 5x scale cap.
   */
  private var isGif: Boolean = false
  /**
   * Set when playback reaches STATE_ENDED and cleared when it plays again; it makes the play
   * button rewind to 0 first.
   */
  private var videoEnded: Boolean = false
  /**
   * Local mirror of the playing state, flipped by the play button and by player callbacks; it
   * picks the button icon and playWhenReady.
   */
  private var isPlaying: Boolean = false
  /**
   * Recorded after the user finishes a seek, and turned into the seek bar percentage when playback
   * becomes ready.
   */
  private var lastPlaybackPosition: Long = 0

  /**
   * Read from the arguments in onViewCreated and used once in onResume.
   */
  private var openCommentOnStart: Boolean = false

  /**
   * Maps layout IDs to views that were found; failed lookups are never stored.
   */
  private val viewCache = mutableMapOf<Int, View>()
  private var mediaType: MediaType = MediaType.IMAGE
  /**
   * Gathers load and error lines that are attached to the analytics events via collectLogs.
   */
  private val logger = LogBufferWriter()
  /**
   * Main-looper handler used only to post and remove progressUpdater.
   */
  private val handler = Handler(Looper.getMainLooper())

  private val progressUpdater = VideoProgressRunnable(this)
  /**
   * Set to true before a source is prepared and read on buffering to decide whether the seek bar
   * gets disabled.
   */
  private var seekBarEnabled = true

  /**
   * Attached to each new player in onResume and detached before release; both callbacks return
   * early once the view is gone or A is set.
   */
  private val playerListener = object : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
      if (view == null || A) { return }
      when (playbackState) {
        Player.STATE_IDLE -> {
          isPlaying = false
          val layout = getCachedView(ViewIds2.exoPlayerView) as? PlayerView
          layout?.keepScreenOn = false // 停止屏幕常亮
          updatePlayButton(this@MediaPreviewFragment3, isPlaying)
          val loadingView = getCachedView(ViewIds2.loadingView) as? LoadingView
          // Going idle while the spinner still runs means the source never became playable, so the
          // spinner turns into a failure text, the play button is re-enabled and the logs are
          // reported.
          if (loadingView?.state == LoadingView.LoadingState.LOADING) {
            (getCachedView(ViewIds2.playImageView) as ImageView).enableView()
            seekBarEnabled = true
            (getCachedView(ViewIds2.loadingView) as? LoadingView)?.setFailed(getString(R.string.media_preview_video_load_fail))
            isLoading = false
            logger.log("ExoPlayer", "The player does not have any media to play")
            EventReporter.report(AnalyticsEvent("video_playing", "", "", logger.collectLogs()))
          }
        }
        Player.STATE_BUFFERING -> {
          if (seekBarEnabled) {
            (getCachedView(ViewIds2.videoProgressSeekBar) as SeekBar).disableView()
          }
          // Only a video that is already playing shows the spinner again while it rebuffers; the
          // first buffering leaves the loading view as it was.
          if (isPlaying) {
            (getCachedView(ViewIds2.loadingView) as? LoadingView)?.restartLoading()
          }
          val layout = getCachedView(ViewIds2.exoPlayerView) as? PlayerView
          layout?.keepScreenOn = false // 停止屏幕常亮
        }
        Player.STATE_READY -> {
          (getCachedView(ViewIds2.videoProgressSeekBar) as SeekBar).enableView()
          seekBarEnabled = false
          (getCachedView(ViewIds2.playImageView) as ImageView).enableView()

          // READY also holds while paused with playWhenReady false; only actual playback updates
          // the icon and progress, hides the cover and starts the progress updater.
          if (player?.isPlaying == true) {
            isPlaying = true
            // The seek bar shows a percentage of the recorded position: 30000 ms into a 120000 ms
            // video gives progress 25 out of max 100.
            updatePlayButton(this@MediaPreviewFragment3, isPlaying)
            // 视频时长
            val duration = player?.duration!!

            (getCachedView(ViewIds2.videoProgressSeekBar) as SeekBar).progress = (lastPlaybackPosition.toFloat() / duration * 100).toInt() // 进度条展示的是百分比
            (getCachedView(ViewIds2.videoProgressSeekBar) as SeekBar).max = 100
            videoEnded = false

            (getCachedView(ViewIds2.coverImageView) as ImageView?)?.apply {
              animateHide(this, View.GONE)
            }
            handler.post(progressUpdater) // 开始进度条更新
          }
          val layout = getCachedView(ViewIds2.exoPlayerView) as? PlayerView
          layout?.keepScreenOn = true

          // The rest runs for every READY, whether playing or paused: the spinner stops and the
          // media area is laid out from the real frame size.
          val loadingView = getCachedView(ViewIds2.loadingView) as? LoadingView
          loadingView?.setLoaded()
          isLoading = false
          val rotation = player?.videoFormat?.rotationDegrees ?: 0
          // Falls back to the size stored with the media while the player has no video format yet.
          var height = (player?.videoFormat?.height ?: media.height).toFloat()
          var width = (player?.videoFormat?.width ?: media.width).toFloat()
          // A rotated video shows its width as height
          if (rotation % 180 == 90) {
            // A 1920x1080 frame with rotationDegrees 90 or 270 leaves remainder 90 and is laid out
            // as 1080 wide and 1920 high.
            val swap = height
            height = width
            width = swap
          }
          // Arguments go height first, then width, matching layoutMediaView's parameter order.
          layoutMediaView(height, width, getContainerHeight(), getContainerWidth())
        }
        Player.STATE_ENDED -> {
          // The screen may sleep again and the play button shows play; the next tap rewinds
          // because videoEnded is true.
          isPlaying = false
          videoEnded = true
          updatePlayButton(this@MediaPreviewFragment3, false)
          val layout = getCachedView(ViewIds2.exoPlayerView) as? PlayerView
          layout?.keepScreenOn = false // 停止屏幕常亮
          val loadingView = getCachedView(ViewIds2.loadingView) as? LoadingView
          loadingView?.setLoaded()
        }
      }
    }

    override fun onPlayerError(error: PlaybackException) {
      if (view == null || A) { return }
      // A few PlaybackException codes get their own failure texts and all others get the timeout
      // string; unlike the idle case, no analytics event is sent, and the details go only to the
      // logger.
      if (error.errorCode == 2005 || error.errorCode == 2006) {
        (getCachedView(ViewIds2.loadingView) as LoadingView).setFailed("视频资源已失效，请重新上传！")
      } else if (error.errorCode == 4001 || error.errorCode == 5001) {
        (getCachedView(ViewIds2.loadingView) as LoadingView).setFailed("视频初始化失败")
      } else {
        (getCachedView(ViewIds2.loadingView) as LoadingView).setFailed(R.string.media_preview_video_load_out_of_time)
      }

      logger.log("ExoPlayer", "code name: ${error.errorCodeName}")
      logger.log("ExoPlayer", "error msg: ${error.stackTraceToString()}")
    }
  }

  /**
   * Registered for VolumeEvent in onViewCreated for videos and unregistered in onDestroy.
   */
  private val eventListener = object : IdentifiedListener<BusEvent> {
    override fun onEvent(event: BusEvent) {
      if (event is VolumeEvent) {
        // Mute when the volume was turned down to the lowest level
        VolumeEventBus.sticky = event.volume <= 1 && event.direction == -1
        // VolumeEventBus.sticky is the mute flag shared with the volume button and onResume; for
        // example volume 1 with direction -1 mutes, while volume 3 going down or any press going
        // up unmutes.
        updateVolumeIcon(VolumeEventBus.sticky)
      }
    }
  }

  override fun clearCachedViews() {
    viewCache.clear()
  }

  /**
   * Does nothing while the panel is locked. U() chooses an animated hide or an immediate setGone,
   * and showing is animated in both branches. Since && binds tighter than ||, portrait always
   * shows the bar and landscape shows it only for videos.
   */
  override fun onOverlayHiddenChanged(isHidden: Boolean) {
    if (isPanelLocked()) return
    val orientation = resources.configuration.orientation
    if (U()) {
      if (isHidden) {
        animateHide(getCachedView(ViewIds2.previewBottomLayout) as LinearLayout, duration = 100L)
      } else if (mediaType == MediaType.VIDEO && orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
        animateShow(getCachedView(ViewIds2.previewBottomLayout) as LinearLayout, 100L)
      }
    } else {
      if (isHidden) {
        (getCachedView(ViewIds2.previewBottomLayout) as LinearLayout).setGone()
      } else if (mediaType == MediaType.VIDEO && orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
        animateShow(getCachedView(ViewIds2.previewBottomLayout) as LinearLayout, 100L)
      }
    }
  }

  /**
   * In landscape only videos get the bottom bar, with the description and interaction panels
   * hidden, and images are left unchanged. Portrait fades every panel in and then decides whether
   * the description may be edited.
   */
  override fun onPanelHiddenChanged(isHidden: Boolean) {
    if (isHidden) {
      animateHide(getCachedView(ViewIds2.previewBottomLayout) as LinearLayout, View.GONE)
    } else {
      if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        if (mediaType == MediaType.VIDEO) {
          animateShow(getCachedView(ViewIds2.previewBottomLayout) as LinearLayout)
          (getCachedView(ViewIds2.mediaDescLayout) as FrameLayout).setGone()
          (getCachedView(ViewIds2.mediaInteractionLayout) as ConstraintLayout).setGone()
        }
      } else {
        animateShow(getCachedView(ViewIds2.previewBottomLayout) as LinearLayout)
        (getCachedView(ViewIds2.mediaDescLayout) as FrameLayout).fadeInNoDelay()
        (getCachedView(ViewIds2.mediaInteractionLayout) as ConstraintLayout).fadeInNoDelay()
        // Without a stored user the method stops here, after the fade-in, and the description's
        // enabled state stays as it was.
        val user = AppPreferences.getUser2() ?: return
        // Only members with MEMBER_MODIFY or the uploader keep the description enabled; anyone
        // else sees it read-only, or not at all when it is blank.
        if (!currentChild.hasPermissions(MemberRole.MEMBER_MODIFY) && media.uploadUserId != user.userId) {
          // Others may only read the description, so hide it when there is none
          val description = media.description
          if (!description.isNullOrBlank()) {
            (getCachedView(ViewIds2.mediaDescLayout) as FrameLayout).fadeInNoDelay()
          } else {
            (getCachedView(ViewIds2.mediaDescLayout) as FrameLayout).setGone()
          }
          (getCachedView(ViewIds2.mediaDescLayout) as FrameLayout).disableView()
          return
        }
        (getCachedView(ViewIds2.mediaDescLayout) as FrameLayout).enableView()
        (getCachedView(ViewIds2.mediaDescLayout) as FrameLayout).fadeInNoDelay()
      }
    }
  }

  /**
   * Keeps the icon and the player volume in step; with no player only the icon changes.
   */
  private fun updateVolumeIcon(isMute: Boolean) {
    if (isMute) {
      (getCachedView(ViewIds2.videoVolumeImageView) as? ImageView)?.setImageResource(R.drawable.icon_video_volume_off)
      player?.volume = 0f
    } else {
      (getCachedView(ViewIds2.videoVolumeImageView) as? ImageView)?.setImageResource(R.drawable.icon_video_volume_on)
      player?.volume = 1f
    }
  }

  /**
   * Fits the media into the container and moves the info content to the media's bottom edge.
   * Example: media 1000 high by 2000 wide in a 1600 by 800 container has ratio 0.5 <= 2, so scale
   * = min(800/2000, 5) = 0.4; the shown height is 400, the padding is (1600-400)/2 = 600 and the
   * top margin is 1000.
   */
  private fun layoutMediaView(mediaHeight: Float, mediaWidth: Float, containerHeight: Float, containerWidth: Float) {
    var height = mediaHeight
    var width = mediaWidth
    // Missing or zero sizes fall back to a square as wide as the container.
    if (height <= 0f || width <= 0f) {
      height = containerWidth
      width = containerWidth
    }

    // Still skipped when the fallback square is empty, for example when the container has no width
    // yet.
    if (height > 0f && width > 0f) {
      // Non-GIF images are limited to 5x, the same as the zoom view's maxScale, while videos and
      // GIFs scale to fit without a limit.
      val scale = when (mediaType == MediaType.IMAGE && !isGif) {
        true -> {
          // Comparing height-to-width ratios finds the limiting side: media relatively wider than
          // the container fits its width, and taller media fits its height.
          if (height / width <= containerHeight / containerWidth) {
            minOf(containerWidth / width, 5f)
          } else {
            minOf(containerHeight / height, 5f)
          }
        }
        else -> {
          if (height / width <= containerHeight / containerWidth) {
            containerWidth / width
          } else {
            containerHeight / height
          }
        }
      }

      // Place the info content right below the vertically centered media
      val paddingTopToEnsureMediaNotInPlaceOfPlayerView = (containerHeight - (height * scale)) / 2
      // Returns quietly when the layout has no such content view.
      val contentLayout = getCachedView(ViewIds2.mediaInfoContentLayout) as? FrameLayout ?: return
      val contentLayoutParams = contentLayout.layoutParams as FrameLayout.LayoutParams
      contentLayoutParams.height = containerHeight.toInt()
      contentLayoutParams.topMargin = (containerHeight - paddingTopToEnsureMediaNotInPlaceOfPlayerView).toInt()
      (getCachedView(ViewIds2.mediaInfoContentLayout) as FrameLayout).layoutParams = contentLayoutParams
    }
  }

  override fun getCachedView(viewId: Int): View? {
    // When findViewById finds nothing, the return inside the getOrPut lambda leaves getCachedView
    // with null before anything is stored, so a later call tries again.
    return viewCache.getOrPut(viewId) { view?.findViewById<View>(viewId) ?: return null }
  }

  override fun pauseVideo() {
    if (mediaType == MediaType.VIDEO) {
      // Only stops playback; the player and its loaded source stay in place.
      player?.playWhenReady = false
    }
  }

  /**
   * Zoom and pan are turned off, but swiping is turned back on so the image can still be dragged
   * or swiped away.
   */
  override fun disableImageInteraction() {
    super.disableImageInteraction()
    if (mediaType == MediaType.IMAGE) {
      (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).setZoomEnabled(false)
      (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).setPanEnabled(false)
      enableSwipe()
    }
  }

  /**
   * Re-enables zoom and pan, then sets swipe and bottom padding from the current zoom level, as
   * onScaleChanged does.
   */
  override fun enableImageInteraction() {
    super.enableImageInteraction()
    if (mediaType == MediaType.IMAGE) {
      (getCachedView(ViewIds2.subsamplingScaleImageView) as? SubsamplingScaleImageView)?.apply {
        setZoomEnabled(true)
        setPanEnabled(true)
      }

      // Zoomed in: keep the image from being swiped away
      if (!((getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).scale - (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).minScale <= 1e-7f)) {
        // A scale more than 1e-7 above minScale counts as zoomed in; the tolerance keeps float
        // rounding from treating the fitted image as zoomed.
        disableSwipe()
        (getCachedView(ViewIds2.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, 0)
      } else {
        enableSwipe()
        // Outside landscape, the unzoomed image gets bottom padding of 0.67 of the container
        // height, for example 1206 px for an 1800 px container; zooming removes it.
        val orientation = resources.configuration.orientation
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
          (getCachedView(ViewIds2.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, (getContainerHeight() * 0.67f).toInt())
        }
      }
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Videos are left alone here; images are only reset, and portrait also enables swiping.
    when (newConfig.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> {
        if (mediaType == MediaType.IMAGE) {
          // 图片重置状态
          val imageView = getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView
          // The current value is assigned again only for what the setter does; the orientation
          // itself does not change.
          imageView.orientation = imageView.orientation
        }
      }
      Configuration.ORIENTATION_PORTRAIT -> {
        if (mediaType == MediaType.IMAGE) {
          // 图片位置重置
          val imageView = getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView
          imageView.orientation = imageView.orientation
          enableSwipe()
        }
      }
    }
  }

  override fun getOpenFrom(): String {
    // Throws a NullPointerException when the arguments or that key are missing.
    return arguments?.getString("arg_open_from")!!
  }

  /**
   * Suspends in MediaUtil.getVideoResource; a null result marks the loading view failed and
   * reports the logs. Otherwise the seek bar is disabled until READY and the source is set and
   * prepared. If onPause has released the player in the meantime, the null-safe calls do nothing.
   */
  private suspend fun loadVideo() {
    // Stops silently when the fragment is no longer attached.
    val context = this.context ?: return
    logger.log("fetch video res", "Start")
    logger.log("Media Info", "type = ${media.mediaType}, id = ${media.id}, file size = ${media.fileSize}, " +
        "duration = ${media.videoDurationMillis}, size = ${media.width}x${media.height}, url = ${media.uri}")
    val videoResource = MediaUtil.getVideoResource(context, logger, media.id, media.uri)
    if (videoResource == null) {
      (getCachedView(ViewIds2.loadingView) as LoadingView)
          .setFailed(R.string.media_preview_video_load_out_of_time)
      EventReporter.report(AnalyticsEvent("video_loading", "Video resource is null", "", logger.collectLogs()))
      return
    }
    // Tells the BUFFERING branch that the seek bar still has to be disabled for this load.
    seekBarEnabled = true
    (getCachedView(ViewIds2.videoProgressSeekBar) as SeekBar).disableView()
    withMainContext {
      player?.setMediaSource(videoResource)
      player?.prepare()
    }
  }

  override fun onPause() {
    super.onPause()
    // Videos release the player completely, so the next onResume builds a new one and loads the
    // source again, and the cover fades back over the player view.
    if (mediaType == MediaType.VIDEO) {
      player?.playWhenReady = false
      (getCachedView(ViewIds2.coverImageView) as ImageView?)?.apply { animateShow(this) }
      handler.removeCallbacks(progressUpdater)
      player?.removeListener(playerListener)
      player?.release()
      player = null
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Read here but acted on only in onResume, after the view is shown.
    openCommentOnStart = requireArguments().getBoolean("arg_open_comment", false)
    (getCachedView(ViewIds2.mediaTagsLayout) as ConstraintLayout).setGone()

    // Size passed to resolveMediaUrl for both the image thumbnail and the video cover.
    val lowResImageResolution = 480

    when (mediaType) {

      MediaType.IMAGE -> {
        // Accepts endings like image/gif or image/GIF only, not mixed case.
        isGif = media.mimeType.endsWith("gif") || media.mimeType.endsWith("GIF")
        (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
        (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).setDoubleTapZoomDuration(500)
        (getCachedView(ViewIds2.loadingView) as LoadingView).setOnRetryListener { loadImage(true) }
        (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).setClickAction(false) {
          // A tap opens the info panel when it is closed and resets it otherwise; videos and GIFs
          // use the same toggle.
          if (isInfoPanelVisible().not()) {
            showInfoPanel()
          } else {
            resetPanelState()
          }
        }
        (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
          // Runs on every scale change and repeats the swipe and padding rules of
          // enableImageInteraction, but adds the padding only in portrait.
          override fun onScaleChanged(newScale: Float, origin: Int) {
            // Zoomed in: keep the image from being swiped away
            if (!((getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).scale - (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).minScale <= 1e-7f)) {
              disableSwipe()
              (getCachedView(ViewIds2.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, 0)
            } else {
              enableSwipe()
              val orientation = resources.configuration.orientation
              if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                (getCachedView(ViewIds2.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, (getContainerHeight() * 0.67f).toInt())
              }
            }
          }
          override fun onCenterChanged(newCenter: PointF?, origin: Int) {}
        })
        // Both the zoom view and the thumbnail under it are registered as drag views, so either
        // one can be dragged.
        registerDragView(getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView)
        registerDragView(getCachedView(ViewIds2.lowResImageView) as ImageView)
        // Load the lower-resolution images first
        AppUtils2.with(this)
          .load(MediaUtil.resolveMediaUrl(media, lowResImageResolution, "2"))
          .into(getCachedView(ViewIds2.lowResImageView) as ImageView)

        (getCachedView(ViewIds2.lowResImageView) as ImageView).setOnTouchListener(DoubleTapListener(this))
        // The first attempt passes true, which lets a failed load clear the cached file and try
        // once more.
        loadImage(true)
      }

      MediaType.VIDEO -> {
        (getCachedView(ViewIds2.exoPlayerView) as PlayerView).setControllerAutoShow(false)
        // Throws a NullPointerException when the video layout lacks the anchor view.
        val clickAnchor = getCachedView(ViewIds2.clickAnchorView)!!
        clickAnchor.setClickAction {
          if (isInfoPanelVisible().not()) {
            showInfoPanel()
          } else {
            resetPanelState()
          }
        }
        (getCachedView(ViewIds2.playImageView) as ImageView).setClickAction {
          // Once the video has ended, the player is rewound to 0 before toggling, so pressing play
          // restarts it.
          if (videoEnded) {
            player?.seekTo(0L)
          }
          isPlaying = !isPlaying
          updatePlayButton(this@MediaPreviewFragment3, isPlaying)
          player?.playWhenReady = isPlaying
          if (isPlaying) handler.post(progressUpdater)
        }

        (getCachedView(ViewIds2.videoVolumeImageView) as ImageView).setClickAction {
          // Flips the shared mute flag directly; a VolumeEvent can set it again later.
          VolumeEventBus.sticky = !VolumeEventBus.sticky
          updateVolumeIcon(VolumeEventBus.sticky)
        }
        (getCachedView(ViewIds2.videoDurationTextView) as TextView).text = TimeFormatter.formatDuration(media.videoDurationMillis, false)

        (getCachedView(ViewIds2.videoProgressSeekBar) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
              // Shows the time left: progress 25 of max 100 in a 120000 ms video gives
              // (100-25)/100 x 120000 = 90000 ms; a zero or negative duration shows 0.
              val videoDuration = player?.duration!!.takeIf { it > 0 } ?: 0L
              // Shows the remaining playback time
              val playProgressTime = (seekBar.max - progress).toFloat() / seekBar.max * videoDuration
              (getCachedView(ViewIds2.videoDurationTextView) as TextView).text = TimeFormatter.formatDuration(playProgressTime.toLong(), false)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
              // A 30 ms buzz when dragging starts; on API 26 and up it uses amplitude 1 on the 1
              // to 255 scale.
              val vibrator = this@MediaPreviewFragment3.context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(30L, 1))
              } else vibrator.vibrate(30L)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
              // 更新视频播放进度
              player?.seekTo(player?.duration!! * seekBar.progress / seekBar.max)
              lastPlaybackPosition = player?.currentPosition ?: 0L // 目前播放的时间
            }
          })

        (getCachedView(ViewIds2.loadingView) as? LoadingView)?.setLoaded()

        (getCachedView(ViewIds2.loadingView) as? LoadingView)?.setOnRetryListener { this@MediaPreviewFragment3.lifecycleScope.launch { loadVideo() } }
        // 加载视频封面
        AppUtils2.with(this).load(MediaUtil.resolveMediaUrl(media, lowResImageResolution, "2")).into(getCachedView(ViewIds2.coverImageView) as ImageView)

        // The anchor is registered as a drag view only after its tap action is set.
        registerDragView(clickAnchor)
        // Paired with unregister in onDestroy, not onDestroyView.
        VolumeEventBus.register(eventListener, VolumeEvent::class.java)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops views from the destroyed hierarchy so a later view does not get stale references.
    viewCache.clear()
  }

  override fun onDestroy() {
    // Runs for any video fragment, and also whenever a player still exists.
    if (mediaType == MediaType.VIDEO || player != null) {
      handler.removeCallbacks(progressUpdater)
      player?.removeListener(playerListener)
      player?.release()
      player = null
      VolumeEventBus.unregister(eventListener)
    }
    super.onDestroy()
  }

  /**
   * Returns early unless Q() is true. It requests the full-resolution file through a
   * CustomTarget<File>, then puts an image-event listener on the zoom view that ends the loading
   * state.
   */
  private fun loadImage(forceLoadOriginImage: Boolean) {
    if (!Q()) {
      return
    }
    AppUtils2.with(this)
      .A(MediaUtil.resolveMediaUrl(media, null, "2"))
      .d()
      .into(object : CustomTarget<File>() {

      override fun c(errorDrawable: Drawable?) {
        // Reports a NullPointerException event and stops when the thumbnail view is gone, instead
        // of crashing.
        if (getCachedView(ViewIds2.lowResImageView) as ImageView? == null) {
          ExceptionLogEvent(NullPointerException("lowResImageView is null!")).send()
          return
        }
        try {
          // The first failure removes the cached file stored under media.uri and retries with
          // false on the next frame of the thumbnail view; a second failure shows the error.
          if (forceLoadOriginImage) {
            UploadRepository.removeCachedFile(media.uri)
            (getCachedView(ViewIds2.lowResImageView) as ImageView).post {
              loadImage(false)
            }
            return
          }
          imageLoaded = true
          (getCachedView(ViewIds2.loadingView) as? LoadingView)?.setFailed(getString(R.string.media_preview_image_load_fail))
          isLoading = false
        } catch (e: Throwable) {
          // The event records whether this was the first try before the error is thrown again.
          ExceptionLogEvent(e, mapOf("retryFailed" to forceLoadOriginImage.toString())).send()
          throw e
        }
      }

      override fun e(resource: File, transition: Transition<in File>?) {
        // Views are touched only while the view exists and A is false, but the size measurement
        // below runs in either case.
        if (view != null && !A) {
          imageLoaded = true
          // The GIF view loads again from the URL with its own LoadingViewListener; the downloaded
          // file is used here only to measure the image.
          if (isGif) {
            registerDragView(getCachedView(ViewIds2.toShowGifImageView) as ImageView)
            (getCachedView(ViewIds2.toShowGifImageView) as ImageView).loadImage(
              MediaUtil.resolveMediaUrl(media, null, "2"), listener = LoadingViewListener(this@MediaPreviewFragment3)
            )
            (getCachedView(ViewIds2.toShowGifImageView) as ImageView).setClickAction {
              if (isInfoPanelVisible().not()) {
                showInfoPanel()
              } else {
                resetPanelState()
              }
            }
          } else {
            val imageView = (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView)
            // The zoom view reads the downloaded file from disk, and its load result reaches the
            // listener set at the end of loadImage.
            imageView.setImage(ImageSource.uri(resource.absolutePath))
            imageView.maxScale = 5f
          }
        }
        // Only the bounds are decoded to measure the image
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(resource.absolutePath, options)
        val path = resource.absolutePath
        val exif = ExifDates.readExif(path)
        // Stays 1 when the EXIF data cannot be read, so width and height keep their stored order.
        var rotation = 1
        if (exif != null) {
          rotation = exif.getAttributeInt("Orientation", 1)
        }
        var height = options.outHeight.toFloat()
        var width = options.outWidth.toFloat()
        // For example a 4000 wide, 3000 high photo with Orientation 6 is laid out as 3000 wide and
        // 4000 high.
        if (rotation == 6 || rotation == 8) { // Rotate 90 ; 270 Permutation
          val swap = height
          height = width
          width = swap
        }
        layoutMediaView(height, width, getContainerHeight(), getContainerWidth())
      }

      override fun g(placeholder: Drawable?) {
        // Restarts the spinner only while the full image has neither loaded nor failed for good.
        if (!imageLoaded) {
          (getCachedView(ViewIds2.loadingView) as? LoadingView)?.restartLoading()
        }
      }

      override fun i(placeholder: Drawable?) {}
    })

    (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView?)?.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
      // A decode error in the zoom view ends loading with the same failure text as a failed
      // download.
      override fun onImageLoadError(e: Exception) {
        imageLoaded = true
        (getCachedView(ViewIds2.loadingView) as? LoadingView)?.setFailed(getString(R.string.media_preview_image_load_fail))
        isLoading = false
      }

      // Fades out the thumbnail placeholder once the full image is on screen.
      override fun onImageLoaded() {
        imageLoaded = true
        (getCachedView(ViewIds2.loadingView) as? LoadingView)?.setLoaded()
        isLoading = false
        (getCachedView(ViewIds2.lowResImageView) as ImageView?)?.apply {
          animateHide(this, duration = 100L)
        }
      }

    })
  }

  override fun onResume() {
    super.onResume()

    // Cleared first so the comments open only on the first resume.
    if (openCommentOnStart) {
      openCommentOnStart = false
      openComments()
    }

    if (mediaType == MediaType.VIDEO) {
      // A player exists only between onResume and onPause, so each resume after a pause builds and
      // loads a new one.
      if (player == null) {
        // min 15s, max 30s, 1.5s before playback, 5s after a rebuffer
        val loadControl = DefaultLoadControl.Builder()
          .setBufferDurationsMs(15000, 30000, 1500, 5000)
          .build()
        // The buffer sizes are in milliseconds and given as min, max, before playback and after
        // rebuffer.
        val exoPlayer = ExoPlayer.Builder(requireContext()).setLoadControl(loadControl).build()
        player = exoPlayer
        exoPlayer.addListener(playerListener)
        (getCachedView(ViewIds2.exoPlayerView) as PlayerView).player = player
        launchOnView { loadVideo() }
      }
      // The mute state is taken from preferences on each resume and replaces any toggle made
      // before pausing.
      VolumeEventBus.sticky = !AppPreferences.isVolumeConfiguration()

      updateVolumeIcon(VolumeEventBus.sticky)
      // Playback starts on its own once the prepared source reaches READY.
      player?.playWhenReady = true
    } else {
      if (mediaType == MediaType.IMAGE && !isGif) {
        // A scale or minScale of 0 leaves swiping as it was.
        if ((getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).scale != 0f
            && (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).minScale != 0f) {
          if (!((getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).scale - (getCachedView(ViewIds2.subsamplingScaleImageView) as SubsamplingScaleImageView).minScale <= 1e-7f)) {
            disableSwipe()
          } else {
            enableSwipe()
          }
        }
      } else {
        // GIFs have no zoom state, so swiping is always on.
        enableSwipe()
      }
    }

  }

  /**
   * Sets the icon on the given fragment's cached play view; the icon shows pause while playing.
   */
  private fun updatePlayButton(playView: MediaPreviewFragment3, isPlaying: Boolean) {
    if (isPlaying) {
      (playView.getCachedView(ViewIds2.playImageView) as ImageView).setImageResource(R.drawable.icon_video_pause)
    } else {
      (playView.getCachedView(ViewIds2.playImageView) as ImageView).setImageResource(R.drawable.icon_video_play)
    }
  }

  override fun parseMedia(): Media {
    // Throws when the argument is missing or does not parse; mediaType must be set here before
    // createContentView runs.
    media = MoshiJson.fromJson(arguments?.getString("arg_media")!!, Media::class.java, false)!!
    mediaType = media.mediaType!!
    return media
  }

  override fun parseChild(): Child {
    // Throws when the argument is missing or does not parse.
    currentChild = MoshiJson.fromJson(arguments?.getString("arg_child")!!, Child::class.java, false)!!
    return currentChild
  }

  @SuppressLint("InflateParams")
  override fun createContentView(): View {
    // Inflated without a parent; the when covers every MediaType value.
    return when (mediaType) {
      MediaType.VIDEO -> {
        LayoutInflater.from(context).inflate(R.layout.frame_preview_video, null, false)
      }
      MediaType.IMAGE -> {
        LayoutInflater.from(context).inflate(R.layout.frame_preview_image, null, false)
      }
    }
  }

  /**
   * Skipped while the info panel is visible. Otherwise it lays out from the stored media size and
   * sizes the preview area: in portrait it takes the larger container side, for example 1800 for
   * 1800 by 900, with 1206 px bottom padding; in landscape it takes the smaller side with no
   * padding.
   */
  override fun onStart() {
    super.onStart()
    if (!isInfoPanelVisible()) {
      val height = media.height.toFloat()
      val width = media.width.toFloat()
      val containerHeight = getContainerHeight()
      val containerWidth = getContainerWidth()
      this.layoutMediaView(height, width, containerHeight, containerWidth)

      val contentLayout = getCachedView(ViewIds2.mediaPreviewContentLayout) as FrameLayout
      val contentLayoutParams = contentLayout.layoutParams as FrameLayout.LayoutParams

      if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        contentLayoutParams.height = maxOf(containerHeight, containerWidth).toInt()
        (getCachedView(ViewIds2.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, (containerHeight * 0.67f).toInt())
      } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        contentLayoutParams.height = minOf(containerHeight, containerWidth).toInt()
        (getCachedView(ViewIds2.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, 0)
      }
      (getCachedView(ViewIds2.mediaPreviewContentLayout) as FrameLayout).layoutParams = contentLayoutParams
    }
  }

}
