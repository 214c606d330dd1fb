/*
 * Shows one media item, a video or an image, inside a preview page by overriding the hooks of a
 * base preview fragment. The media and child arrive as JSON strings in the arguments. Reading
 * mediaArg decodes the media and sets mediaType, which stays IMAGE until then; that value picks
 * the layout in createContentView and the branch taken in every lifecycle hook. For videos, an
 * ExoPlayer is built in onResume and released in onPause or onDestroy, a coroutine fetches its
 * source, and playerListener drives the loading view, the play icon, the progress updater and the
 * frame size. For images, Glide downloads the file, which goes to either the GIF view or the
 * subsampling view, and its decoded bounds feed adjustMediaFrameSize.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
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
import androidx.core.os.bundleOf
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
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
import com.netease.boo.repository.VolumeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import java.io.File
import kotlin.math.max
import kotlin.math.min
import okio.Buffer

open class MediaPreviewFragment4 : MediaInfoPreviewFragment() {

    companion object {

        /**
         * Serializes media and child to JSON through okio buffers and stores them in the argument
         * bundle. The getters mediaArg, childArg and openFrom read back the keys "arg_media",
         * "arg_child" and "arg_open_from".
         */
        fun newInstance(media: Media, child: Child, openFrom: String, openComment: Boolean) = MediaPreviewFragment4().apply {
            val mediaBuffer = Buffer()
            MoshiJson.INSTANCE.toJson(media, Media::class.java, mediaBuffer, null)
            // readUtf8 drains the buffer, so each buffer yields its JSON exactly once.
            val mediaJson = mediaBuffer.readUtf8()
            val childBuffer = Buffer()
            MoshiJson.INSTANCE.toJson(child, Child::class.java, childBuffer, null)
            val childJson = childBuffer.readUtf8()
            arguments = bundleOf(
                "arg_media" to mediaJson,
                "arg_child" to childJson,
                "arg_open_from" to openFrom,
                "arg_open_comment" to openComment
            )
        }

        const val initialFlag = 0

        /**
         * Shows the pause icon while playing and the play icon otherwise. The non-null cast throws
         * when getCachedView returns null, so callers must only use this while the fragment's view
         * exists.
         */
        fun updatePlayIcon(f:MediaPreviewFragment4,isPlay:Boolean){
            if (isPlay) {
                (f.getCachedView(R.id.playImageView) as ImageView).setImageResource(R.drawable.icon_video_pause)
            } else {
                (f.getCachedView(R.id.playImageView) as ImageView).setImageResource(R.drawable.icon_video_play)
            }
        }
    }

    /**
     * Holds IMAGE until the mediaArg getter overwrites it with the decoded media's type.
     */
    private var mediaType: MediaType = MediaType.IMAGE

    /**
     * Non-null only for videos, from the onResume that builds it until onPause or onDestroy
     * releases it. Each resume after a pause builds a new player and fetches the source again.
     */
    private var player: ExoPlayer? = null

    /**
     * Playback position in milliseconds, recorded after the user lets go of the seek bar.
     * STATE_READY turns it back into a percentage.
     */
    private var seekPosition: Long = 0L
    /**
     * Set once a load attempt succeeds or fails, so that a later onLoadStarted does not put the
     * loading view back into its spinning state.
     */
    private var imageLoaded = false
    /**
     * Derived from the MIME type in onViewCreated. onResume, loadImage and adjustMediaFrameSize
     * branch on it.
     */
    private var isGif = false
    /**
     * Set at STATE_ENDED so that the next tap on the play button seeks to 0 before playing again.
     */
    private var isPlaybackEnded = false
    /**
     * The fragment's own record of play state, changed by the play button and the player listener.
     * progressUpdater keeps rescheduling itself only while this is true.
     */
    private var isPlaying = false

    /**
     * Collects log entries during video loading. The reports below attach them through
     * collectLogs.
     */
    private val log = LogBufferWriter()

    /**
     * Bound to the main looper, so progressUpdater touches the seek bar on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    // Keeps the progress bar in step with the playback position while playing.
    private val progressUpdater: Runnable = object : Runnable {
        // Sets the progress to position × 100 / duration. For example, 30000 ms into a 120000 ms
        // video gives 25. The task reposts itself every second and stops on its own once isPlaying
        // turns false.
        override fun run() {
            val player = player ?: return
            val duration = player.duration
            // Skips the update when the duration is zero or unset.
            if (duration > 0) {
                (getCachedView(R.id.videoProgressSeekBar) as SeekBar?)?.progress = (player.currentPosition * 100 / duration).toInt()
            }
            if (isPlaying) handler.postDelayed(this, 1000L)
        }
    }

    /**
     * True while a source is being prepared. While it is true, buffering disables the seek bar.
     * STATE_READY clears it.
     */
    private var isProgressShown = true

    /**
     * Maps ExoPlayer state changes onto the loading view, the controls, keep-screen-on and the
     * media frame size.
     */
    private val playerListener = object : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            // After the view is destroyed or while the fragment is removing, getCachedView cannot
            // return views, so events at those times are ignored.
            if (view == null || isRemoving) return

            when (playbackState) {
                // Reaching IDLE while the loading view still shows LOADING means the source never
                // became ready. That case is shown as a load failure and reported with the
                // collected logs.
                Player.STATE_IDLE -> {
                    isPlaying = false
                    (getCachedView(R.id.exoPlayerView) as PlayerView?)?.keepScreenOn = false
                    updatePlayIcon(this@MediaPreviewFragment4,isPlaying)

                    if ((getCachedView(R.id.loadingView) as LoadingView?)?.state == LoadingView.LoadingState.LOADING) {
                        (getCachedView(R.id.playImageView) as ImageView).enableView()
                        isProgressShown = true
                        (getCachedView(R.id.loadingView) as LoadingView?)?.setFailed(getString(R.string.media_preview_video_load_fail))
                        isLoading = false
                        log.log("ExoPlayer", "The player does not have any media to play")
                        LoggableEvent.LogReporter.report(ReportEvent("video_playing", "", "", log.collectLogs()))
                    }
                }

                Player.STATE_BUFFERING -> {
                    if (isProgressShown) (getCachedView(R.id.videoProgressSeekBar) as SeekBar).disableView()
                    // The spinner returns only if playback had already started. Buffering before
                    // the first frame keeps whatever state the loading view already has.
                    if (isPlaying) (getCachedView(R.id.loadingView) as LoadingView?)?.restartLoading()
                    (getCachedView(R.id.exoPlayerView) as PlayerView?)?.keepScreenOn = false
                }

                // Re-enables the seek bar and play button on every transition to READY, including
                // after rebuffering and seeks.
                Player.STATE_READY -> {
                    (getCachedView(R.id.videoProgressSeekBar) as SeekBar).enableView()
                    (getCachedView(R.id.playImageView) as ImageView).enableView()
                    isProgressShown = false

                    // The first branch runs only when the player is actually playing. It hides the
                    // cover and starts the progress loop.
                    if (player?.isPlaying == true) {
                        isPlaying = true
                        updatePlayIcon(this@MediaPreviewFragment4,true)
                        val duration = player?.duration!!
                        (getCachedView(R.id.videoProgressSeekBar) as SeekBar).progress = (seekPosition.toFloat() / duration * 100).toInt()
                        (getCachedView(R.id.videoProgressSeekBar) as SeekBar).max = 100
                        isPlaybackEnded = false

                        (getCachedView(R.id.coverImageView) as ImageView?)?.animateHide(View.GONE)
                        handler.post(progressUpdater)
                    }

                    (getCachedView(R.id.exoPlayerView) as PlayerView?)?.keepScreenOn = true
                    (getCachedView(R.id.loadingView) as LoadingView?)?.setLoaded()
                    isLoading = false
                    // Prefers the decoded video format's size and falls back to the stored media
                    // width and height when no format is known.
                    val rotationDegrees = player?.videoFormat?.rotationDegrees ?: 0
                    var videoHeight = (player?.videoFormat?.height ?: media.height).toFloat()
                    var videoWidth = (player?.videoFormat?.width ?: media.width).toFloat()
                    // Swap the sides for videos rotated by a quarter turn
                    if (rotationDegrees % 180 == 90) {
                        val tempValue = videoWidth
                        videoWidth = videoHeight
                        videoHeight = tempValue
                    }
                    // Re-sizes the frame with the real video size, replacing the estimate that
                    // onStart made from the stored dimensions.
                    adjustMediaFrameSize(videoHeight, videoWidth, longerSide.toFloat(), shorterSide.toFloat())
                }

                // At the end of playback, the icon goes back to play and the screen may sleep. The
                // progress loop stops on its next tick because isPlaying is false.
                Player.STATE_ENDED -> {
                    isPlaying = false
                    isPlaybackEnded = true
                    updatePlayIcon(this@MediaPreviewFragment4,isPlaying)
                    (getCachedView(R.id.exoPlayerView) as PlayerView?)?.keepScreenOn = false
                    (getCachedView(R.id.loadingView) as LoadingView?)?.setLoaded()
                }
            }
        }

        // Specific playback error codes get their own messages, and every other code falls back to
        // the timeout string. The code name and stack trace go only into the log buffer.
        override fun onPlayerError(e: PlaybackException) {
            if (view == null || isRemoving) return

            when (e.errorCode) {
                2005, 2006 -> (getCachedView(R.id.loadingView) as LoadingView).setFailed("视频资源已失效，请重新上传！")
                4001, 5001 -> (getCachedView(R.id.loadingView) as LoadingView).setFailed("视频初始化失败")

                else -> (getCachedView(R.id.loadingView) as LoadingView).setFailed(R.string.media_preview_video_load_out_of_time)
            }
            // isLoading is inherited, and it is cleared on every terminal outcome here and in the
            // image paths.
            isLoading = false

            log.log("ExoPlayer", "code name: ${e.errorCodeName}")
            log.log("ExoPlayer", "error msg: ${Log.getStackTraceString(e)}")
        }

    }

    /**
     * Turns volume events from the bus into the shared mute state. It registers only for videos,
     * in onViewCreated.
     */
    private val eventListener = object : IdentifiedListener {
        override fun onEvent(event: AbstractConfig) {
            if (event is VolumeEvent) {
                // Mutes only when the volume is at most 1 and moving down. For example, volume 1
                // with direction -1 mutes, while volume 5 with direction -1, or any upward change,
                // unmutes.
                val isMuted = event.volume <= 1 && event.direction == -1
                VolumeEventBus.sticky = isMuted
                setVolumeMuted(isMuted)
            }
        }
    }

    /**
     * Maps view ids to views found in the current hierarchy. It must be emptied when the view is
     * destroyed, or old views from the previous hierarchy would be returned.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        // The volume listener was registered only in the video branch of onViewCreated, so it is
        // unregistered only for videos.
        if (mediaType == MediaType.VIDEO) VolumeEventBus.unregister(eventListener)
        viewCache.clear()
    }

    override fun onDestroy() {
        // Releases a player that onPause did not already release. It removes the pending progress
        // task first so nothing posts against the released player.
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
     * The non-null assertion throws if the fragment was not created through newInstance.
     */
    override val openFrom: String
        get() = arguments?.getString("arg_open_from")!!

    /**
     * Shows or hides the bottom layout when the base class reports a visibility change. Nothing
     * happens while interaction is enabled.
     */
    override fun onVisibilityChanged(hide: Boolean) {
        if (isInteractionEnabled) return

        val configOrientation = resources.configuration.orientation

        // With the info panel visible, the layout hides with a 100 ms animation; otherwise it
        // disappears at once. Showing happens in portrait, or in landscape only for videos.
        if (isInfoPanelVisible()) {
            if (hide) {
                (getCachedView(R.id.previewBottomLayout) as LinearLayout).animateHide(duration = 100)
            } else if ((mediaType == MediaType.VIDEO && configOrientation == ORIENTATION_LANDSCAPE) || configOrientation == ORIENTATION_PORTRAIT) {
                (getCachedView(R.id.previewBottomLayout) as LinearLayout).animateShow(100)
            }
        } else {
            if (hide) {
                (getCachedView(R.id.previewBottomLayout) as LinearLayout).hideGone()
            } else if ((mediaType == MediaType.VIDEO && configOrientation == ORIENTATION_LANDSCAPE) || configOrientation == ORIENTATION_PORTRAIT) {
                (getCachedView(R.id.previewBottomLayout) as LinearLayout).animateShow(100)
            }
        }
    }

    /**
     * In landscape, only videos show the bottom layout, without the description and interaction
     * rows; images show nothing. In portrait, all three fade in and the description's enabled
     * state follows the user's rights.
     */
    override fun onImmersiveModeChanged(hide: Boolean) {
        if (hide) {
            (getCachedView(R.id.previewBottomLayout) as LinearLayout).animateHide(View.GONE)
        } else if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            if (mediaType == MediaType.VIDEO) {
                (getCachedView(R.id.previewBottomLayout) as LinearLayout).animateShow()
                (getCachedView(R.id.mediaDescLayout) as FrameLayout).hideGone()
                (getCachedView(R.id.mediaInteractionLayout) as ConstraintLayout).hideGone()
            }
        } else {
            (getCachedView(R.id.previewBottomLayout) as LinearLayout).animateShow()
            (getCachedView(R.id.mediaDescLayout) as FrameLayout).fadeIn()
            (getCachedView(R.id.mediaInteractionLayout) as ConstraintLayout).fadeIn()
            // Without a logged-in user, the description stays faded in and its enabled state is
            // left as it was.
            val user = AppPreferences.getUser() ?: return
            // Only members with modify rights or the uploader may edit the description
            if (!currentChild.hasPermissions(MemberRole.MEMBER_MODIFY) && media.uploadUserId != user.userId) {
                // For users who cannot edit, an empty description is hidden rather than shown as
                // an empty field. Either way it is disabled.
                if (media.description.isNullOrBlank()) {
                    (getCachedView(R.id.mediaDescLayout) as FrameLayout).hideGone()
                } else {
                    (getCachedView(R.id.mediaDescLayout) as FrameLayout).fadeIn()
                }
                (getCachedView(R.id.mediaDescLayout) as FrameLayout).disableView()
                return
            }
            (getCachedView(R.id.mediaDescLayout) as FrameLayout).enableView()
            (getCachedView(R.id.mediaDescLayout) as FrameLayout).fadeIn()
        }
    }

    /**
     * Stops and fully releases the video player when the fragment pauses. The cover image is shown
     * again to hide the blank surface, and onResume builds a fresh player.
     */
    override fun onPause() {
        super.onPause()
        if (mediaType == MediaType.VIDEO) {
            player?.playWhenReady = false
            (getCachedView(R.id.coverImageView) as ImageView?)?.animateShow()
            handler.removeCallbacks(progressUpdater)
            player?.removeListener(playerListener)
            player?.release()
            player = null
        }
    }

    /**
     * Looks up a view once and then serves it from viewCache. A missing view is not cached, so
     * later calls try again, and null is returned while there is no view.
     */
    override fun getCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    /**
     * Decodes the child on every read and stores it in currentChild as a side effect. The
     * assertions throw if the argument is missing or does not parse.
     */
    override val childArg: Child
        get() {
            currentChild = MoshiJson.INSTANCE.fromJson<Child>(arguments?.getString("arg_child")!!, Child::class.java, false)!!
            return currentChild
        }

    override fun onResume() {
        super.onResume()
        if (mediaType == MediaType.VIDEO) {
            if (player == null) {
                // Buffering settings: at least 15 s and at most 30 s buffered, with playback
                // starting after 1.5 s of buffer, or 5 s after a rebuffer.
                val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(15000, 30000, 1500, 5000).build()
                player = ExoPlayer.Builder(requireContext()).setLoadControl(loadControl).build().apply {
                    addListener(playerListener)
                }
                (getCachedView(R.id.exoPlayerView) as PlayerView).player = player

                // The source fetch starts only when a new player is built, so resuming with an
                // existing player does not reload.
                scope.launch {
                    fetchVideoSource()
                }
            }
            // Resets the shared mute state from preferences on each resume: muted unless
            // isVolumeConfiguration is set.
            VolumeEventBus.sticky = !AppPreferences.isVolumeConfiguration
            setVolumeMuted(VolumeEventBus.sticky)
            // Starts playback automatically once the player is ready.
            player?.playWhenReady = true
        } else if (mediaType == MediaType.IMAGE && !isGif) {
            val imageView = getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView
            // A scale of 0 means the image view has no image laid out yet, so the interaction lock
            // is left unchanged.
            if (imageView.scale != 0f && imageView.minScale != 0f) {
                // Zoomed in beyond the minimum scale by more than 1e-7 locks host interaction. At
                // the minimum scale, it is unlocked.
                if (!(imageView.scale - imageView.minScale <= 1e-7f)) {
                    lockInteraction()
                } else {
                    unlockInteraction()
                }
            }
        } else {
            // GIF images have no zoom state, so interaction is always unlocked.
            unlockInteraction()
        }
    }

    /**
     * Decodes the media on every read and sets both media and mediaType. The assertion on
     * mediaType throws if the decoded media has no type.
     */
    override val mediaArg: Media
        get() {
            media = MoshiJson.INSTANCE.fromJson<Media>(arguments?.getString("arg_media")!!, Media::class.java, false)!!
            mediaType = media.mediaType!!
            return media
        }

    /**
     * Inflates without a parent, so the root's layout params come from wherever the base class
     * attaches it. The layout choice relies on mediaType having been set by reading mediaArg
     * first.
     */
    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        return when (mediaType) {
            MediaType.VIDEO -> LayoutInflater.from(context).inflate(R.layout.frame_preview_video, null, false)
            MediaType.IMAGE -> LayoutInflater.from(context).inflate(R.layout.frame_preview_image, null, false)
        }
    }

    /**
     * Before the real size is known, sizes the frame from the stored media dimensions and sets the
     * content height. In portrait, the content gets the longer side as its height plus bottom
     * padding of 67% of it; for example, a longer side of 2000 gives 1340 padding. In landscape it
     * gets the shorter side and no padding.
     */
    override fun onStart() {
        super.onStart()
        if (!isPanelVisible()) {
            val longerSide = longerSide.toFloat()
            val shorterSide = shorterSide.toFloat()
            adjustMediaFrameSize(media.height.toFloat(), media.width.toFloat(), longerSide, shorterSide)
            val previewContentLp = (getCachedView(R.id.mediaPreviewContentLayout) as FrameLayout).layoutParams as FrameLayout.LayoutParams
            if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                previewContentLp.height = max(longerSide, shorterSide).toInt()
                (getCachedView(R.id.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, (longerSide * 0.67f).toInt())
            } else if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
                previewContentLp.height = min(longerSide, shorterSide).toInt()
                (getCachedView(R.id.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, 0)
            }
            (getCachedView(R.id.mediaPreviewContentLayout) as FrameLayout).layoutParams = previewContentLp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (mediaType) {
            MediaType.VIDEO -> {
                (getCachedView(R.id.exoPlayerView) as PlayerView).controllerAutoShow = false
                (getCachedView(R.id.clickAnchorView) as View).setClickAction {
                    if (!isPanelVisible()) {
                            onEnterPreview()
                    } else {
                            onDismissPreview()
                    }
                }
                (getCachedView(R.id.playImageView) as ImageView).setClickAction {
                    // After playback has ended, a tap restarts from the beginning instead of
                    // resuming at the end.
                    if (isPlaybackEnded) {
                        player?.seekTo(0)
                    }

                    isPlaying = !isPlaying
                    updatePlayIcon(this@MediaPreviewFragment4,isPlaying)
                    player?.playWhenReady = isPlaying
                    // Removing before posting keeps at most one progress loop running after
                    // repeated taps.
                    handler.removeCallbacks(progressUpdater)
                    if (isPlaying) handler.post(progressUpdater)
                }
                (getCachedView(R.id.videoVolumeImageView) as ImageView).setClickAction {
                    // Flips the shared mute state and applies it to the icon and the player.
                    VolumeEventBus.sticky = !VolumeEventBus.sticky
                    setVolumeMuted(VolumeEventBus.sticky)
                }
                (getCachedView(R.id.videoDurationTextView) as TextView).text = DurationFormatter.format(media.videoDurationMillis, false)
                (getCachedView(R.id.videoProgressSeekBar) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Shows the time remaining from the bar position. For example, max 100,
                    // progress 25 and a 120000 ms duration gives 90000 ms. An unknown or zero
                    // duration shows 0.
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        val duration = player?.duration?.takeIf { it > 0L } ?: 0L
                        // The label counts down the time left from the touched position
                        val remaining = (seekBar.max - progress).toFloat() / seekBar.max.toFloat() * duration
                        (getCachedView(R.id.videoDurationTextView) as TextView).text = DurationFormatter.format(remaining.toLong(), false)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        // Gives a 30 ms haptic tick when a drag starts. On API 26 and above it
                        // uses a one-shot effect at amplitude 1.
                        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
                        } else {
                            vibrator.vibrate(30)
                        }
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // Converts the bar position to milliseconds. For example, 120000 × 25 /
                        // 100 seeks to 30000.
                        player?.seekTo(player?.duration!! * seekBar.progress.toLong() / seekBar.max)
                        seekPosition = player?.currentPosition ?: 0L
                    }
                })

                (getCachedView(R.id.loadingView) as LoadingView?)?.setLoaded()
                (getCachedView(R.id.loadingView) as LoadingView?)?.setOnRetryListener { scope.launch { fetchVideoSource() } }

                // A 480-size rendition serves as the cover until STATE_READY hides it.
                Glide.with(this).load(MediaUtil.resolveMediaUrl(media, 480, "2"))
                    .into(getCachedView(R.id.coverImageView) as ImageView)

                setHostInteractionView(getCachedView(R.id.clickAnchorView) as View)

                VolumeEventBus.register(eventListener, VolumeEvent::class.java)

                }
            MediaType.IMAGE -> {
                // The check catches only "gif" and "GIF", not mixed-case MIME types.
                isGif = media.mimeType.contains("gif") || media.mimeType.contains("GIF")
                    (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView).apply {
                        // Lets the subsampling view apply the EXIF rotation itself, which matches
                        // the width/height swap in loadImage.
                        orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
                        setDoubleTapZoomDuration(500)
                    }
                    (getCachedView(R.id.loadingView) as LoadingView).setOnRetryListener(Runnable {
                        loadImage(false)
                    })
                    (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView).setClickAction(false) {
                        if (!isPanelVisible()) {
                                onEnterPreview()
                        } else {
                                onDismissPreview()
                        }
                    }
                    (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView).setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
                        // Zooming in locks host interaction and removes the bottom padding so the
                        // image can use the full area. Returning to the minimum scale unlocks it
                        // and restores the portrait padding.
                        override fun onScaleChanged(newScale: Float, origin: Int) {
                            val imageView = getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView
                            if (!(imageView.scale - imageView.minScale <= 1e-7f)) {
                                lockInteraction()
                                (getCachedView(R.id.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, 0)
                            } else {
                                unlockInteraction()
                                if (resources.configuration.orientation == ORIENTATION_PORTRAIT) {
                                    (getCachedView(R.id.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, (longerSide * 0.67f).toInt())
                                }
                            }
                        }

                        override fun onCenterChanged(newCenter: PointF?, origin: Int) {

                        }
                    })

                    setHostInteractionView(getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView)

                    // The low-resolution image is a placeholder until the full image loads. Its
                    // touch listener returns false, so it never consumes touches.
                    setHostInteractionView(getCachedView(R.id.lowResImageView) as ImageView)

                    Glide.with(this).load(MediaUtil.resolveMediaUrl(media, 480, "2"))
                        .into(getCachedView(R.id.lowResImageView) as ImageView)
                    (getCachedView(R.id.lowResImageView) as ImageView).setOnTouchListener{ _,_ -> false }

                    // The first attempt passes true, which allows one eviction and retry on
                    // failure.
                    loadImage(true)
                }
        }
    }

    /**
     * Enables zoom and pan on entering the preview, then applies the same lock and padding rule as
     * onScaleChanged. Here any orientation other than landscape gets the padding.
     */
    override fun onEnterPreview() {
        super.onEnterPreview()
        if (mediaType == MediaType.IMAGE) {
            (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView?)?.isZoomEnabled = true
            (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView?)?.isPanEnabled = true
            val imageView = getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView
            if (!(imageView.scale - imageView.minScale <= 1e-7f)) {
                lockInteraction()
                (getCachedView(R.id.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, 0)
            } else {
                unlockInteraction()
                if (resources.configuration.orientation != ORIENTATION_LANDSCAPE) {
                    (getCachedView(R.id.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, (longerSide * 0.67f).toInt())
                }
            }
        }
    }

    /**
     * For images, reassigns the view's current orientation setting to it after a rotation.
     * Returning to portrait also unlocks host interaction.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
            if (mediaType == MediaType.IMAGE) {
                (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView).run {
                    setOrientation(orientation)
                }
            }
        } else if (newConfig.orientation == ORIENTATION_PORTRAIT) {
            if (mediaType == MediaType.IMAGE) {
                (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView).run {
                    setOrientation(orientation)
                }
                unlockInteraction()
            }
        }
    }

    /**
     * Disables zoom and pan on leaving the preview and unlocks host interaction.
     */
    override fun onDismissPreview() {
        super.onDismissPreview()
        if (mediaType == MediaType.IMAGE) {
            (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView).isZoomEnabled = false
            (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView).isPanEnabled = false
            unlockInteraction()
        }
    }

    /**
     * Only pauses the video, keeping the player so playback can resume.
     */
    override fun onInfoPanelHidden() {
        if (mediaType == MediaType.VIDEO) {
            player?.playWhenReady = false
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Sets the icon and the player volume to 0 or 1. Without a player, only the icon changes.
     */
    fun setVolumeMuted(on:Boolean){
        if (on) {
            (getCachedView(R.id.videoVolumeImageView) as ImageView).setImageResource(R.drawable.icon_video_volume_off)
            player?.volume = 0f
        } else {
            (getCachedView(R.id.videoVolumeImageView) as ImageView).setImageResource(R.drawable.icon_video_volume_on)
            player?.volume = 1f
        }
    }

    /**
     * Resolves the playable source and hands it to the player. A detached fragment returns at
     * once. Media details are logged first so that a failure report carries them.
     */
    private suspend fun fetchVideoSource() {
        val context = context ?: return

        log.log("Fetch video res", "Start")
        val type = media.mediaType
        val id = media.id
        val fileSize = media.fileSize
        val duration = media.videoDurationMillis
        val width = media.width
        val height = media.height
        val url = media.uri
        log.log("Media Info", "type = $type, id = $id, file size = $fileSize, duration = $duration, size = ${width}x$height, url = $url")
        val videoResource = MediaUtil.getVideoResource(context, log, media.id, media.uri)
        // No resource means the load failed. The timeout message is shown and the report is sent
        // with the collected logs.
        if (videoResource == null) {
            (getCachedView(R.id.loadingView) as LoadingView).setFailed(R.string.media_preview_video_load_out_of_time)
            log.log("Fetch video res", "failure")
            LoggableEvent.LogReporter.report(ReportEvent("video_loading", "Video resource is null", "", log.collectLogs()))
            return
        }
        // Disables the seek bar until STATE_READY re-enables it.
        this.isProgressShown = true
        (getCachedView(R.id.videoProgressSeekBar) as SeekBar).disableView()
        log.log("ExoPlayer", "prepare source")
        // Setting the source and preparing run on the main dispatcher, the thread the player was
        // built on.
        withContext(Dispatchers.Main) {
            player?.apply {
                setMediaSource(videoResource)
                prepare()
            }
        }
    }


    /**
     * Downloads the full image to a file and displays it. With isRetry true, a failure evicts the
     * cached URL and calls this again with false; a second failure shows the error. The image
     * event listener is set on each call, after the request starts.
     */
    fun loadImage(isRetry: Boolean) {
        if (!isAdded) return

        // Passes null where the thumbnail calls pass 480.
        val glideUrl = MediaUtil.resolveMediaUrl(media, null, "2")

        Glide.with(this).download(glideUrl).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {

                // The view checks cover the display step. Size adjustment below also needs the
                // view.
                if (view != null && !isRemoving) {
                    imageLoaded = true
                    // A GIF is loaded again from the URL as a drawable into its own view. The
                    // listener clears the loading state and returns false so Glide still sets the
                    // drawable.
                    if (isGif) {
                        setHostInteractionView(getCachedView(R.id.toShowGifImageView) as ImageView)
                        Glide.with(this@MediaPreviewFragment4).load(MediaUtil.resolveMediaUrl(media, null, "2"))
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    (getCachedView(R.id.loadingView) as LoadingView?)?.setLoaded()
                                    isLoading = false
                                    return false
                                }
                            })
                            .into(getCachedView(R.id.toShowGifImageView) as ImageView)
                        (getCachedView(R.id.toShowGifImageView) as ImageView).setClickAction {
                            if (!isPanelVisible()) {
                                onEnterPreview()
                            } else {
                                onDismissPreview()
                            }
                        }
                    } else {
                        (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView).apply {
                            // A still image goes to the subsampling view by file path with zoom
                            // capped at 5×. The loading state is cleared by onImageLoaded below.
                            setImage(ImageSource.uri(resource.absolutePath))
                            maxScale = 5f
                        }
                    }
                }

                // Sizing needs the view even when the fragment is removing, so only a missing view
                // stops it.
                if (view == null) return
                val options = BitmapFactory.Options()
                // Only the image bounds are read into outWidth and outHeight, without decoding the
                // pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(resource.absolutePath, options)
                // An unreadable EXIF block counts as normal orientation.
                val orientation = runCatching { ExifInterface(resource.absolutePath) }.getOrNull()?.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL) ?: ExifInterface.ORIENTATION_NORMAL
                var height = options.outHeight.toFloat()
                var width = options.outWidth.toFloat()
                // For example, 4000×3000 stored with ROTATE_90 is displayed 3000 wide and 4000
                // tall.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    val tempValue = width
                    width = height
                    height = tempValue
                }

                adjustMediaFrameSize(height, width, longerSide.toFloat(), shorterSide.toFloat())
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // A missing placeholder view means the view is gone, so the failure is only
                // logged.
                if (getCachedView(R.id.lowResImageView) as ImageView? == null) {
                    ExceptionLogEvent(NullPointerException("lowResImageView is null!")).send()
                    return
                }
                try {
                    // On the first failure drop the cached file and try once more
                    if (isRetry) {
                        // Drops the cached entry for the media URI before retrying, so the second
                        // attempt does not reuse the failed data.
                        UploadRepository.evictUrl(media.uri)
                        (getCachedView(R.id.lowResImageView) as ImageView).post(Runnable {
                            loadImage(false)
                        })
                        return
                    }
                    // Counts a final failure as an outcome, so onLoadStarted will not show the
                    // spinner again.
                    imageLoaded = true
                    (getCachedView(R.id.loadingView) as LoadingView?)?.setFailed(getString(R.string.media_preview_image_load_fail))
                    isLoading = false
                } catch (e: Throwable) {
                    // Logs with the retry flag and rethrows, so the failure still propagates.
                    ExceptionLogEvent(e, mapOf("retryFailed" to isRetry.toString())).send()
                    throw e
                }
            }

            // Shows the spinner only until the first outcome.
            override fun onLoadStarted(placeholder: Drawable?) {
                if (!imageLoaded) {
                    (getCachedView(R.id.loadingView) as LoadingView?)?.restartLoading()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })

        (getCachedView(R.id.subsamplingScaleImageView) as SubsamplingScaleImageView?)?.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
            // A decoding error in the subsampling view is shown as the same image load failure.
            override fun onImageLoadError(e: Exception?) {
                imageLoaded = true
                (getCachedView(R.id.loadingView) as LoadingView?)?.setFailed(getString(R.string.media_preview_image_load_fail))
                isLoading = false
            }

            // Clears the loading state and fades out the placeholder once tiles are ready.
            override fun onImageLoaded() {
                imageLoaded = true
                (getCachedView(R.id.loadingView) as LoadingView?)?.setLoaded()
                isLoading = false
                (getCachedView(R.id.lowResImageView) as ImageView?)?.animateHide(duration = 100)
            }
        })
    }

    /**
     * Fits the media into a longerSide × shorterSide box and places mediaInfoContentLayout just
     * below the fitted media. A missing size falls back to a square of shorterSide. The media fits
     * by width when its height/width ratio is at most the box's, otherwise by height. Still images
     * are capped at 5×, while videos and GIFs are not.
     */
    fun adjustMediaFrameSize(height: Float, width: Float, longerSide: Float, shorterSide: Float) {
        var previewH = height
        var previewW = width
        if (previewH <= 0f || previewW <= 0f) {
            previewH = shorterSide
            previewW = shorterSide
        }
        if (previewH > 0f && previewW > 0f) {
            val scale = if (mediaType == MediaType.IMAGE && !isGif) {
                if (previewH / previewW <= longerSide / shorterSide) min(shorterSide / previewW, 5f) else min(longerSide / previewH, 5f)
            } else {
                if (previewH / previewW <= longerSide / shorterSide) shorterSide / previewW else longerSide / previewH
            }
            // With box 2340×1080 and a 3000×2000 image: ratio 0.67 ≤ 2.17, so scale = 1080/3000 =
            // 0.36 and the shown height is 720. The offset is (2340 − 720)/2 = 810, so topMargin =
            // 1530, the bottom edge of the centred media.
            val topOffset = (longerSide - previewH * scale) / 2
            val mediaInfoContentLp = (getCachedView(R.id.mediaInfoContentLayout) as FrameLayout).layoutParams as FrameLayout.LayoutParams
            // A 100×100 image would have scale min(10.8, 5) = 5, so it shows 500 tall and gets a
            // top margin of 1420.
            mediaInfoContentLp.height = longerSide.toInt()
            mediaInfoContentLp.topMargin = (longerSide - topOffset).toInt()
            (getCachedView(R.id.mediaInfoContentLayout) as FrameLayout).layoutParams = mediaInfoContentLp
        }

    }

}
