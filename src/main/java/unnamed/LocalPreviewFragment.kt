/*
 * Shows one local media item, either a video or an image, as a page inside
 * LocalMediaPreviewActivity, picking the layout and setup from the type decoded from the "media"
 * argument. For video, onViewCreated builds an ExoPlayer. The state listener, the progress
 * runnable and the play, volume and seek controls then share the player, isPlaying and
 * isPlaybackEnded fields. onResume and onPause toggle playWhenReady, and onDestroy releases the
 * player and drops the listeners. The mute state lives in VolumeEventBus.sticky, so pages share it
 * and hardware volume events can change it. Host drag gestures scale and move the whole page, and
 * releasing animates it back.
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
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.MediaType
import com.netease.boo.repository.VolumeEvent
import com.netease.boo.ui.LocalMediaPreviewActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import kotlin.math.abs

class LocalPreviewFragment : BaseInteractionFragment(), LocalMediaPreviewActivity.SelectionListener {

    /**
     * Decoded on first access and then reused by every member, from the JSON string in the "media"
     * argument; the !! makes a missing argument or a failed parse throw, and onCreateView is
     * normally the first reader.
     */
    private val localMedia: LocalMedia by lazy {
        MoshiJson.INSTANCE.fromJson<LocalMedia>(arguments?.getString("media")!!, LocalMedia::class.java, false)!!
    }

    /**
     * Bound to the main looper, so progressUpdater runs on the UI thread where it may touch both
     * the SeekBar and the player.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val progressUpdater: Runnable = object : Runnable {
        // While playing, the bar follows the clip (in percent) every 200 ms.
        override fun run() {
            // After onDestroy the player is null, so the runnable returns without posting itself
            // again and the loop ends.
            val current = player ?: return
            // ExoPlayer reports an unset, negative duration until it is known, so no progress is
            // written then; with 3000 ms played of 12000 ms the bar gets 3000/12000*100 = 25.
            if (current.duration > 0) {
                view?.findViewById<SeekBar>(R.id.videoProgressSeekBar)?.progress =
                    (current.currentPosition.toFloat() / current.duration * 100).toInt()
            }
            // The loop only continues while isPlaying is true; the play click or a READY with
            // playWhenReady set posts it again.
            if (isPlaying) handler.postDelayed(this, 200L)
        }
    }

    /**
     * Built in onViewCreated for video pages only and set back to null in onDestroy; image pages
     * keep it null.
     */
    private var player: ExoPlayer? = null
    /**
     * Set on STATE_ENDED and cleared on a playing READY; while true, updatePlayButton, the play
     * click and onResume rewind to 0 before playing.
     */
    private var isPlaybackEnded = false
    /**
     * The intended play state: the click handler copies it into playWhenReady, and it also picks
     * the button icon and keeps progressUpdater rescheduling.
     */
    private var isPlaying = false

    private val playerListener = object : Player.Listener {

        @SuppressLint("SwitchIntDef")
        override fun onPlaybackStateChanged(playbackState: Int) {
            // Read once here and used later to set keepScreenOn for the READY case.
            val playWhenReady = player?.playWhenReady == true
            when (playbackState) {
                Player.STATE_READY -> {
                    // Only a READY with playback requested counts as playing; a READY reached
                    // while paused just clears the loading view and screen-on flag.
                    if ((player?.playWhenReady) == true) {
                        isPlaying = true
                        updatePlayButton()
                        val duration = player?.duration!!
                        val position = player?.currentPosition!!
                        requireView().findViewById<SeekBar>(R.id.videoProgressSeekBar).progress = (position.toFloat() / duration * 100).toInt()
                        requireView().findViewById<SeekBar>(R.id.videoProgressSeekBar).max = 100
                        isPlaybackEnded = false
                        // Starts the progress loop, which keeps running until isPlaying turns
                        // false.
                        handler.post(progressUpdater)
                    }
                    view?.findViewById<PlayerView>(R.id.exoPlayerView)?.keepScreenOn = playWhenReady
                    view?.findViewById<LoadingView>(R.id.loadingView)?.setLoaded()
                }
                Player.STATE_BUFFERING -> {
                    // Buffering brings back the spinner and lets the screen sleep until READY sets
                    // keepScreenOn again.
                    view?.findViewById<LoadingView>(R.id.loadingView)?.restartLoading()
                    view?.findViewById<PlayerView>(R.id.exoPlayerView)?.keepScreenOn = false
                }
                Player.STATE_ENDED -> {
                    // isPlaybackEnded is still false when updatePlayButton runs here, so no rewind
                    // happens now; it is set afterwards, and the next play click, updatePlayButton
                    // call or onResume does the seek to 0.
                    isPlaying = false
                    updatePlayButton()
                    isPlaybackEnded = true
                    view?.findViewById<PlayerView>(R.id.exoPlayerView)?.keepScreenOn = false
                }
                // The listener is added after prepare(), so IDLE here means the player has left
                // the prepared state; the error image is shown and becomes the host interaction
                // view, so a tap on it calls notifyHostChanged.
                Player.STATE_IDLE -> {
                    isPlaying = false
                    view?.findViewById<PlayerView>(R.id.exoPlayerView)?.keepScreenOn = false
                    updatePlayButton()
                    val errorView = requireView().findViewById<ImageView>(R.id.loadFailedImageView)
                    errorView.fadeIn()
                    errorView.setClickAction {
                        notifyHostChanged()
                    }
                    setHostInteractionView(errorView)
                }
                else -> {
                }
            }
        }
    }

    private val volumeEventListener = object : IdentifiedListener {

        override fun onEvent(event: AbstractConfig) {
            when (event) {
                is VolumeEvent -> {
                    // Mutes only when the volume has gone down to 1 or below: volume 1 with
                    // direction -1 mutes, volume 1 with direction +1 or volume 5 with direction -1
                    // unmutes, so any VolumeEvent can also clear the mute.
                    VolumeEventBus.sticky = event.volume <= 1 && event.direction == -1
                    setVolumeMuted(VolumeEventBus.sticky)
                }
                else -> {
                }
            }
        }
    }

    /**
     * When playback has ended, this rewinds the player and the bar to 0 before choosing the icon:
     * the pause icon while isPlaying, the play icon otherwise.
     */
    private fun updatePlayButton() {
        if (isPlaybackEnded) {
            player?.seekTo(0L)
            requireView().findViewById<SeekBar>(R.id.videoProgressSeekBar).progress = 0
        }
        if (isPlaying) {
            requireView().findViewById<ImageView>(R.id.playImageView).setImageResource(R.drawable.icon_video_pause)
        } else {
            requireView().findViewById<ImageView>(R.id.playImageView).setImageResource(R.drawable.icon_video_play)
        }
    }

    /**
     * Changes the icon and the player volume together; with no player yet only the icon changes.
     */
    private fun setVolumeMuted(muted: Boolean) {
        if (muted) {
            requireView().findViewById<ImageView>(R.id.videoVolumeImageView).setImageResource(R.drawable.icon_video_volume_off)
            player?.volume = 0f
        } else {
            requireView().findViewById<ImageView>(R.id.videoVolumeImageView).setImageResource(R.drawable.icon_video_volume_on)
            player?.volume = 1f
        }
    }

    /**
     * Only video pages react, and not while interaction is enabled, since onSelectionChanged hides
     * the controls then. A resumed page animates over 100 ms. A page that is not resumed hides its
     * controls at once when entering immersive mode.
     */
    override fun onImmersiveModeChanged(immersive: Boolean) {
        if (localMedia.type == MediaType.VIDEO) {
            if (isInteractionEnabled()) {
                return
            }
            val videoBottomLayout = requireView().findViewById<LinearLayout>(R.id.videoBottomLayout)
            if (isResumed) {
                if (immersive) {
                    videoBottomLayout.animateHide(duration = 100L)
                } else {
                    videoBottomLayout.animateShow(100L)
                }
            } else if (immersive) {
                videoBottomLayout.hideGone()
            } else {
                videoBottomLayout.animateShow(100L)
            }
        }
    }

    /**
     * The when covers both MediaType values, VIDEO and IMAGE, and inflates without attaching, so
     * the parent adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return when (localMedia.type) {
            MediaType.VIDEO -> {
                inflater.inflate(R.layout.frame_local_preview_video, container, false)
            }
            MediaType.IMAGE -> {
                inflater.inflate(R.layout.frame_local_preview_image, container, false)
            }
        }
    }

    /**
     * Needs the video layout, since it looks up videoBottomLayout; it is called from
     * onVisibilityChanged, onViewCreated, drag release and configuration changes as well as by the
     * activity.
     */
    override fun onSelectionChanged() {
        val videoBottomLayout = requireView().findViewById<LinearLayout>(R.id.videoBottomLayout)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoBottomLayout.setPadding(0, AppUtils.dpToPxInt(resources, 20), 0, 0)
            requireView().findViewById<View>(R.id.videoControllerWidget).setPadding(
                AppUtils.dpToPxInt(resources, 74),
                0,
                AppUtils.dpToPxInt(resources, 74),
                AppUtils.dpToPxInt(resources, 34)
            )
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the controller's bottom padding depends on screen height: a 600 dp tall
            // screen gets 72+36 = 108 dp, a 700 dp one 148+36 = 184 dp. Orientations other than
            // landscape and portrait keep the current padding.
            videoBottomLayout.setPadding(0, AppUtils.dpToPxInt(resources, 64), 0, 0)
            requireView().findViewById<View>(R.id.videoControllerWidget).setPadding(
                AppUtils.dpToPxInt(resources, 8),
                0,
                AppUtils.dpToPxInt(resources, 8),
                if (isCompactScreen()) {
                    AppUtils.dpToPxInt(resources, 72 + 36)
                } else {
                    AppUtils.dpToPxInt(resources, 148 + 36)
                }
            )
        }
        // After the padding, the bottom controls are hidden while host interaction is enabled and
        // shown otherwise.
        if (isInteractionEnabled()) {
            videoBottomLayout.animateHide()
        } else {
            videoBottomLayout.animateShow()
        }
    }

    /** A short screen (under 640 dp tall) leaves less room under the video's controls. */
    private fun isCompactScreen() = resources.configuration.screenHeightDp < 640

    /**
     * Only video pages redo their control layout when visibility changes; image pages ignore it.
     */
    override fun onVisibilityChanged(isShown: Boolean) {
        when (localMedia.type) {
            MediaType.VIDEO -> {
                onSelectionChanged()
            }
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (localMedia.type) {
            MediaType.VIDEO -> {
                // Without a context, as when detached, the whole video setup is skipped.
                val context = context ?: return
                isPlaybackEnded = false
                // Duration caching for this uri is launched in the fragment's scope and is not
                // awaited by the rest of the setup.
                scope.launchMain {
                    LocalMediaRepository.setVideoDurationCache(context, localMedia.uri)
                }
                // Any earlier player, its listener and pending progress callbacks are cleared
                // first, so running onViewCreated again leaves only one player attached.
                player?.removeListener(playerListener)
                player?.release()
                handler.removeCallbacks(progressUpdater)
                player = ExoPlayer.Builder(context).build()
                val mediaItem = MediaItem.fromUri(localMedia.uri)
                val factory = DefaultDataSource.Factory(requireContext())
                val extractorsFactory = DefaultExtractorsFactory()
                // A progressive source from the default data source and extractors plays the
                // content uri directly.
                val mediaSource = ProgressiveMediaSource.Factory(factory, extractorsFactory).createMediaSource(mediaItem)
                player?.setMediaSource(mediaSource)
                player?.prepare()
                player?.addListener(playerListener)
                requireView().findViewById<PlayerView>(R.id.exoPlayerView).let {
                    it.player = player
                    // The PlayerView's own controller is kept from showing automatically; this
                    // layout's buttons and SeekBar drive playback.
                    it.setControllerAutoShow(false)
                }
                requireView().findViewById<ImageView>(R.id.playImageView).setClickAction {
                    if (isPlaybackEnded) {
                        player?.seekTo(0L)
                        requireView().findViewById<SeekBar>(R.id.videoProgressSeekBar).progress = 0
                    }
                    // The click flips the intended state and restarts progress updates, as a
                    // paused player that is already ready reports no READY again.
                    isPlaying = !isPlaying
                    player?.playWhenReady = isPlaying
                    handler.removeCallbacks(progressUpdater)
                    if (isPlaying) handler.post(progressUpdater)
                    updatePlayButton()
                }
                // The first video page to reach this consumes the enabled flag and sets the shared
                // mute state from the preference, muted when isVolumeConfiguration returns false;
                // later pages reuse the current sticky value.
                if (VolumeEventBus.enabled) {
                    VolumeEventBus.enabled = false
                    VolumeEventBus.sticky = !AppPreferences.isVolumeConfiguration()
                    setVolumeMuted(VolumeEventBus.sticky)
                } else {
                    setVolumeMuted(VolumeEventBus.sticky)
                }
                // Toggles the shared mute state, so the choice carries over to other video pages.
                requireView().findViewById<ImageView>(R.id.videoVolumeImageView).setClickAction {
                    VolumeEventBus.sticky = !VolumeEventBus.sticky
                    setVolumeMuted(VolumeEventBus.sticky)
                }
                requireView().findViewById<SeekBar>(R.id.videoProgressSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Shows the remaining time: with max 100, progress 25 and duration 12000
                        // ms, (100-25)/100*12000 = 9000 ms. progressUpdater's writes also land
                        // here, so the text follows playback.
                        val duration = player?.duration!!
                        val remaining = (seekBar.max.toFloat() - progress) / seekBar.max * duration
                        requireView().findViewById<TextView>(R.id.videoDurationTextView).text =
                            DurationFormatter.format(remaining.toLong(), false)
                    }

                    // Gives a 30 ms buzz when the user grabs the bar: on API 26 and above through
                    // a one-shot effect with amplitude 1, before that through the duration-only
                    // call.
                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        @Suppress("DEPRECATION")
                        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(30L, 1))
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator.vibrate(30L)
                        }
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // Multiplies before dividing so Long arithmetic keeps precision: duration
                        // 12000, progress 40, max 100 seeks to 12000*40/100 = 4800 ms.
                        val duration = player?.duration ?: 0L
                        player?.seekTo(duration * seekBar.progress / seekBar.max)
                    }
                })
                // The anchor and the PlayerView are both registered with the host, and a tap on
                // the anchor calls notifyHostChanged.
                val clickAnchor = requireView().findViewById<View>(R.id.clickAnchorView)
                clickAnchor.setClickAction {
                    notifyHostChanged()
                }
                setHostInteractionView(clickAnchor)
                setHostInteractionView(requireView().findViewById<PlayerView>(R.id.exoPlayerView))
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    onSelectionChanged()
                } else {
                    onSelectionChanged()
                }
                // Both the volume listener and the selection listener are removed and then added
                // again, so repeated view creation keeps a single registration; the activity cast
                // throws if the host is another activity.
                VolumeEventBus.unregister(volumeEventListener)
                VolumeEventBus.register(volumeEventListener, VolumeEvent::class.java)
                (activity as LocalMediaPreviewActivity).selectionListeners.remove(this)
                (activity as LocalMediaPreviewActivity).selectionListeners.add(this)
            }
            MediaType.IMAGE -> {
                // GIFs are detected by a "gif" or "GIF" substring of the mime type and load into a
                // plain ImageView; other images use the subsampling view with EXIF rotation and at
                // most 2x zoom.
                if (localMedia.mimeType.contains("gif") || localMedia.mimeType.contains("GIF")) {
                    requireView().findViewById<ImageView>(R.id.toShowGifImageView).run {
                        loadImage(localMedia.uri)
                        setClickAction {
                            notifyHostChanged()
                        }
                        setHostInteractionView(this)
                    }
                } else {
                    requireView().findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView).run {
                        orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
                        setImage(ImageSource.uri(localMedia.uri))
                        maxScale = 2.0f
                        setClickAction {
                            notifyHostChanged()
                        }
                        setHostInteractionView(this)
                    }
                }
                // These listeners go on the subsampling view in both branches, including the GIF
                // one.
                requireView().findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView).setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {

                    // The view may be gone by the time a load error arrives, so the error image is
                    // shown only while it exists.
                    override fun onImageLoadError(e: Exception?) {
                        val errorView = this@LocalPreviewFragment.view?.findViewById<ImageView>(R.id.loadFailedImageView)
                        if (errorView != null) {
                            errorView.fadeIn()
                            errorView.setClickAction {
                                notifyHostChanged()
                            }
                            setHostInteractionView(errorView)
                        }
                    }

                    override fun onImageLoaded() {
                    }
                })
                requireView().findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView).setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {

                    override fun onScaleChanged(newScale: Float, origin: Int) {
                        val subsamplingScaleImageView = requireView().findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
                        // The 1e-7 tolerance still counts float rounding at the minimum scale as
                        // fully zoomed out; host interaction is unlocked there and locked at any
                        // larger zoom.
                        if (subsamplingScaleImageView.scale - subsamplingScaleImageView.minScale <= 1e-7f) {
                            unlockInteraction()
                        } else {
                            lockInteraction()
                        }
                    }

                    override fun onCenterChanged(newCenter: PointF?, origin: Int) {
                    }
                })
            }
        }
    }

    /**
     * Video pages redo the control padding; for images, turning to portrait also unlocks host
     * interaction.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (localMedia.type) {
            MediaType.VIDEO -> {
                onSelectionChanged()
            }
            MediaType.IMAGE -> {
                val imageView = requireView().findViewById<SubsamplingScaleImageView>(R.id.subsamplingScaleImageView)
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    imageView.orientation = imageView.orientation
                }
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    imageView.orientation = imageView.orientation
                    unlockInteraction()
                }
            }
        }
    }

    /**
     * Resuming restarts playback and rewinds first if the clip had ended; pausing only clears
     * playWhenReady and keeps the player prepared.
     */
    override fun onResume() {
        super.onResume()
        if (localMedia.type == MediaType.VIDEO) {
            if (isPlaybackEnded) {
                player?.seekTo(0L)
            }
            player?.playWhenReady = true
        }
    }

    override fun onPause() {
        super.onPause()
        if (localMedia.type == MediaType.VIDEO) {
            player?.playWhenReady = false
        }
    }

    /**
     * Video pages free the player, stop the progress loop and drop both registrations before the
     * superclass runs.
     */
    override fun onDestroy() {
        when (localMedia.type) {
            MediaType.VIDEO -> {
                player?.release()
                player?.removeListener(playerListener)
                player = null
                handler.removeCallbacks(progressUpdater)
                VolumeEventBus.unregister(volumeEventListener)
                (activity as LocalMediaPreviewActivity).selectionListeners.remove(this)
            }
            else -> {
            }
        }
        super.onDestroy()
    }

    /**
     * The page position when a drag starts, restored when it is released.
     */
    private var originalX = 0f
    private var originalY = 0f

    /**
     * Only the resumed page reacts; other pages ignore the host's drag callbacks.
     */
    override fun onDragGesture(x: Float, y: Float, velocityY: Float, action: Int) {
        if (!isResumed) {
            return
        }
        val pageView = requireView()
        when (action) {
            // Drag started: remember where the page was
            177 -> {
                originalX = pageView.x
                originalY = pageView.y
                when (localMedia.type) {
                    MediaType.VIDEO -> {
                        requireView().findViewById<LinearLayout>(R.id.videoBottomLayout).animateHide()
                    }
                    MediaType.IMAGE -> {
                    }
                }
            }
            // Dragging: shrink with the distance and follow the finger
            178 -> {
                // Scale falls linearly with vertical velocity: |velocityY| 500 gives 0.75 and 1000
                // gives 0.5.
                val scale = 1f - abs(velocityY) / 2000f
                pageView.scaleX = scale
                pageView.scaleY = scale
                // x and y are added as deltas to the page's current position.
                pageView.x += x
                pageView.y += y
            }
            // Drag released: move the page back into place
            179 -> {
                // The 200 ms return animation clears the activity's dragging flag at its end, and
                // only if the page is still visible.
                pageView.animate().x(originalX).y(originalY).scaleX(1f).scaleY(1f).setDuration(200L).withEndAction {
                    if (isVisible) {
                        (requireActivity() as? LocalMediaPreviewActivity)?.setDraggingBrowsing(false)
                    }
                }.start()
                when (localMedia.type) {
                    MediaType.VIDEO -> {
                        onSelectionChanged()
                    }
                    else -> {
                    }
                }
            }
            // Page leaves: stop playback
            180 -> {
                when (localMedia.type) {
                    MediaType.VIDEO -> {
                        // Only playWhenReady is cleared here; isPlaying and the play icon are left
                        // as they were.
                        player?.playWhenReady = false
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onDragGestureEnd(x: Float, y: Float, velocityY: Float, pointerCount: Int) {
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
