/*
 * Shows a full-screen preview of one local image or video, which is parsed from the "media" JSON
 * argument, and connects its drag, tap, immersive-mode and rotation events to the host. The media
 * type decides which layout is inflated and which branch runs in onViewCreated,
 * onVisibilityChanged, onImmersiveModeChanged and onConfigurationChanged. For video, onViewCreated
 * builds an ExoPlayer. Its listener, the play button, the seek bar and a main-thread progress
 * Runnable all read and write the playing and playerEnded flags, which keep the icon and bar in
 * step with playback. Mute state is kept in VolumeEventBus.sticky rather than in this fragment,
 * and views are looked up once and cached in viewCache.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.netease.boo.repository.VolumeEvent
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import kotlin.math.abs
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource

class UploadPreviewFragment :
    BaseInteractionFragment() {

    /**
     * Id-to-view cache behind findViewById. It is emptied in clearViewCache and onDestroyView, so
     * views from a destroyed hierarchy are never handed out again.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Parsed once, on first access, from the "media" argument. Both !! throw if the argument is
     * missing or the JSON does not parse. onCreateView reads it first, so any such failure
     * surfaces there.
     */
    private val localMedia: LocalMedia by lazy {
        val mediaJson = arguments?.getString("media")!!
        return@lazy MoshiJson.INSTANCE.fromJson<LocalMedia>(mediaJson, LocalMedia::class.java, false)!!
    }

    /**
     * Null until a video onViewCreated builds it, and set back to null in onDestroy. Image
     * previews never create one.
     */
    private var player: ExoPlayer? = null
    /**
     * Tracks whether playback was requested, not the player's own state. It also gates the 200 ms
     * progress loop.
     */
    private var playing = false
    /**
     * Set at STATE_ENDED and cleared at a READY state with playWhenReady, so the next play, resume
     * or updatePlayState call rewinds to 0 first.
     */
    private var playerEnded = false

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The loop stops by itself once playing turns false. onDestroy also removes any pending post.
     * Example: at position 3000 ms of a 12000 ms clip, 3000 / 12000 * 100 gives progress 25.
     */
    private val progressUpdater: Runnable = object : Runnable {
        // While playing, the bar follows the clip (in percent) every 200 ms.
        override fun run() {
            val current = player ?: return
            // The duration > 0 check skips the update while the duration is unknown, and the view
            // check skips it after the view is gone.
            if (current.duration > 0 && view != null) {
                findViewById<SeekBar>(R.id.videoProgressSeekBar).progress =
                    (current.currentPosition.toFloat() / current.duration * 100).toInt()
            }
            if (playing) mainHandler.postDelayed(this, 200L)
        }
    }

    /**
     * Maps ExoPlayer playback states onto the loading view, the play icon and the progress bar.
     */
    private val playerListener = object : Player.Listener {
        @SuppressLint("SwitchIntDef")
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    findViewById<LoadingView>(R.id.videoLoadingView)?.restartLoading()
                }
                Player.STATE_READY -> {
                    // Only a READY state with playback requested starts the loop. A paused READY
                    // state just clears the spinner below.
                    if (player?.playWhenReady == true) {
                        playing = true
                        updatePlayState(true)
                        val duration = player?.duration!!
                        val position = player?.currentPosition!!
                        findViewById<SeekBar>(R.id.videoProgressSeekBar).progress =
                            (position.toFloat() / duration * 100).toInt()
                        findViewById<SeekBar>(R.id.videoProgressSeekBar).max = 100
                        // This is cleared only after updatePlayState(true) has run, so a replay
                        // after the clip ended still rewinds to 0 and resets the bar there.
                        playerEnded = false
                        mainHandler.post(progressUpdater)
                    }
                    // Runs on every READY state, whether playing or paused.
                    findViewById<LoadingView>(R.id.videoLoadingView)?.setLoaded()
                }
                Player.STATE_ENDED -> {
                    playing = false
                    // updatePlayState runs before playerEnded is set, so the last frame and a full
                    // bar remain until the next play rewinds.
                    updatePlayState(false)
                    playerEnded = true
                }
                Player.STATE_IDLE -> {
                    playing = false
                    updatePlayState(false)
                    // The failure text replaces the spinner only while it is still loading, so an
                    // idle state reached after content loaded shows no error.
                    if (findViewById<LoadingView>(R.id.videoLoadingView)?.state == LoadingView.LoadingState.LOADING) {
                        findViewById<LoadingView>(R.id.videoLoadingView)
                            ?.setFailed(getString(R.string.media_preview_video_load_fail))
                    }
                }
            }
        }
    }

    /**
     * Registered on VolumeEventBus for video in onViewCreated and unregistered in onDestroy.
     * Events of any other type are ignored.
     */
    private val muteListener = object : IdentifiedListener {
        override fun onEvent(event: AbstractConfig) {
            if (event is VolumeEvent) {
                // muted once the volume is lowered to 1 or below
                val isMuted = event.volume <= 1 && event.direction == -1
                // The shared flag is written before the player and icon are updated, so the volume
                // button's next toggle starts from this state.
                VolumeEventBus.sticky = isMuted
                muteVideo(isMuted)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int): T {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached as T
    }

    override fun onDragGesture(moveX: Float, moveY: Float, scaleFactor: Float, action: Int) {
        // Drags are ignored unless the fragment is resumed.
        if (!isResumed) return

        when (action) {
            // drag began
            177 -> {
                beginShadeAction()
            }
            // drag moved
            178 -> {
                photoOnPositionChangedAction(moveX, moveY, scaleFactor)
            }
            // drag cancelled, view restored
            179 -> {
                shadeOnRestoredAction()
            }
            // drag finished
            180 -> {
                shadeOnEndAction()
            }
        }
    }

    /**
     * Does nothing. All drag handling happens in onDragGesture.
     */
    override fun onDragGestureEnd(moveX: Float, moveY: Float, scaleFactor: Float, action: Int) {

    }

    /**
     * Position recorded when a drag begins. shadeOnRestoredAction animates back to it.
     */
    private var savedX = 0f
    private var savedY = 0f

    /**
     * Records the start position and hides the bottom shadow, plus the controller for video, so
     * only the media follows the finger.
     */
    private fun beginShadeAction() {
        val photoView = requireView()

        savedX = photoView.x
        savedY = photoView.y

        findViewById<View>(R.id.bottomShadowView).animateHide()
        if (localMedia.type == MediaType.VIDEO) {
            findViewById<View>(R.id.videoControllerWidget).animateHide()
        }
    }

    private fun photoOnPositionChangedAction(moveX: Float, moveY: Float, scaleFactor: Float) {
        val photoView = requireView()

        // Scale shrinks linearly with the absolute scale factor. For example, 400 gives 1 - 400 /
        // 2000 = 0.8, and 1000 gives half size.
        val s = 1f - abs(scaleFactor) / 2000
        photoView.scaleX = s
        photoView.scaleY = s
        // The view moves by moveX and moveY on each call, so these act as per-event increments
        // rather than totals since the drag began.
        photoView.x += moveX
        photoView.y += moveY
    }

    private fun shadeOnRestoredAction() {
        val photoView = requireView()
        // Over 200 ms, the view returns to the recorded position and full scale.
        photoView.animate().x(savedX).y(savedY)
            .scaleX(1f).scaleY(1f)
            .setDuration(200).withEndAction {
                // Back in place: the controls the drag hid return unless the screen is immersive.
                if (isVisible) onVisibilityChanged(!isInteractionEnabled())
            }.start()
    }

    private fun shadeOnEndAction() {
        // Only pauses video. The view is not moved back here.
        if (localMedia.type == MediaType.VIDEO) player?.playWhenReady = false
    }

    /**
     * Hiding removes both overlays. Showing differs by type: images get the shadow only in
     * portrait, matching onConfigurationChanged, which hides it in landscape, while videos get
     * both the controller and the shadow.
     */
    override fun onVisibilityChanged(shown: Boolean) {
        val hidden = !shown
        if (hidden) {
            findViewById<View>(R.id.bottomShadowView).animateHide()
            if (localMedia.type == MediaType.VIDEO) {
                findViewById<View>(R.id.videoControllerWidget).animateHide()
            }
        } else {
            when (localMedia.type) {
                MediaType.IMAGE -> {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        findViewById<View>(R.id.bottomShadowView).animateShow()
                    }
                }
                MediaType.VIDEO -> {
                    findViewById<View>(R.id.videoControllerWidget).animateShow()
                    findViewById<View>(R.id.bottomShadowView).animateShow()
                }
            }
        }
    }

    override fun onImmersiveModeChanged(hidden: Boolean) {
        // Does nothing while host interaction is enabled.
        if (isInteractionEnabled()) return

        // When not resumed, hiding uses setGone with no animation. Showing uses 100 ms for the
        // shadow but the default duration for the video controller.
        if (!isResumed) {
            if (hidden) {
                findViewById<View>(R.id.bottomShadowView).setGone()
                if (localMedia.type == MediaType.VIDEO) {
                    findViewById<View>(R.id.videoControllerWidget).setGone()
                }
            } else {
                when (localMedia.type) {
                    MediaType.IMAGE -> {
                        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            findViewById<View>(R.id.bottomShadowView).animateShow(100L)
                        }
                    }
                    MediaType.VIDEO -> {
                        findViewById<View>(R.id.bottomShadowView).animateShow(100L)
                        findViewById<View>(R.id.videoControllerWidget).animateShow()
                    }
                }
            }
        } else {
            // When resumed, both hiding and showing animate over 100 ms.
            if (hidden) {
                findViewById<View>(R.id.bottomShadowView).animateHide(duration = 100L)
                if (localMedia.type == MediaType.VIDEO) {
                    findViewById<View>(R.id.videoControllerWidget).animateHide(duration = 100L)
                }
            } else {
                when (localMedia.type) {
                    MediaType.IMAGE -> {
                        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            findViewById<View>(R.id.bottomShadowView).animateShow(100L)
                        }
                    }
                    MediaType.VIDEO -> {
                        findViewById<View>(R.id.bottomShadowView).animateShow(100L)
                        findViewById<View>(R.id.videoControllerWidget).animateShow(100L)
                    }
                }
            }
        }
    }

    override fun clearViewCache() {
        // Clears the local cache before the base class clears its own.
        viewCache.clear()
        super.clearViewCache()
    }

    /**
     * Changes the icon and the player volume together. If no player exists, only the icon changes.
     */
    private fun muteVideo(mute: Boolean) {
        if (mute) {
            findViewById<ImageView>(R.id.videoVolumeImageView).setImageResource(R.drawable.icon_video_volume_off)
            player?.volume = 0f
        } else {
            findViewById<ImageView>(R.id.videoVolumeImageView).setImageResource(R.drawable.icon_video_volume_on)
            player?.volume = 1f
        }
    }

    private fun updatePlayState(isPlaying: Boolean) {
        // Rewinds to 0 and zeroes the bar whenever the clip had ended, whatever isPlaying is.
        if (playerEnded) {
            player?.seekTo(0L)
            findViewById<SeekBar>(R.id.videoProgressSeekBar).progress = 0
        }
        if (isPlaying) {
            findViewById<ImageView>(R.id.playImageView).setImageResource(R.drawable.icon_video_pause)
        } else {
            findViewById<ImageView>(R.id.playImageView).setImageResource(R.drawable.icon_video_play)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (localMedia.type) {
            MediaType.IMAGE -> {
                // Any mime type containing "gif" or "GIF" is shown in a plain ImageView.
                // Everything else goes to the subsampling view, which applies EXIF rotation and
                // zooms up to 2x.
                if (localMedia.mimeType.contains("gif") || localMedia.mimeType.contains("GIF")) {
                    findViewById<ImageView>(R.id.toShowGifImageView).loadImage(localMedia.uri)
                    findViewById<ImageView>(R.id.toShowGifImageView).setClickAction {
                        notifyHostChanged()
                    }
                    setHostInteractionView(findViewById(R.id.toShowGifImageView))
                } else {
                    findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView).apply {
                        orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
                        setImage(ImageSource.uri(localMedia.uri))
                        maxScale = 2.0f
                        setClickAction { notifyHostChanged() }
                    }
                    setHostInteractionView(findViewById(R.id.subsamplingScaleImageView))
                }
                // These listeners are attached to the subsampling view in both branches. On a load
                // error, the failure image fades in and becomes the host's tap target.
                findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
                    .setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                        override fun onImageLoaded() {

                        }

                        override fun onImageLoadError(e: Exception) {
                            findViewById<ImageView>(R.id.loadFailedImageView).fadeIn()
                            findViewById<ImageView>(R.id.loadFailedImageView).setClickAction {
                                notifyHostChanged()
                            }
                            setHostInteractionView(findViewById(R.id.loadFailedImageView))
                        }
                    })
                findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
                    .setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
                        override fun onScaleChanged(newScale: Float, origin: Int) {
                            val v = findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
                            // Any zoom above the minimum scale, past a tiny float tolerance, locks
                            // host interaction. Returning to the minimum unlocks it again.
                            if (v.scale - v.minScale > 0.0000001f) {
                                lockInteraction()
                            } else {
                                unlockInteraction()
                            }
                        }

                        override fun onCenterChanged(newCenter: PointF?, origin: Int) {

                        }
                    })
            }
            MediaType.VIDEO -> {
                // Without a context, the whole video setup is skipped.
                if (context == null) return
                playerEnded = false
                context?.let { context ->
                    scope.launchMain {
                        // The cached duration for this uri is shown first, and
                        // setVideoDurationCache is called for the same uri afterwards.
                        findViewById<TextView>(R.id.videoDurationTextView).text =
                            DurationFormatter.format(
                                LocalMediaRepository.getVideoDurationCache(context, localMedia.uri), false
                            )
                        LocalMediaRepository.setVideoDurationCache(context, localMedia.uri)
                    }
                    // Detaches and releases any earlier player before building a new one, so a
                    // re-created view does not leave a second player running.
                    player?.removeListener(playerListener)
                    player?.release()
                    // Builds a progressive source from the uri with the default extractors.
                    // prepare() starts loading, but playWhenReady is not set here; onResume sets
                    // it.
                    player = ExoPlayer.Builder(context).build().apply {
                        val mediaItem = MediaItem.fromUri(localMedia.uri)
                        val extractorsFactory = DefaultExtractorsFactory()
                        val dataSourceFactory = DefaultDataSource.Factory(requireContext())
                        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                            .createMediaSource(mediaItem)
                        setMediaSource(mediaSource)
                        prepare()
                        addListener(playerListener)
                    }
                    findViewById<ImageView>(R.id.playImageView).setClickAction {
                        // If the clip had ended, it is rewound first. The toggle then drives
                        // playWhenReady.
                        if (playerEnded) {
                            player?.seekTo(0L)
                            findViewById<SeekBar>(R.id.videoProgressSeekBar).progress = 0
                        }
                        playing = !playing
                        player?.playWhenReady = playing
                        // Any pending post is removed before a new one, so only one progress loop
                        // runs at a time.
                        mainHandler.removeCallbacks(progressUpdater)
                        if (playing) mainHandler.post(progressUpdater)
                        updatePlayState(playing)
                    }
                    findViewById<PlayerView>(R.id.exoPlayerView).apply {
                        setPlayer(player)
                        controllerAutoShow = false
                    }
                    // While the enabled flag is true, this fragment clears it and seeds the mute
                    // state: muted unless AppPreferences.isVolumeConfiguration() returns true.
                    // Otherwise, the existing shared state is applied.
                    if (VolumeEventBus.enabled) {
                        VolumeEventBus.enabled = false
                        VolumeEventBus.sticky = !AppPreferences.isVolumeConfiguration()
                        muteVideo(VolumeEventBus.sticky)
                    } else {
                        muteVideo(VolumeEventBus.sticky)
                    }
                    findViewById<ImageView>(R.id.videoVolumeImageView).setClickAction {
                        // Flips the shared mute flag, which muteListener also writes.
                        VolumeEventBus.sticky = !VolumeEventBus.sticky
                        muteVideo(VolumeEventBus.sticky)
                    }
                    findViewById<SeekBar>(R.id.videoProgressSeekBar).setOnSeekBarChangeListener(
                        object : SeekBar.OnSeekBarChangeListener {
                            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                                val duration = player?.duration!!.toFloat()
                                // Shows the time remaining, not the time played. Example: a 60000
                                // ms clip at progress 25 of 100 gives 60000 * 75 / 100 = 45000 ms.
                                // fromUser is ignored, so the label also counts down during
                                // playback.
                                val temp = duration * ((seekBar.max - progress).toFloat() / seekBar.max.toFloat())

                                findViewById<TextView>(R.id.videoDurationTextView).text =
                                    DurationFormatter.format(temp.toLong(), false)
                            }
                            override fun onStartTrackingTouch(seekBar: SeekBar) {
                                // Gives a 30 ms haptic tick when a drag on the bar begins. On API
                                // 26 and later it uses amplitude 1, the weakest non-zero level.
                                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
                                } else {
                                    vibrator.vibrate(30)
                                }
                            }
                            override fun onStopTrackingTouch(seekBar: SeekBar) {
                                player?.let {
                                    // Seeking happens only on release, not while dragging.
                                    // Example: progress 40 of 100 on a 60000 ms clip gives 60000 *
                                    // 40 / 100 = 24000 ms. Multiplying before dividing keeps Long
                                    // precision.
                                    val progress = seekBar.progress.toLong()
                                    val duration = player?.duration!!
                                    val target = duration * progress / seekBar.max
                                    it.seekTo(target)
                                }
                            }
                        }
                    )
                    // This full-area anchor is the video's tap target for toggling host chrome.
                    findViewById<View>(R.id.clickAnchorView).setClickAction {
                        notifyHostChanged()
                    }
                    setHostInteractionView(findViewById(R.id.clickAnchorView))
                    // Registered only after the player exists, so mute events always have a player
                    // to apply to.
                    VolumeEventBus.register(muteListener, VolumeEvent::class.java)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The when has no else branch, so IMAGE and VIDEO are the only MediaType values. Each gets
        // its own layout.
        return when (localMedia.type) {
            MediaType.IMAGE -> inflater.inflate(R.layout.frame_upload_preview_image, container, false)
            MediaType.VIDEO -> inflater.inflate(R.layout.frame_upload_preview_video, container, false)
        }
    }

    override fun onPause() {
        super.onPause()

        if (localMedia.type == MediaType.VIDEO) {
            // Pausing only clears playWhenReady. The playing flag is left as is.
            player?.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Every resume restarts playback, rewinding first if the clip had ended.
        if (localMedia.type == MediaType.VIDEO) {
            if (playerEnded) player?.seekTo(0L)
            player?.playWhenReady = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, the next view would be served cached views from the old hierarchy.
        viewCache.clear()
    }

    override fun onDestroy() {
        // Only video creates a player, a progress loop and a mute listener, so only video tears
        // them down.
        if (localMedia.type == MediaType.VIDEO) {
            player?.release()
            player?.removeListener(playerListener)
            player = null
            mainHandler.removeCallbacks(progressUpdater)
            VolumeEventBus.unregister(muteListener)
        }

        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (localMedia.type) {
            MediaType.IMAGE -> {
                // In landscape, the image keeps its current orientation and the shadow is removed
                // with no animation.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
                        .orientation = findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView).getOrientation()
                    findViewById<View>(R.id.bottomShadowView).setGone()
                }
                // In portrait, host interaction is unlocked and the shadow fades back in.
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
                        .orientation = findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView).getOrientation()
                    unlockInteraction()
                    findViewById<View>(R.id.bottomShadowView).fadeIn()
                }
            }
            MediaType.VIDEO -> {
                // Margins and shadow height are given in dp and converted to pixels. Landscape
                // uses 8 dp bottom and 74 dp on each side with a 68 dp shadow. Portrait uses 90 dp
                // bottom and no side margins with a 168 dp shadow.
                val layoutParams = findViewById<View>(R.id.videoControllerWidget)
                    .layoutParams as ViewGroup.MarginLayoutParams
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.bottomMargin =
                        AppUtils.dpToPxInt(resources, 8)
                    layoutParams.marginStart = AppUtils.dpToPxInt(resources, 74)
                    layoutParams.marginEnd = AppUtils.dpToPxInt(resources, 74)
                    findViewById<View>(R.id.bottomShadowView).layoutParams.height =
                        AppUtils.dpToPxInt(resources, 68)
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.bottomMargin =
                        AppUtils.dpToPxInt(resources, 90)
                    layoutParams.marginStart = AppUtils.dpToPxInt(resources, 0)
                    layoutParams.marginEnd = AppUtils.dpToPxInt(resources, 0)
                    findViewById<View>(R.id.bottomShadowView).layoutParams.height =
                        AppUtils.dpToPxInt(resources, 168)
                }
            }
        }
    }

}
