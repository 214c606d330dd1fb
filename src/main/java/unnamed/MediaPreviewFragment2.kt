/*
 * Shows one media item, either a still or GIF image or a video, full screen inside a preview whose
 * base class owns the info panel, the drag-to-dismiss gesture and the enter, dismiss and
 * transition callbacks. The media and child arguments arrive as JSON strings, and parsing the
 * media sets mediaType, which picks the inflated layout and every later branch. Images show a
 * 480-wide thumbnail first, then the full file is downloaded and shown; at minimum zoom
 * drag-dismiss is allowed, and when zoomed in it is not. A video player is built in onResume and
 * released in onPause, and its state callbacks drive the play icon, seek bar, loading view and
 * screen-on flag. Every view lookup goes through a per-id cache that is emptied when the view is
 * destroyed.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.ExifInterface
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
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.ui.PlayerView
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.repository.UploadRepository
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import kotlinx.coroutines.coroutineScope
import java.io.File
import kotlin.math.max
import kotlin.math.min
import com.bumptech.glide.Glide

/**
 * Each visible view is found by id through getCachedView, and many lookups use a non-null cast, so
 * those paths need the view hierarchy to exist and to match the layout chosen for mediaType.
 */
class MediaPreviewFragment2 : MediaInfoPreviewFragment() {

    /**
     * Maps view ids to views found in the current hierarchy; it is emptied in onDestroyView so a
     * recreated view never gets views from the old one.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Collects the debug lines written during video loading and playback; collectLogs() attaches
     * them to the error events sent on failure.
     */
    val logger = DebugLog()

    lateinit var media: Media
    /**
     * Stays IMAGE until getMediaArg parses the media, so anything that branches on it needs that
     * call to have run first.
     */
    var mediaType: MediaType = MediaType.IMAGE
    lateinit var currentChild: Child

    /**
     * Runs on the main thread, so the posted progress task can touch views directly.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Posted when playback becomes Ready and playing; removed in onPause and onDestroy before the
     * player is released.
     */
    val updateProgressAction = PlaybackTask2(this, 0)

    /**
     * Non-null only between onResume and onPause (or onDestroy) of a video preview; each onResume
     * with no player builds a new one.
     */
    var player: RestoreImageViewCompat4? = null

    /**
     * Set once the full image has loaded or failed, so a later load start does not bring back the
     * loading spinner.
     */
    var imageLoaded = false

    /**
     * The player position read after the user drops the seek bar; the next Ready-and-playing state
     * turns it into seek bar progress.
     */
    var seekToPosition = 0L

    /**
     * The play state this fragment wants, flipped by the play button and cleared when the player
     * goes Idle or Ended.
     */
    var playWhenReady = false

    /**
     * True after playback reaches the end, so the next press of the play button seeks back to 0
     * before playing.
     */
    var isEnded = false

    /**
     * True until the first Ready state after a load; while it is true, buffering disables the seek
     * bar. Ready clears it, so later rebuffering leaves the seek bar usable.
     */
    var seekBarEnabled = true

    /**
     * Set in onViewCreated from the MIME type; GIFs skip the zoomable view and go to a plain
     * ImageView instead.
     */
    var isGifImage = false

    /**
     * Looks the id up in the cache first and, on a miss, searches the fragment's root view and
     * caches a hit. For example, the first call for an id does a findViewById and stores the
     * result, and later calls return the stored view.
     */
    override fun getCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // Without a view there is nothing to search, and nothing is cached, so a later call
            // once the view exists still finds it.
            val root = view ?: return null
            cached = root.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * Called from onDestroyView so views of a destroyed hierarchy are dropped together with it.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * In both orientations a zoomable image is given back its own orientation value so it
     * re-applies it under the new configuration; only the portrait branch also re-allows
     * drag-to-dismiss.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mediaType == MediaType.IMAGE) {
                val imageView = getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView
                imageView.setOrientation(imageView.orientation)
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mediaType == MediaType.IMAGE) {
                val imageView = getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView
                imageView.setOrientation(imageView.orientation)
                enableDragDismiss()
            }
        }
    }

    /**
     * Turns zoom and pan back on for images, then chooses between drag-to-dismiss and panning from
     * the current zoom.
     */
    override fun onEnterPreview() {
        super.onEnterPreview()

        if (mediaType == MediaType.IMAGE) {
            (getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView?)?.setZoomEnabled(true)
            (getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView?)?.setPanEnabled(true)

            val imageView = getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView
            // A scale within 1e-7 of the minimum counts as fully zoomed out, which avoids exact
            // float equality after a zoom animation.
            if (imageView.scale - imageView.minScale <= 1e-7f) {
                enableDragDismiss()

                // Outside landscape, the bottom padding is 67% of the max height; for a max height
                // of 1800 that is 1206 pixels.
                if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    (getCachedView(ViewIds.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, (getMaxHeight() * 0.67f).toInt())
                }
            } else {
                // A zoomed-in image needs drags for panning, so dismissal is turned off and the
                // padding removed.
                disableDragDismiss()
                (getCachedView(ViewIds.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * For videos, pauses, shows the cover image again, stops progress updates and releases the
     * player; onResume builds a new one and fetches the video again.
     */
    override fun onPause() {
        super.onPause()

        if (mediaType == MediaType.VIDEO) {
            player?.setPlayWhenReady(false)

            (getCachedView(ViewIds.coverImageView) as ImageView?)?.let { animateShow(it) }

            // The progress task and listener are removed before release, so no callback reaches a
            // released player; clearing the field afterwards is what makes onResume rebuild it.
            this.handler.removeCallbacks(this.updateProgressAction)
            player?.removeListener(this.playerListener)
            player?.release()

            this.player = null
        }
    }

    /**
     * Videos get a player built only if none exists, have their volume set and start playing.
     * Other non-image media and GIFs always allow drag-dismiss. Still images decide from their
     * zoom.
     */
    override fun onResume() {
        super.onResume()
        if (mediaType == MediaType.VIDEO) {
            if (this.player == null) {
                val builder = RestoreImageViewCompat4.Builder(requireContext())
                // Buffering: 15 s minimum, 30 s maximum, 1.5 s to start and 5 s after a rebuffer.
                Checks.checkState(true)
                // Each call pairs a buffer setting with the value it is checked against and names
                // both, in the order playback start ≤ minimum ≤ maximum: 1500 and 5000 against 0,
                // 15000 against each, then 30000 against 15000.
                BufferLoadControl.assertGreaterOrEqual(1500, 0, "bufferForPlaybackMs", "0")
                BufferLoadControl.assertGreaterOrEqual(5000, 0, "bufferForPlaybackAfterRebufferMs", "0")
                BufferLoadControl.assertGreaterOrEqual(15000, 1500, "minBufferMs", "bufferForPlaybackMs")
                BufferLoadControl.assertGreaterOrEqual(15000, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
                BufferLoadControl.assertGreaterOrEqual(30000, 15000, "maxBufferMs", "minBufferMs")
                Checks.checkState(true)
                // The allocator and load control carry the same millisecond values the checks
                // above cover: 15000 minimum, 30000 maximum, 1500 and 5000 for playback start.
                val allocator = BufferAllocator(true, 65536)
                val loadControl = BufferLoadControl(allocator, 15000, 30000, 1500, 5000, -1, false, 0, false)
                // The load control supplier has to be set before build(), and this check requires
                // build() not to have run on this builder.
                Checks.checkState(!builder.buildCalled)
                builder.loadControlSupplier = LoadControlSupplier(loadControl)
                val exoPlayer = builder.build()
                this.player = exoPlayer
                exoPlayer.addListener(playerListener)
                (getCachedView(ViewIds.exoPlayerView) as PlayerView).player = this.player
                // The player is attached first and then fetchVideo runs in a coroutine; it
                // prepares this player once the video source is resolved.
                launchInScope { fetchVideo() }
            }

            // The mute flag is set from the stored preference on each resume, so a toggle made in
            // an earlier session is replaced here.
            VolumeEventBus.isEnabled = !AppPreferences.volumeConfigured()

            setVolume(VolumeEventBus.isEnabled)

            player?.setPlayWhenReady(true)
        } else if (mediaType != MediaType.IMAGE || isGifImage) {
            // Reached by a non-video, non-image media type and by GIFs, which have no zoom to
            // consider.
            enableDragDismiss()
        } else {
            val subsamplingScaleImageView = getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView
            // Scale and minimum scale stay 0 until an image is shown, so before that drag-dismiss
            // is left as it is.
            if ((subsamplingScaleImageView.scale != 0.0f) && (subsamplingScaleImageView.minScale != 0.0f)) {
                if (subsamplingScaleImageView.scale - subsamplingScaleImageView.minScale <= 1e-7f) {
                    enableDragDismiss()
                } else {
                    disableDragDismiss()
                }
            }
        }
    }

    // region Get Args
    override fun getMediaArg(): Media {
        // Parses the media from the "arg_media" string and sets mediaType from it; a missing
        // argument or media type throws through the non-null assertions.
        media = MoshiJson.INSTANCE.fromJson(arguments?.getString("arg_media")!!, Media::class.java, false) as Media
        mediaType = media.getMediaType()!!

        return media
    }

    override fun getChildArg(): Child {
        // Parses the child from "arg_child" and keeps it in currentChild, which
        // onTransitionChanged reads for permission checks.
        currentChild = MoshiJson.INSTANCE.fromJson(arguments?.getString("arg_child")!!, Child::class.java, false) as Child

        return currentChild
    }

    override fun getOpenFrom(): String {
        // Throws if "arg_open_from" is missing from the arguments.
        return arguments?.getString("arg_open_from")!!
    }
    // endregion

    // region Life Cycle
    @SuppressLint("InflateParams")
    override fun createContentView(): View {
        // Inflates the layout for mediaType with no parent, so the layout's root layout params are
        // not applied here.
        return when (mediaType) {
            MediaType.VIDEO -> LayoutInflater.from(context).inflate(R.layout.frame_preview_video, null, false)
            MediaType.IMAGE -> LayoutInflater.from(context).inflate(R.layout.frame_preview_image, null, false)
        }
    }

    /**
     * While the info panel is hidden, sizes the info area from the media's stored size and sets
     * the content height for the orientation.
     */
    override fun onStart() {
        super.onStart()

        if (!isInfoPanelVisible()) {
            val maxHeight = getMaxHeight()
            val maxWidth = getMaxWidth()

            updateInfoLayout(media.height.toFloat(), media.width.toFloat(), maxHeight, maxWidth)

            val mediaPreviewContentLayout = getCachedView(ViewIds.mediaPreviewContentLayout) as FrameLayout
            val layoutParams = mediaPreviewContentLayout.layoutParams as FrameLayout.LayoutParams

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait uses the longer side: with a max height of 1800 and a max width of 1000
                // the height is 1800, while landscape takes 1000.
                layoutParams.height = max(maxHeight, maxWidth).toInt()

                (getCachedView(ViewIds.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, (maxHeight * 0.67f).toInt())
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.height = min(maxHeight, maxWidth).toInt()

                (getCachedView(ViewIds.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, 0)
            }

            mediaPreviewContentLayout.layoutParams = layoutParams
        }
    }

    /**
     * Wires the image or video controls for mediaType. Images load a thumbnail and then the full
     * file; videos set up play, volume and seek controls and register for volume events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (mediaType) {
            MediaType.IMAGE -> {
                // Only "gif" or "GIF" inside the MIME type marks a GIF.
                isGifImage = media.mimeType.contains("gif") || media.mimeType.contains("GIF")

                (getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView).setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
                (getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView).setDoubleTapZoomDuration(500)
                (getCachedView(ViewIds.loadingView) as LoadingView).setOnRetryListener(ImageRetryAction(this, 0))

                // Tapping the image toggles the info panel.
                setClickAction(getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView, false) {
                    if (!isInfoPanelVisible()) {
                        showInfoPanel()
                    } else {
                        hideInfoPanel()
                    }
                }
                (getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView).setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
                    // Re-checks zoom on every scale change: fully zoomed out allows drag-dismiss
                    // and, in portrait, restores the 67% bottom padding; zoomed in turns
                    // drag-dismiss off and removes the padding.
                    override fun onScaleChanged(newScale: Float, origin: Int) {
                        val imageView = getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView
                        if (imageView.scale - imageView.minScale <= 1e-7f) {
                            enableDragDismiss()

                            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                (getCachedView(ViewIds.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, (getMaxHeight() * 0.67f).toInt())
                            }
                        } else {
                            disableDragDismiss()
                            (getCachedView(ViewIds.mediaContentLayout) as FrameLayout).setPadding(0, 0, 0, 0)
                        }
                    }

                    override fun onCenterChanged(newCenter: PointF?, origin: Int) {
                    }
                })

                // Both the zoomable view and the low-res placeholder are registered, so a drag on
                // either one can dismiss the preview.
                registerDragView(getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView)
                registerDragView(getCachedView(ViewIds.lowResImageView) as ImageView)

                // A 480-sized thumbnail fills the low-res view while the full image downloads;
                // onImageLoaded fades it out.
                Glide.with(this)
                        .load(MediaUtil.buildThumbnailUrl(media, 480, "2"))
                        .into(getCachedView(ViewIds.lowResImageView) as ImageView)

                (getCachedView(ViewIds.lowResImageView) as ImageView).setOnTouchListener(DragTouchListener(this))

                // True marks the first attempt, so a failure gets one cache-clearing retry.
                loadImage(true)
            }
            MediaType.VIDEO -> {
                (getCachedView(ViewIds.exoPlayerView) as PlayerView).setControllerAutoShow(false)

                // Taps on the anchor view toggle the info panel, in the same way as taps on an
                // image.
                setClickAction(getCachedView(ViewIds.clickAnchorView)!!) {
                    if (!isInfoPanelVisible()) {
                        showInfoPanel()
                    } else {
                        hideInfoPanel()
                    }
                }
                setClickAction(getCachedView(ViewIds.playImageView) as ImageView) {
                    // After playback has ended, pressing play starts again from 0.
                    if (this.isEnded) {
                        player?.seekTo(0L)
                    }

                    // The icon and the player both follow the flipped flag, so the button acts as
                    // a play/pause toggle.
                    this.playWhenReady = !this.playWhenReady
                    updatePlayIcon(this.playWhenReady)

                    player?.setPlayWhenReady(this.playWhenReady)
                }
                setClickAction(getCachedView(ViewIds.videoVolumeImageView) as ImageView) {
                    // Flips the shared mute flag; setVolume mutes when it is true.
                    VolumeEventBus.isEnabled = !VolumeEventBus.isEnabled
                    setVolume(VolumeEventBus.isEnabled)
                }

                (getCachedView(ViewIds.videoDurationTextView) as TextView).text = TimeFormatter.format(media.videoDurationMillis, false)

                (getCachedView(ViewIds.videoProgressSeekBar) as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Shows the time left at the thumb: with max 100, progress 25 and a 60000 ms
                    // duration, (100 - 25) / 100 × 60000 = 45000 ms. A non-positive duration shows
                    // 0.
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        val duration = player?.duration()!!
                        val total = if (duration > 0L) duration else 0L
                        val time = (seekBar.max.toFloat() - progress) / seekBar.max * total

                        (getCachedView(ViewIds.videoDurationTextView) as TextView).text = TimeFormatter.format(time.toLong(), false)
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        val currentPlayer = player
                        if (currentPlayer != null) {
                            // Converts progress to a position: 60000 ms × 25 / 100 = 15000 ms.
                            currentPlayer.seekTo(player?.duration()!! * seekBar.progress.toLong() / seekBar.max)
                        }

                        // Stored so the next Ready-and-playing state can set the seek bar progress
                        // from it.
                        seekToPosition = player?.currentPosition() ?: 0L
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        // Gives a 30 ms vibration as the user grabs the thumb.
                        val vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        val milliseconds = 30L

                        // VibrationEffect needs API 26; older versions use the plain millisecond
                        // call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(
                                VibrationEffect.createOneShot(milliseconds, 1)
                            )
                        } else {
                            vibrator.vibrate(milliseconds)
                        }
                    }
                })

                (getCachedView(ViewIds.loadingView) as LoadingView?)?.hideLoading()
                (getCachedView(ViewIds.loadingView) as LoadingView?)?.setOnRetryListener(PlaybackTask2(this, 1))

                // The cover shows the thumbnail until playback becomes Ready and playing, and
                // onPause shows it again.
                Glide.with(this)
                        .load(MediaUtil.buildThumbnailUrl(media, 480, "2"))
                        .into(getCachedView(ViewIds.coverImageView) as ImageView)

                registerDragView(getCachedView(ViewIds.clickAnchorView)!!)

                // Only video previews register; onDestroy unregisters on the same video condition.
                VolumeEventBus.register(this.volumeListener, VolumeEvent2::class.java)
            }
        }
    }
    // endregion

    // region Media Loaded Methods
    private fun loadImage(imageNeedLoad: Boolean) {
        // Glide.with(this) and getString need an attached fragment, so nothing is done before
        // attach.
        if (!isAdded) {
            return
        }

        // No size is passed here, unlike the 480-sized placeholder request.
        val address = MediaUtil.buildThumbnailUrl(media, null, "2")

        Glide.with(this)
            .download(address)
            .dontTransform()
            .into(object : DownloadTarget<File>() {
                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadStarted(placeholder: Drawable?) {
                    // Only the first load shows the spinner; once loaded or failed, the spinner is
                    // not shown again.
                    if (!imageLoaded) {
                        (getCachedView(ViewIds.loadingView) as LoadingView?)?.showLoading()
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Without the low-res view there is nothing to post a retry to, so the case is
                    // only reported.
                    if ((getCachedView(ViewIds.lowResImageView) as ImageView?) == null) {
                        ExceptionReport(NullPointerException("lowResImageView is null!")).report()
                        return
                    }

                    try {
                        // On the first failure the cached upload for this URL is dropped and a
                        // retry is posted on the low-res view, so it runs after this callback
                        // returns instead of inside it.
                        if (imageNeedLoad) {
                            UploadRepository.invalidateCache(media.url)
                            (getCachedView(ViewIds.lowResImageView) as ImageView).post(ImageRetryAction(this@MediaPreviewFragment2, 1))
                            return
                        }

                        // A failure with no retry left ends loading and shows the failure text.
                        imageLoaded = true
                        (getCachedView(ViewIds.loadingView) as LoadingView?)?.setFailed(getString(R.string.media_preview_image_load_fail))
                        isLoading = false
                    } catch (error: Throwable) {
                        // Reports whether this was the retry attempt, then rethrows so the error
                        // is not hidden.
                        ExceptionReport(error, mapOf("retryFailed" to imageNeedLoad.toString()), 0).report()
                        throw error
                    }
                }

                override fun onResourceReady(resource: File, transition: ImageTransition<in File>?) {
                    // Views are only touched while the fragment has a view and is not being
                    // removed; the size work below runs either way.
                    if (view != null && !isRemoving) {
                        imageLoaded = true

                        if (isGifImage) {
                            // The GIF view is registered for drag-dismiss before it shows the
                            // image.
                            registerDragView(getCachedView(ViewIds.toShowGifImageView) as ImageView)

                            loadInto(getCachedView(ViewIds.toShowGifImageView) as ImageView,
                                     MediaUtil.buildThumbnailUrl(media, null, "2"),
                                     onLoaded = GifLoadedAction(this@MediaPreviewFragment2))

                            setClickAction(getCachedView(ViewIds.toShowGifImageView) as ImageView, GifClickAction(this@MediaPreviewFragment2))
                        } else {
                            val subsamplingScaleImageView = (getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView)

                            subsamplingScaleImageView.setImage(ImageSource.uri(resource.absolutePath))
                            // A maximum zoom of 5 matches the 5.0 cap updateInfoLayout uses for
                            // still images.
                            subsamplingScaleImageView.setMaxScale(5f)
                        }
                    }

                    val options = BitmapFactory.Options()
                    // Only the bounds are decoded, giving the stored pixel size without loading
                    // the pixels.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(resource.absolutePath, options)

                    var imageWidth: Float
                    var imageHeight: Float
                    var rotateDegree: Int
                    val exifDates: ExifDates? = ExifReader.read(resource.absolutePath)

                    if (exifDates != null) {
                        // Reads the EXIF orientation code, or uses 1 when there is none or it
                        // cannot be read.
                        rotateDegree = exifDates.getAttributeInt("Orientation", 1)
                    } else {
                        rotateDegree = 1
                    }

                    imageWidth = options.outHeight.toFloat()
                    imageHeight = options.outWidth.toFloat()

                    // The image will be rotated, so reverse the width and height.
                    if (rotateDegree == ExifInterface.ORIENTATION_ROTATE_90 ||
                        rotateDegree == ExifInterface.ORIENTATION_ROTATE_270) {
                        // ExifInterface codes for 90° and 270° rotation make the displayed width
                        // the stored height, so the two are swapped.
                        val temp = imageHeight
                        imageHeight = imageWidth
                        imageWidth = temp
                    }

                    // The size passed in is the one corrected for EXIF rotation.
                    updateInfoLayout(imageWidth, imageHeight, getMaxHeight().toFloat(), getMaxWidth().toFloat())
                }
            })

        // The loaded and error events of the zoomable view end the loading state, since setImage
        // decodes the file on its own after Glide hands it over.
        val subsamplingScaleImageView = (getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView?)
        subsamplingScaleImageView?.setOnImageEventListener(object :
                SubsamplingScaleImageView.DefaultOnImageEventListener() {
            override fun onImageLoadError(e: Exception) {
                imageLoaded = true

                (getCachedView(ViewIds.loadingView) as? LoadingView)?.setFailed(getString(R.string.media_preview_image_load_fail))

                isLoading = false
            }

            // Hides the spinner and fades the low-res placeholder out over 100 ms now that the
            // full image is on screen.
            override fun onImageLoaded() {
                imageLoaded = true

                (getCachedView(ViewIds.loadingView) as LoadingView?)?.hideLoading()

                isLoading = false

                val lowResImageView = getCachedView(ViewIds.lowResImageView) as ImageView?
                if (lowResImageView != null) {
                    animateHide(lowResImageView, duration = 100L)
                }
            }
        })
    }

    /**
     * Scales the media to fit inside maxWidth × maxHeight, centres it vertically and puts the top
     * of the info layout at the media's bottom edge. For example, height 500, width 1000, max 1600
     * × 800: scale 0.8, scaled height 400, offset 600, top margin 1000.
     */
    fun updateInfoLayout(
        imageHeight: Float,
        imageWidth: Float,
        maxHeight: Float,
        maxWidth: Float
    ) {
        var height = imageHeight
        var width = imageWidth

        // Any non-positive side turns the media into a square with maxWidth sides.
        if (height <= 0.0f || width <= 0.0f) {
            // Fall back to a square sized by the available width.
            height = maxWidth
            width = height
        }

        if (height > 0.0f && width > 0.0f) {
            // True when the media is no taller in proportion than the area, so width limits the
            // scale: 500 / 1000 = 0.5 ≤ 1600 / 800 = 2.
            val fitsHeight = height / width <= maxHeight / maxWidth
            val scale = if (mediaType == MediaType.IMAGE && !isGifImage) {
                // Static images never scale beyond the viewer's maximum zoom.
                if (fitsHeight) min(maxWidth / width, 5.0f) else min(maxHeight / height, 5.0f)
            } else {
                if (fitsHeight) maxWidth / width else maxHeight / height
            }
            // Half of the empty vertical space, i.e. the gap above the centred media.
            val offset: Float = ((maxHeight - height * scale) / 2)

            val mediaInfoContentLayout = (getCachedView(ViewIds.mediaInfoContentLayout) as FrameLayout)
            val rect = (mediaInfoContentLayout.layoutParams as FrameLayout.LayoutParams)
            rect.height = maxHeight.toInt()
            // maxHeight − offset is where the centred media ends: 1600 − 600 = 1000.
            rect.topMargin = ((maxHeight - offset).toInt())

            (getCachedView(ViewIds.mediaInfoContentLayout) as FrameLayout).layoutParams = rect
        }
    }

    // endregion

    // region Interactive
    override fun onInteractionChanged(interactive: Boolean) {
        // Returns at once when isInteractionEnabled() is true, so the bottom layout is only
        // changed when it is false.
        if (isInteractionEnabled()) {
            return
        }

        val orientation = resources.configuration.orientation

        // Interactive mode hides the bottom layout, animated in this branch and at once in the
        // other; non-interactive mode shows it again.
        if (U()) {
            if (interactive) {

                animateHide(getCachedView(ViewIds.previewBottomLayout) as LinearLayout, duration = 100L)
            } else {
                // The bottom layout comes back in portrait, and in landscape only for videos.
                if ((mediaType == MediaType.VIDEO && orientation == Configuration.ORIENTATION_LANDSCAPE) ||
                    orientation == Configuration.ORIENTATION_PORTRAIT) {
                    animateShow(getCachedView(ViewIds.previewBottomLayout) as LinearLayout, 100L)
                }
            }
        } else {
            if (interactive) {
                (getCachedView(ViewIds.previewBottomLayout) as LinearLayout).apply { setGone() }
            } else {
                if ((mediaType == MediaType.VIDEO && orientation == Configuration.ORIENTATION_LANDSCAPE) ||
                    orientation == Configuration.ORIENTATION_PORTRAIT) {
                    animateShow(getCachedView(ViewIds.previewBottomLayout) as LinearLayout, 100L)
                }
            }
        }
    }

    /**
     * Hides the bottom layout while a transition runs. Afterwards, landscape shows it only for
     * videos, without description or interaction areas, and portrait shows everything, with
     * description editing left to the rules below.
     */
    override fun onTransitionChanged(transition: Boolean) {
        if (transition) {
            animateHide(getCachedView(ViewIds.previewBottomLayout) as LinearLayout, View.GONE)
        } else {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mediaType == MediaType.VIDEO) {
                    animateShow(getCachedView(ViewIds.previewBottomLayout) as LinearLayout)

                    (getCachedView(ViewIds.mediaDescLayout) as FrameLayout).apply { setGone() }
                    (getCachedView(ViewIds.mediaInteractionLayout) as ConstraintLayout).apply { setGone() }
                }
            } else {
                animateShow(getCachedView(ViewIds.previewBottomLayout) as LinearLayout)

                fadeInWithDefaults(getCachedView(ViewIds.mediaDescLayout) as FrameLayout)
                fadeInWithDefaults(getCachedView(ViewIds.mediaInteractionLayout) as ConstraintLayout)

                // With no signed-in user the layouts are shown but the description stays as it
                // was.
                val user = AppPreferences.user() ?: return

                // Members who can modify and the uploader get an editable description area, even
                // when it is blank.
                if (currentChild.hasPermissions(MemberRole.MEMBER_MODIFY) ||
                    media.uploadUserId == user.userId) {
                    (getCachedView(ViewIds.mediaDescLayout) as FrameLayout).apply {
                        enableView(this)
                    }
                    fadeInWithDefaults(getCachedView(ViewIds.mediaDescLayout) as FrameLayout)
                } else {
                    // For other users a blank description hides the area, and the area is disabled
                    // either way so it cannot be edited.
                    if (media.description.isNullOrBlank()) {
                        (getCachedView(ViewIds.mediaDescLayout) as FrameLayout).apply { setGone() }
                    } else {
                        fadeInWithDefaults(getCachedView(ViewIds.mediaDescLayout) as FrameLayout)
                    }

                    (getCachedView(ViewIds.mediaDescLayout) as FrameLayout).apply { disableView(this) }
                }
            }
        }
    }
// endregion

    // region Visibility
    override fun onDismissPreview() {
        // Turns zoom and pan off while dismissing an image and allows drag-dismiss again.
        super.onDismissPreview()

        if (mediaType == MediaType.IMAGE) {
            (getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView).setZoomEnabled(false)
            (getCachedView(ViewIds.subsamplingScaleImageView) as SubsamplingScaleImageView).setPanEnabled(false)

            enableDragDismiss()
        }
    }

    /**
     * Pauses the video when the panel is hidden; the player is kept.
     */
    override fun onPanelHidden() {
        if (mediaType == MediaType.VIDEO) {
            player?.setPlayWhenReady(false)
        }
    }
    // endregion

    // region Video
    private fun updatePlayIcon(playWhenReady: Boolean) {
        // A pause icon while playing, a play icon otherwise.
        if (playWhenReady) {
            (getCachedView(ViewIds.playImageView) as ImageView).setImageResource(R.drawable.icon_video_pause)
        } else {
            (getCachedView(ViewIds.playImageView) as ImageView).setImageResource(R.drawable.icon_video_play)
        }
    }

    /**
     * Resolves the video source and prepares the player; a detached fragment returns without work.
     * A null source shows a timeout failure and sends the collected logs.
     */
    private suspend fun fetchVideo() {
        val context = context ?: return

        logger.d("fetch video res", "Start")

        val type = media.getMediaType()
        val id = media.id
        val fileSize = media.fileSize
        val duration = media.videoDurationMillis
        val width = media.width
        val height = media.height
        val url = media.url

        // Logged so the details end up in collectLogs() if loading later fails.
        logger.d("Media Info",
                 "type = $type, id = $id, file size = $fileSize, duration = $duration, size = ${width}x${height}, url = $url")

        val mediaSource = MediaUtil.getVideoResource(context, logger, media.id, media.url)

        if (mediaSource == null) {
            (getCachedView(ViewIds.loadingView) as LoadingView).setFailed(R.string.media_preview_video_load_out_of_time)
            ErrorReporter.send(AnalyticsEvent("video_loading", "Video resource is null", "", logger.collectLogs()))

            return
        }

        // Resets the flag and disables the seek bar until the first Ready state after this
        // prepare.
        seekBarEnabled = true

        (getCachedView(ViewIds.videoProgressSeekBar) as SeekBar).apply { disableView(this) }

        // Prepares whichever player is current when the source resolves, and skips it if onPause
        // has cleared it meanwhile.
        coroutineScope {
            player?.prepare(mediaSource)
        }
    }

    /**
     * True mutes: the icon shows volume off and the player volume is 0; false restores full volume
     * 1.0.
     */
    fun setVolume(enabled: Boolean) {
        if (enabled) {
            (getCachedView(ViewIds.videoVolumeImageView) as ImageView).setImageResource(R.drawable.icon_video_volume_off)

            player?.setVolume(0.0f)
        } else {
            (getCachedView(ViewIds.videoVolumeImageView) as ImageView).setImageResource(R.drawable.icon_video_volume_on)

            player?.setVolume(1.0f)
        }
    }
    // endregion

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    /**
     * Also runs when a player survived past onPause, releasing it before the fragment goes;
     * removal comes before release, as in onPause.
     */
    override fun onDestroy() {
        if (mediaType == MediaType.VIDEO || player != null) {
            handler.removeCallbacks(updateProgressAction)
            player?.removeListener(playerListener)
            player?.release()
            player = null

            // Matches the registration in the video branch of onViewCreated.
            VolumeEventBus.unregister(volumeListener)
        }
        super.onDestroy()
    }

    /**
     * Handles player errors and playback state changes; both ignore events once the view is gone
     * or being removed, since they update views.
     */
    val playerListener = object : ExoPlayerControl.ValueReceiver {
        override fun onPlayerError(error: PlaybackError) {
            if (view == null || isRemoving) {
                return
            }

            val code = error.errorCode
            // Codes 2005 and 2006 get one fixed message, 4001 and 5001 another, and every other
            // code gets the timeout string.
            if (code == 2005 || code == 2006) {
                (getCachedView(ViewIds.loadingView) as LoadingView).setFailed("视频资源已失效，请重新上传！")
            } else if (code == 4001 || code == 5001) {
                (getCachedView(ViewIds.loadingView) as LoadingView).setFailed("视频初始化失败")
            } else {
                (getCachedView(ViewIds.loadingView) as LoadingView).setFailed(R.string.media_preview_video_load_out_of_time)
            }
            logger.d("ExoPlayer", "code name: ${error.errorCodeName()}")
            logger.d("ExoPlayer", "error msg: ${Formatter.format(error)}")
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (view == null || isRemoving) {
                return
            }

            // Each state code below is matched as a plain number.
            when (playbackState) {
                // Idle
                1 -> {
                    playWhenReady = false

                    (getCachedView(ViewIds.exoPlayerView) as PlayerView?)?.setKeepScreenOn(false)

                    updatePlayIcon(playWhenReady)

                    // Going Idle while the spinner still shows means loading ended with nothing to
                    // play, so it is shown as failed and reported with the logs.
                    if ((getCachedView(ViewIds.loadingView) as LoadingView?)?.state == LoadingView.LoadingState.LOADING) {
                        (getCachedView(ViewIds.playImageView) as ImageView).apply { enableView(this) }

                        seekBarEnabled = true

                        (getCachedView(ViewIds.loadingView) as LoadingView?)?.setFailed(getString(R.string.media_preview_video_load_fail))
                        isLoading = false
                        logger.d("ExoPlayer", "The player does not have any media to play")
                        ErrorReporter.send(AnalyticsEvent("video_playing", "", "", logger.collectLogs()))
                    }
                }
                // Buffering
                2 -> {
                    // Only while the flag is set, i.e. before the first Ready of this load, does
                    // buffering disable the seek bar.
                    if (seekBarEnabled) {
                        (getCachedView(ViewIds.videoProgressSeekBar) as SeekBar).apply { disableView(this) }
                    }

                    if (playWhenReady) {
                        (getCachedView(ViewIds.loadingView) as LoadingView?)?.showLoading()
                    }

                    (getCachedView(ViewIds.exoPlayerView) as PlayerView?)?.setKeepScreenOn(false)
                }
                // Ready
                3 -> {
                    (getCachedView(ViewIds.videoProgressSeekBar) as SeekBar).apply { enableView(this) }

                    seekBarEnabled = false

                    (getCachedView(ViewIds.playImageView) as ImageView).apply { enableView(this) }

                    // Progress is synced only when the player is actually playing, not merely
                    // Ready.
                    if (player?.isPlaying() == true) {
                        playWhenReady = true
                        updatePlayIcon(true)

                        // With 15000 ms stored and a 60000 ms duration, progress is 15000 / 60000
                        // × 100 = 25 on a 0–100 bar.
                        val duration = player?.duration()!!

                        (getCachedView(ViewIds.videoProgressSeekBar) as SeekBar).progress = (seekToPosition.toFloat() / duration * 100).toInt()
                        (getCachedView(ViewIds.videoProgressSeekBar) as SeekBar).max = 100

                        isEnded = false

                        (getCachedView(ViewIds.coverImageView) as ImageView?)?.apply { animateHide(this, View.GONE) }

                        // Starts the periodic progress task, which pause and destroy remove.
                        handler.post(updateProgressAction)
                    }

                    (getCachedView(ViewIds.exoPlayerView) as PlayerView?)?.setKeepScreenOn(true)

                    (getCachedView(ViewIds.loadingView) as LoadingView?)?.hideLoading()

                    isLoading = false

                    // Uses the decoded video format when there is one and the stored media size
                    // otherwise.
                    val rotation = player?.videoFormat()?.rotationDegrees ?: 0
                    var videoHeight = (player?.videoFormat()?.height ?: media.height).toFloat()
                    var videoWidth = (player?.videoFormat()?.width ?: media.width).toFloat()

                    // A rotated video shows its height as width.
                    if (rotation % 180 == 90) {
                        val temp = videoWidth
                        videoWidth = videoHeight
                        videoHeight = temp
                    }

                    // Called with the size corrected for rotation, so the info layout sits below
                    // the video as displayed.
                    updateInfoLayout(videoHeight, videoWidth, getMaxHeight(), getMaxWidth())
                }
                // Ended
                4 -> {
                    // Marks the end so the play button restarts from 0 and shows the play icon.
                    playWhenReady = false
                    isEnded = true

                    updatePlayIcon(playWhenReady)

                    (getCachedView(ViewIds.exoPlayerView) as PlayerView?)?.setKeepScreenOn(false)
                    (getCachedView(ViewIds.loadingView) as LoadingView?)?.hideLoading()
                }
            }

        }
    }

    /**
     * Receives volume events only while registered by a video preview.
     */
    val volumeListener = object : IdentifiedListener<AbstractConfig> {

        override fun onEvent(event: AbstractConfig) {
            if (event is VolumeEvent2) {
                // The result is true only when minVolume is at most 1 and maxVolume is exactly -1;
                // it is stored in the shared flag and passed to setVolume, which mutes when it is
                // true.
                val isVolumeOn = (event.minVolume <= 1) && (event.maxVolume == -1)

                VolumeEventBus.isEnabled = isVolumeOn
                setVolume(isVolumeOn)
            }
        }
    }
}
