/*
 * Shows one image or video inside a paged preview, with the media and its owner decoded from JSON
 * in the fragment arguments and the media type deciding which layout and which branch of each
 * method runs. For images, a 480-sized copy is shown at once while the full file is downloaded
 * through Glide and handed to a SubsamplingScaleImageView, or loaded into a separate view for
 * GIFs; zoom state is reported to the base class through onMinScale and onZoomed. For videos, an
 * ExoPlayer is built lazily in onResume, its source is fetched in a coroutine, and a
 * Player.Listener drives the loading view, play icon, keep-screen-on flag and a once-per-second
 * progress loop on the main handler. The volume bus, the play button and the seek bar all act on
 * that same player, and onDestroy releases it and unregisters the volume listener. The bottom bar
 * and description area are shown or hidden by orientation, media type and the user's edit rights.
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
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.repository.UploadRepository
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * mediaType starts as IMAGE and is replaced by parseMedia; nearly every method branches on it, so
 * image and video share this fragment but touch different views.
 */
class MediaPreviewFragment : MediaInfoPreviewFragment() {

    companion object {
        const val initialFlags = 0
    }

    private lateinit var media: Media
    private var mediaType = MediaType.IMAGE

    private lateinit var currentChild: Child
    /**
     * Set once the full image has finished, failed or errored, so later onLoadStarted calls no
     * longer restart the spinner.
     */
    private var imageLoaded = false
    /**
     * Decided in onViewCreated from the MIME type; it changes how the full image is shown, the
     * scale cap in layoutMedia and what onResume does.
     */
    private var isGif = false

    /**
     * Null until onResume builds it in video mode, and set back to null in onDestroy; every use
     * goes through ?. except a few !! reads of duration.
     */
    private var player: ExoPlayer? = null
    /**
     * Local mirror of the play state: toggled by the play button, set by the player listener, and
     * it keeps the progress loop alive while true.
     */
    private var isPlaying = false
    /**
     * Set on STATE_ENDED so the next press of the play button seeks back to 0 before resuming.
     */
    private var isPlaybackEnded = false
    /**
     * Position after the last seek-bar drag; STATE_READY uses it to place the seek bar before the
     * progress loop takes over.
     */
    private var lastPosition = 0L

    /**
     * Collects log lines during video loading; collectLogs() attaches them to the analytics events
     * sent on failure.
     */
    private val logger: LogBufferWriter = LogBufferWriter()

    /**
     * Bound to the main looper so progressRunnable can write to the SeekBar directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Keeps the progress bar in step with the playback position while playing.
    private val progressRunnable: Runnable = object : Runnable {
        // Progress is a percentage: at 30000 ms of a 120000 ms video the bar is set to 30000 * 100
        // / 120000 = 25. A duration of 0 or less skips the update.
        override fun run() {
            val player = player ?: return
            val duration = player.duration
            if (duration > 0) {
                view?.findViewById<SeekBar>(ViewIds.videoProgressSeekBar)?.progress =
                    (player.currentPosition * 100 / duration).toInt()
            }
            // The loop stops on its own once isPlaying goes false; it is restarted by STATE_READY
            // or the play button.
            if (isPlaying) {
                handler.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * One-shot flag from the arguments; onResume clears it before opening comments so returning to
     * the page does not reopen them.
     */
    private var openCommentOnStart = false

    private val playerListener = object : Player.Listener {
        // Starts true and is cleared at the first STATE_READY, so only buffering before the first
        // ready state disables the seek bar.
        private var progressEnabled = true
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Events that arrive after the view is gone, or while A is set, are dropped so
            // requireView() below cannot throw.
            if (view == null || A) return
            when (playbackState) {
                Player.STATE_READY -> {
                    requireView().findViewById<SeekBar>(ViewIds.videoProgressSeekBar).enableView()
                    progressEnabled = false
                    // The seek bar, icon and progress loop are only started when the player is
                    // already playing; a paused ready state just hides the spinner and lays out
                    // the video.
                    if (player?.isPlaying == true) {
                        isPlaying = true
                        setPlayPauseIcon(true)
                        val duration = player?.duration!!
                        requireView().findViewById<SeekBar>(ViewIds.videoProgressSeekBar).progress =
                            (lastPosition / duration.toFloat() * 100).toInt()
                        requireView().findViewById<SeekBar>(ViewIds.videoProgressSeekBar).max = 100
                        isPlaybackEnded = false
                        requireView().findViewById<ImageView>(ViewIds.coverImageView)
                            ?.animateHide(View.GONE)
                        // 开始更新进度条
                        handler.post(progressRunnable)
                    }

                    requireView().findViewById<PlayerView>(ViewIds.exoPlayerView)
                        ?.keepScreenOn = true
                    requireView().findViewById<LoadingView>(ViewIds.loadingView)
                        ?.setLoaded()
                    isLoading = false

                    // Rotated streams swap the axes: a 1920x1080 frame with 90 (or 270) degrees
                    // becomes width 1080, height 1920. Without a video format the media's stored
                    // size is used.
                    val rotation = player?.videoFormat?.rotationDegrees ?: 0
                    var videoHeight: Float = player?.videoFormat?.height?.toFloat() ?: media.height.toFloat()
                    var videoWidth: Float = player?.videoFormat?.width?.toFloat() ?: media.width.toFloat()
                    if (rotation % 180 == 90) {
                        val swap = videoWidth
                        videoWidth = videoHeight
                        videoHeight = swap
                    }
                    // Height is passed first, the same order l0 uses when calling layoutMedia.
                    layoutMedia(videoHeight, videoWidth, computeWidth(), computeHeight())
                }
                // The spinner only comes back if playback was under way; the screen may turn off
                // while buffering.
                Player.STATE_BUFFERING -> {
                    if (progressEnabled) {
                        requireView().findViewById<SeekBar>(ViewIds.videoProgressSeekBar).disableView()
                    }
                    if (isPlaying) {
                        requireView().findViewById<LoadingView>(ViewIds.loadingView)
                            ?.restartLoading()
                    }

                    requireView().findViewById<PlayerView>(ViewIds.exoPlayerView)
                        ?.keepScreenOn = false
                }
                // Reaching idle while the loading view still shows LOADING is treated as a failed
                // load: the failure text is shown and the collected logs are reported. Idle in any
                // other state only resets the play icon.
                Player.STATE_IDLE -> {
                    isPlaying = false
                    requireView().findViewById<PlayerView>(ViewIds.exoPlayerView)
                        ?.keepScreenOn = false
                    setPlayPauseIcon(isPlaying)
                    if (requireView().findViewById<LoadingView>(ViewIds.loadingView)?.state == LoadingView.LoadingState.LOADING) {
                        requireView().findViewById<LoadingView>(ViewIds.loadingView)
                            ?.setFailed(getString(R.string.media_preview_video_load_fail))
                        isLoading = false
                        logger.log("ExoPlayer", "The player does not have any media to play")
                        AnalyticsReporter.report(AnalyticsEvent(
                            "video_playing",
                            "",
                            "",
                            logger.collectLogs()
                        ))
                    }
                }
                // The spinner is cleared and the icon reset; isPlaybackEnded makes the next play
                // press start over from 0.
                Player.STATE_ENDED -> {
                    isPlaying = false
                    isPlaybackEnded = true

                    setPlayPauseIcon(false)
                    requireView().findViewById<PlayerView>(ViewIds.exoPlayerView)
                        ?.keepScreenOn = false
                    requireView().findViewById<LoadingView>(ViewIds.loadingView)
                        ?.setLoaded()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            if (view == null || A) return
            // Two pairs of error codes get fixed messages; every other code falls back to the
            // timeout string resource.
            when (error.errorCode) {
                2005, 2006 -> {
                    requireView().findViewById<LoadingView>(ViewIds.loadingView)
                        .setFailed("视频资源已失效，请重新上传！")
                }
                4001, 5001 -> {
                    requireView().findViewById<LoadingView>(ViewIds.loadingView)
                        .setFailed("视频初始化失败")
                }
                else -> {
                    requireView().findViewById<LoadingView>(ViewIds.loadingView)
                        .setFailed(R.string.media_preview_video_load_out_of_time)
                }
            }
            // These lines only go into the buffer; they are sent with the next analytics report
            // that collects the logs.
            logger.log("ExoPlayer", "code name: ${error.errorCodeName}")
            logger.log("ExoPlayer", "error msg: ${ErrorFormatter.format(error)}")
        }
    }

    /**
     * Muting is inferred from volume key events: volume 1 with direction -1 mutes, while volume 1
     * with direction +1, or any volume above 1, unmutes. The result overwrites the shared bus
     * flag.
     */
    private val eventListener = object : EventListener<BusEvent> {
        override fun onEvent(event: BusEvent) {
            if (event is VolumeChangedEvent) {
                val muted = event.volume <= 1 && event.direction == -1
                VolumeEventBus.isMuted = muted
                updateVolume(muted)
            }
        }
    }

    /**
     * The release path runs for video pages, or whenever a player exists; the callbacks and bus
     * listener are removed so nothing touches a destroyed fragment.
     */
    override fun onDestroy() {
        if (mediaType == MediaType.VIDEO || player != null) {
            player?.release()
            player?.removeListener(playerListener)
            player = null

            handler.removeCallbacks(progressRunnable)
            VolumeEventBus.unregister(eventListener)
        }
        super.onDestroy()
    }

    /**
     * Besides returning the media, this stores it and its type; createContentView reads mediaType,
     * so it only picks the video layout once this has run. Missing or undecodable JSON throws
     * through the !! operators.
     */
    override fun parseMedia(): Media {
        return MoshiJson.INSTANCE.fromJson(arguments?.getString("arg_media")!!, Media::class.java, false)!!.also {
            media = it
            mediaType = media.mediaType!!
        }
    }

    /**
     * Also stores the child, which updateBottomLayout checks for edit permission.
     */
    override fun parseChild(): Child {
        return MoshiJson.INSTANCE.fromJson(arguments?.getString("arg_child")!!, Child::class.java, false)!!.also {
            currentChild = it
        }
    }

    /**
     * Throws if the argument is absent.
     */
    override fun getOpenFrom(): String {
        return arguments?.getString("arg_open_from")!!
    }

    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        // The when is exhaustive over the two media types; no parent is given, so the caller
        // attaches the returned view.
        val inflater = LayoutInflater.from(context)
        return when (mediaType) {
            MediaType.IMAGE -> inflater.inflate(R.layout.frame_preview_image, null, false)
            MediaType.VIDEO -> inflater.inflate(R.layout.frame_preview_video, null, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here and consumed in onResume.
        openCommentOnStart = requireArguments().getBoolean("arg_open_comment", false)

        requireView().findViewById<ConstraintLayout>(ViewIds.mediaTagsLayout)
            .setGone()

        when (mediaType) {
            MediaType.IMAGE -> {
                // Only lowercase or all-uppercase "gif" in the MIME type marks a GIF.
                isGif = media.mimeType.contains("gif") || media.mimeType.contains("GIF")
                requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView).orientation =
                    SubsamplingScaleImageView.ORIENTATION_USE_EXIF
                requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView).setDoubleTapZoomDuration(500)
                // Manual retries pass autoRetry = false, so a failure after a retry shows the
                // error instead of refreshing the media again.
                requireView().findViewById<LoadingView>(ViewIds.loadingView).setOnRetryListener {
                    loadFullImage(false)
                }
                requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)
                        .setClickAction(false) {
                            if (!isControlsVisible()) showControls() else hideControls()
                        }
                requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)
                        .setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
                            // The check reads the view's own scale rather than newScale, with 1e-7
                            // as tolerance. A difference above it calls onMinScale and clears
                            // padding; otherwise onZoomed runs and, in portrait only, the content
                            // gets bottom padding of 0.67 of the width, e.g. 1080 px wide gives
                            // 723.
                            override fun onScaleChanged(newScale: Float, origin: Int) {
                                if (!(requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView).scale -
                                    requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView).minScale <= 1e-7f)) {
                                    onMinScale()
                                    requireView().findViewById<FrameLayout>(ViewIds.mediaContentLayout)
                                        .setPadding(0, 0, 0, 0)
                                } else {
                                    onZoomed()
                                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        requireView().findViewById<FrameLayout>(ViewIds.mediaContentLayout)
                                            .setPadding(
                                                0,
                                                0,
                                                0,
                                                (computeWidth() * 0.67f).toInt()
                                            )
                                    }
                                }
                            }

                            override fun onCenterChanged(newCenter: PointF?, origin: Int) {}

                        })
                setupView(requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView))
                setupView(requireView().findViewById<ImageView>(ViewIds.lowResImageView))

                // The 480-sized image fills the screen until onImageLoaded fades it out.
                val manager = getRequestManagerForFragment(this)

                manager.load(MediaUtil.resolveMediaUrl(media, 480, "2"))
                    .into(requireView().findViewById<ImageView>(ViewIds.lowResImageView))

                requireView().findViewById<ImageView>(ViewIds.lowResImageView).setOnTouchListener(
                    ImageTouchListener(this)
                )

                // The first load may auto-retry once after refreshing the media.
                loadFullImage(true)
            }
            MediaType.VIDEO -> {
                // Keeps the player's built-in controller from appearing by itself; the anchor view
                // below toggles the fragment's own controls.
                requireView().findViewById<PlayerView>(ViewIds.exoPlayerView).controllerAutoShow =
                    false

                requireView().findViewById<View>(ViewIds.clickAnchorView)
                        .setClickAction {
                            if (!isControlsVisible()) showControls() else hideControls()
                        }

                // Toggles the local flag and drives the player from it; a finished video is
                // rewound first so play restarts from 0.
                requireView().findViewById<ImageView>(ViewIds.playImageView).setClickAction {
                    if (isPlaybackEnded) {
                        player?.seekTo(0)
                    }
                    isPlaying = !isPlaying
                    setPlayPauseIcon(isPlaying)
                    player?.playWhenReady = isPlaying
                    if (isPlaying) {
                        // Removing before posting keeps only one progress loop running when play
                        // is pressed repeatedly.
                        handler.removeCallbacks(progressRunnable)
                        handler.post(progressRunnable)
                    }
                }

                requireView().findViewById<ImageView>(ViewIds.videoVolumeImageView)
                    .setClickAction {
                        // The shared bus flag is the single source of the muted state, also
                        // written by the volume key listener and by onResume.
                        VolumeEventBus.isMuted = VolumeEventBus.isMuted.not()

                        updateVolume(VolumeEventBus.isMuted)
                    }

                // Before the player reports anything the label shows the full duration from the
                // media metadata; while playing it shows the time left.
                requireView().findViewById<TextView>(ViewIds.videoDurationTextView).text =
                    DurationFormatter.format(media.videoDurationMillis, false)
                requireView().findViewById<SeekBar>(ViewIds.videoProgressSeekBar)
                        .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                            // Remaining time, e.g. max 100, progress 25, duration 120000 gives
                            // (100 - 25) / 100 * 120000 = 90000 ms. A non-positive duration shows
                            // 0.
                            override fun onProgressChanged(
                                seekBar: SeekBar,
                                progress: Int,
                                fromUser: Boolean
                            ) {
                                val duration: Long = player?.duration!!
                                val time = duration.takeIf { it > 0 } ?: 0L
                                val remaining =
                                    (seekBar.max.toFloat() - progress) / seekBar.max * time
                                requireView().findViewById<TextView>(ViewIds.videoDurationTextView).text =
                                    DurationFormatter.format(remaining.toLong(), false)
                            }

                            // A 30 ms haptic tick when dragging starts; API 26 and later use
                            // VibrationEffect with amplitude 1, older versions the plain duration
                            // call.
                            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                                val vibrator =
                                    context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                if (Build.VERSION.SDK_INT >= 26) {
                                    vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
                                } else {
                                    vibrator.vibrate(30)
                                }
                            }

                            // The seek target scales progress to the duration, e.g. 120000 * 40 /
                            // 100 = 48000 ms; lastPosition keeps it for the next STATE_READY.
                            override fun onStopTrackingTouch(seekBar: SeekBar) {
                                player?.seekTo(
                                    player?.duration!! * seekBar.progress.toLong() / seekBar.max
                                )
                                lastPosition = player?.currentPosition ?: 0
                            }
                        })

                // The spinner starts hidden; buffering, and the retry path through
                // fetchVideoResource, bring it back.
                requireView().findViewById<LoadingView>(ViewIds.loadingView)
                    ?.setLoaded()
                requireView().findViewById<LoadingView>(ViewIds.loadingView)
                    ?.setOnRetryListener { launchInScope { fetchVideoResource() } }

                val manager = getRequestManagerForFragment(this)

                // The 480-sized cover stays visible until the first playing STATE_READY hides it.
                manager.load(MediaUtil.resolveMediaUrl(media, 480, "2"))
                    .into(requireView().findViewById<ImageView>(ViewIds.coverImageView))
                setupView(requireView().findViewById<View>(ViewIds.clickAnchorView))

                // Paired with the unregister in onDestroy.
                VolumeEventBus.register(eventListener, VolumeChangedEvent::class.java)
            }
        }
    }

    /**
     * Downloads the full image file and shows it. On the first failure with autoRetry the media is
     * refreshed and the load is posted again with autoRetry false, so each chain makes at most one
     * automatic retry. Returns without loading when Q() is false.
     */
    private fun loadFullImage(autoRetry: Boolean) {
        if (!Q()) {
            return
        }

        // Same resolver as the preview, but without the 480 size.
        val url = MediaUtil.resolveMediaUrl(media, null, "2")
        getRequestManagerForFragment(this).download(url).d()
                .into(object : CustomTarget<File>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // If the view has already gone, the failure is logged as an exception and
                        // nothing else happens.
                        if (view?.findViewById<ImageView>(ViewIds.lowResImageView) == null) {
                            ExceptionLogEvent(NullPointerException("lowResImageView is null!")).send()
                            return
                        }

                        try {
                            if (autoRetry) {
                                UploadRepository.refreshMedia(media.uri)
                                requireView().findViewById<ImageView>(ViewIds.lowResImageView)
                                    .post {
                                        loadFullImage(false)
                                    }
                                return
                            }

                            // Even a final failure counts as loaded, so onLoadStarted will not
                            // show the spinner again.
                            imageLoaded = true

                            view?.findViewById<LoadingView>(ViewIds.loadingView)
                                ?.setFailed(getString(R.string.media_preview_image_load_fail))
                            isLoading = false
                        } catch (e: Throwable) {
                            // The retry flag is sent along with the exception, which is then
                            // rethrown.
                            ExceptionLogEvent(e, mapOf("retryFailed" to autoRetry.toString())).send()
                            throw e
                        }
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        if (!imageLoaded) {
                            view?.findViewById<LoadingView>(ViewIds.loadingView)
                                ?.restartLoading()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        // UI work is skipped once the view is gone or A is set.
                        if (view != null && !A) {
                            imageLoaded = true
                            // For GIFs the downloaded file is not shown; the GIF view loads the
                            // same URL itself and gets its own tap-to-toggle-controls action.
                            if (isGif) {
                                val gifImageView = requireView().findViewById<ImageView>(ViewIds.toShowGifImageView)
                                setupView(gifImageView)
                                gifImageView.loadImage(
                                    MediaUtil.resolveMediaUrl(media, null, "2"),
                                    onLoadFailed = {
                                        view?.findViewById<LoadingView>(ViewIds.loadingView)
                                            ?.setFailed(getString(R.string.media_preview_image_load_fail))
                                    },
                                )
                                gifImageView.setClickAction {
                                    if (!isControlsVisible()) showControls() else hideControls()
                                }
                            } else {
                                val sv =
                                    requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)
                                sv.setImage(ImageSource.uri(resource.absolutePath))
                                // Same 5x limit that layoutMedia applies to non-GIF images.
                                sv.maxScale = 5.0f
                            }
                        }
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(resource.absolutePath, options)

                        val exif = resource.absolutePath.readExifFile()
                        exif?.getAttributeInt("Orientation", 1)
                    }
                })


        // Registered on every call, so a retry replaces the previous listener; it reports the
        // decode result of the file set in onResourceReady.
        view?.findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)
                ?.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
                    override fun onImageLoadError(e: Exception?) {
                        imageLoaded = true

                        view?.findViewById<LoadingView>(ViewIds.loadingView)
                            ?.setFailed(getString(R.string.media_preview_image_load_fail))
                        isLoading = false
                    }

                    // Decoding succeeded: the spinner is cleared and the low-res copy fades out
                    // over 100 ms.
                    override fun onImageLoaded() {
                        imageLoaded = true

                        view?.findViewById<LoadingView>(ViewIds.loadingView)?.setLoaded()
                        isLoading = false
                        view?.findViewById<ImageView>(ViewIds.lowResImageView)
                            ?.animateHide(duration = 100)
                    }
                })
    }

    /**
     * Loads the video source and prepares the player; does nothing if the fragment has no context.
     */
    private suspend fun fetchVideoResource() {
        val context = context ?: return

        logger.log("fetch video res", "Start")
        logger.log(
            "Media Info",
            "type = ${media.mediaType}, id = ${media.id}, file size = ${media.fileSize}, " +
                "duration = ${media.videoDurationMillis}, " +
                "size = ${media.width}x${media.height}, url = ${media.uri}"
        )

        // A null resource shows the timeout failure and reports the collected logs.
        val resource = MediaUtil.getVideoResource(
            context,
            logger,
            media.id,
            media.uri
        ) ?: run {
            requireView().findViewById<LoadingView>(ViewIds.loadingView)
                .setFailed(R.string.media_preview_video_load_out_of_time)
            AnalyticsReporter.report(AnalyticsEvent(
                "video_loading",
                "Video resource is null",
                "",
                logger.collectLogs()
            ))
            return
        }

        // Player calls happen on the main thread; if the player was released while fetching, the
        // let block is skipped.
        withMainContext {
            player?.let {
                it.setMediaSource(resource as MediaSource)
                it.prepare()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Consumed once here so later resumes do not reopen comments.
        if (openCommentOnStart) {
            openCommentOnStart = false
            openComment()
        }

        when (mediaType) {
            MediaType.IMAGE -> {
                if(isGif) {
                    onZoomed()
                } else {
                    val it =
                        requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)

                    // A scale or minScale of 0 means the image has not been set up yet, so the
                    // zoom state is left unreported.
                    if (it.scale == 0f || it.minScale == 0f) return

                    val distance = it.scale - it.minScale

                    // Same 1e-7 comparison as onScaleChanged, without the padding change.
                    if (!(distance <= 1e-7f)) {
                        onMinScale()
                    } else {
                        onZoomed()
                    }
                }
            }
            MediaType.VIDEO -> {
                // Built once per fragment; onDestroy sets it back to null.
                if (player == null) {
                    player = ExoPlayer.Builder(requireContext()).apply {
                        // Buffer durations in ms: minimum 15000, maximum 30000, 1500 before
                        // playback starts and 5000 after a rebuffer.
                        setLoadControl(
                            DefaultLoadControl.Builder()
                                .setBufferDurationsMs(
                                    15000,
                                    30000,
                                    1500,
                                    5000
                                )
                                .build()
                        )
                    }.build().also {
                        it.addListener(playerListener)
                    }

                    requireView().findViewById<PlayerView>(ViewIds.exoPlayerView).player = player

                    launchInScope {
                        fetchVideoResource()
                    }
                }

                // The mute state is reset from preferences on every resume, replacing any toggle
                // made before leaving the page.
                VolumeEventBus.isMuted = !AppPreferences.isVideoSoundEnabled()
                updateVolume(VolumeEventBus.isMuted)
                // Every resume asks for playback; h0 and pausePlayback clear it again.
                player?.playWhenReady = true
            }
        }

    }

    /**
     * Sets the volume icon and the player volume (0 or 1) together; with no player only the icon
     * changes.
     */
    private fun updateVolume(muted: Boolean) {
        when (muted) {
            true -> {
                requireView().findViewById<ImageView>(ViewIds.videoVolumeImageView)
                    .setImageResource(R.drawable.icon_video_volume_off)
                player?.volume = 0f
            }
            false -> {
                requireView().findViewById<ImageView>(ViewIds.videoVolumeImageView)
                    .setImageResource(R.drawable.icon_video_volume_on)
                player?.volume = 1f
            }
        }
    }

    /**
     * Fits the media inside the parent. If either size is 0 or less, both become parentHeight, a
     * square. The scale follows the tighter axis and is capped at 5 for non-GIF images. Example:
     * 1000x2000 in 1080x1920: 0.5 <= 0.5625, so scale = 1920 / 2000 = 0.96, offset = (1080 - 960)
     * / 2 = 60, height = 1080 and topMargin = 1020.
     */
    private fun layoutMedia(width: Float, height: Float, parentWidth: Float, parentHeight: Float) {
        var itemWidth = width
        var itemHeight = height
        if (width <= 0 || height <= 0) {
            itemWidth = parentHeight
            itemHeight = parentHeight
        }
        if (itemWidth > 0 && itemHeight > 0) {
            val displayWidth: Float = parentWidth
            val displayHeight: Float = parentHeight
            // If image preview.
            val scaledHeight = if (mediaType == MediaType.IMAGE && !isGif) {
                if (itemWidth / itemHeight <= displayWidth / displayHeight) (displayHeight / itemHeight)
                .coerceAtMost(5f) else (displayWidth / itemWidth).coerceAtMost(5f)
            } else {
                if (itemWidth / itemHeight <= displayWidth / displayHeight) displayHeight / itemHeight else displayWidth / itemWidth
            }

            val offset = (displayWidth - itemWidth * scaledHeight) / 2
            val params =
                requireView().findViewById<FrameLayout>(ViewIds.mediaInfoContentLayout)
                    .layoutParams as FrameLayout.LayoutParams
            // Both the height and the top margin of the info layout come from displayWidth, not
            // displayHeight.
            params.height = displayWidth.toInt()
            params.topMargin = (displayWidth - offset).toInt()
            requireView().findViewById<FrameLayout>(ViewIds.mediaInfoContentLayout)
                    .layoutParams = params
        }
    }

    /**
     * While the page is off screen, zooming and panning are disabled and zoomed is reported.
     */
    override fun onPageUnselected() {
        super.onPageUnselected()
        if (mediaType == MediaType.IMAGE) {
            // Disable zooming and panning.
            requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView).apply {
                setZoomEnabled(false)
                setPanEnabled(false)
            }
            onZoomed()
        }
    }

    /**
     * Re-enables gestures and reports the zoom state with the same padding rule as onScaleChanged,
     * except that the padding applies to any orientation other than landscape.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        if (mediaType == MediaType.IMAGE) {
            // Enable zooming and panning.
            view?.findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)?.setZoomEnabled(true)
            view?.findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)?.setPanEnabled(true)
            val it = requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)
            if (!(it.scale - it.minScale <= 1e-7f)) {
                onMinScale()
                requireView().findViewById<FrameLayout>(ViewIds.mediaContentLayout)
                    .setPadding(0, 0, 0, 0)
            } else {
                onZoomed()
                if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    requireView().findViewById<FrameLayout>(ViewIds.mediaContentLayout)
                        .setPadding(0, 0, 0, (computeWidth() * 0.67f).toInt())
                }
            }
        }
    }

    /**
     * Runs the base h0 first, then stops a video from playing; image pages are unaffected.
     */
    override fun h0() {
        super.h0()
        if (mediaType == MediaType.VIDEO)
            player?.playWhenReady = false
    }

    /**
     * Only clears playWhenReady; isPlaying, the icon and the progress loop are left as they are.
     */
    override fun pausePlayback() {
        if (mediaType == MediaType.VIDEO) {
            player?.playWhenReady = false
        }
    }

    /**
     * The icon shows the action that is not in progress: pause while playing, play otherwise.
     */
    private fun setPlayPauseIcon(playing: Boolean) {
        if (playing) {
            requireView().findViewById<ImageView>(ViewIds.playImageView)
                .setImageResource(R.drawable.icon_video_pause)
        } else {
            requireView().findViewById<ImageView>(ViewIds.playImageView)
                .setImageResource(R.drawable.icon_video_play)
        }
    }

    /**
     * For images the orientation property is assigned its own value so it goes back through the
     * view's setter; in portrait onZoomed is reported as well.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            if (mediaType == MediaType.IMAGE) {
                val it = requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)
                it.orientation = it.orientation
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            if (mediaType == MediaType.IMAGE) {
                val it = requireView().findViewById<SubsamplingScaleImageView>(ViewIds.subsamplingScaleImageView)
                it.orientation = it.orientation
                onZoomed()
            }
        }
    }

    /**
     * Shows or hides the bottom bar unless the media is locked. When U() is true, hiding animates
     * over 100 ms; otherwise it is removed at once.
     */
    override fun animateBottomLayout(isHided: Boolean) {
        if (isMediaLocked()) return
        val mediaType = mediaType
        val orientation = resources.configuration.orientation
        if (U()) {
            if (isHided) {
                requireView().findViewById<LinearLayout>(ViewIds.previewBottomLayout)
                    .animateHide(duration = 100)
            } else {
                // && binds tighter than ||: the bar is shown for a video in landscape, or for any
                // media in portrait. An image in landscape stays hidden.
                if (mediaType == MediaType.VIDEO && orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
                    requireView().findViewById<LinearLayout>(ViewIds.previewBottomLayout)
                        .animateShow(duration = 100)
                }
            }
        } else {
            if (isHided) {
                requireView().findViewById<LinearLayout>(ViewIds.previewBottomLayout)
                    .setGone()
            } else {
                if (mediaType == MediaType.VIDEO && orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
                    requireView().findViewById<LinearLayout>(ViewIds.previewBottomLayout)
                        .animateShow(duration = 100)
                }
            }
        }
    }

    /**
     * In landscape only videos show the bar, with description and interaction hidden; images keep
     * their current state. In portrait everything fades in and the description's edit state is
     * set.
     */
    override fun updateBottomLayout(isHided: Boolean) {
        if (isHided) {
            requireView().findViewById<LinearLayout>(ViewIds.previewBottomLayout)
                .animateHide(View.GONE)
        } else {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mediaType == MediaType.VIDEO) {
                    requireView().findViewById<LinearLayout>(ViewIds.previewBottomLayout)
                        .animateShow()
                    requireView().findViewById<FrameLayout>(ViewIds.mediaDescLayout).setGone()
                    requireView().findViewById<ConstraintLayout>(ViewIds.mediaInteractionLayout)
                            .setGone()
                }
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.previewBottomLayout)
                    .animateShow()
                requireView().findViewById<FrameLayout>(ViewIds.mediaDescLayout)
                        .fadeIn()
                requireView().findViewById<ConstraintLayout>(ViewIds.mediaInteractionLayout)
                        .fadeIn()

                // Without a signed-in user the method returns after the fades, leaving the
                // description's enabled state unchanged.
                val user = AppPreferences.user ?: return
                // Members with modify rights and the uploader get an enabled description even when
                // it is empty.
                if (currentChild.hasPermissions(MemberRole.MEMBER_MODIFY) || media.uploadUserId == user.userId) {
                    requireView().findViewById<FrameLayout>(ViewIds.mediaDescLayout).enableView()
                    requireView().findViewById<FrameLayout>(ViewIds.mediaDescLayout)
                        .fadeIn()
                } else {
                    val desc = media.description
                    // Others see the description only if it has text, and it is always disabled
                    // for them.
                    if (!(desc == null || desc.isBlank())) {
                        requireView().findViewById<FrameLayout>(ViewIds.mediaDescLayout)
                            .fadeIn()
                    } else {
                        requireView().findViewById<FrameLayout>(ViewIds.mediaDescLayout).setGone()
                    }
                    requireView().findViewById<FrameLayout>(ViewIds.mediaDescLayout)
                            .disableView()
                }
            }
        }
    }

    /**
     * When the controls are hidden, the media is laid out again and the preview area is sized to
     * the screen: the longer side in portrait with 0.67-width bottom padding (1080 gives 723 px),
     * the shorter side in landscape with no padding.
     */
    override fun l0() {
        super.l0()
        if (!isControlsVisible()) {
            val m = media
            val width = computeWidth()
            val height = computeHeight()
            // Height is passed first, the same order as in STATE_READY.
            layoutMedia(m.height.toFloat(), m.width.toFloat(), width, height)
            val params = requireView().findViewById<FrameLayout>(ViewIds.mediaPreviewContentLayout)
                .layoutParams as FrameLayout.LayoutParams
            if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = max(width, height).toInt()
                requireView().findViewById<FrameLayout>(ViewIds.mediaContentLayout)
                    .setPadding(0,0,0, (width * 0.67f).toInt())
            } else if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.height = min(width, height).toInt()
                requireView().findViewById<FrameLayout>(ViewIds.mediaContentLayout).setPadding(0,0,0, 0)
            }
            requireView().findViewById<FrameLayout>(ViewIds.mediaPreviewContentLayout)
                .layoutParams = params
        }
    }

}
