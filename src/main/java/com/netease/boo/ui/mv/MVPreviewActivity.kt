/*
 * Loads the theme named by its id, asks the repository to cache it and waits on the repository's
 * event bus. A success event builds a timeline of segments and a looping music player, then starts
 * the animator. The animator drives the screen through onTick, onStateChanged and onFinish: onTick
 * swaps the shown image and moves the seek bar, onStateChanged starts the music and onFinish
 * pauses it. The click and seek-bar listeners receive this activity itself.
 * runWithStoragePermission may hold an action until the permission answer arrives.
 */
package com.netease.boo.ui.mv

import android.Manifest
import android.animation.ValueAnimator
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.netease.boo.model.server.timeTheme.TimeTheme
import java.io.File
import unnamed.AppPreferences
import unnamed.EventListener
import unnamed.LockCheckActivity
import unnamed.MVPreviewClickListener
import unnamed.MvPreviewBinding
import unnamed.MvSeekBarListener
import unnamed.MvShareClickAction
import unnamed.PlayingInfo
import unnamed.StopMvPreviewAction
import unnamed.ThemeCacheSuccessEvent
import unnamed.DurationFormatter
import unnamed.TimeMediaAnimator
import unnamed.TimeThemeCacheFailedEvent
import unnamed.TimeThemeRepository
import unnamed.FadeUpdateListener
import unnamed.ViewUtils
import unnamed.setClickAction
import unnamed.setGone
import com.netease.qin.R

/**
 * Plays an MV theme (the "time_theme_id" extra): once the theme's files are cached, its media show
 * one after another for their durations (TimeMediaAnimator) to its music (ExoPlayer), with a seek
 * bar; share exports the MV (ExportManager) and hands it to the system's share.
 */
class MVPreviewActivity : LockCheckActivity(), TimeMediaAnimator.Listener {
    lateinit var viewBinding: MvPreviewBinding
    lateinit var theme: TimeTheme
    lateinit var timeMediaAnimator: TimeMediaAnimator
    lateinit var bgmFile: File

    /** The theme's cached files; null until they are ready. */
    @JvmField
    var previewData: ThemeCacheSuccessEvent? = null
    /**
     * Set true by onStateChanged and false by onFinish, so it tells whether the MV is running.
     */
    @JvmField
    var playing = false
    /**
     * While true, onTick leaves the seek bar and time text alone, so playback doesn't overwrite a
     * drag.
     */
    @JvmField
    var isSeeking = false

    /**
     * Null until the theme is cached, hence the safe calls wherever it is used.
     */
    private var player: ExoPlayer? = null
    /**
     * The segment whose image is on screen; onTick compares against it so the image load and fade
     * run only when the segment changes.
     */
    private var shownSegment: PlayingInfo? = null
    /**
     * The action waiting on the storage permission answer; cleared after the answer so it runs at
     * most once.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * The repository's bus carries events for any theme, so each event is matched against this
     * theme's id, and other types or ids are ignored. A failure only switches the loading view to
     * its failed state.
     */
    private val cacheListener = EventListener<Any> { event ->
        when {
            event is ThemeCacheSuccessEvent && event.themeId == theme.id -> onThemeCached(event)
            event is TimeThemeCacheFailedEvent && event.themeId == theme.id -> {
                viewBinding.loadingView.setFailed(R.string.mv_preview_load_failed)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or an id the repository doesn't know finishes the activity before
        // anything is inflated or subscribed.
        theme = TimeThemeRepository.getTheme(intent.getStringExtra("time_theme_id") ?: "") ?: run {
            finish()
            return
        }
        viewBinding = MvPreviewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.themeTitleTextView.text = theme.themeInfo.config.title
        viewBinding.themeDescTextView.text = theme.themeInfo.config.desc
        viewBinding.backImageView.setClickAction { finish() }
        viewBinding.previewImageView.setClickAction(action = MVPreviewClickListener(this)::invoke)
        viewBinding.stopImageView.setClickAction(action = StopMvPreviewAction(this)::invoke)
        // The hint of the share reward shows while the activity runs and until share was first tapped.
        val rewardOn = AppPreferences.getAndroidConfig2().activityConfig.sharingMV.enable
        if (!rewardOn || AppPreferences.clickToShareMV) viewBinding.shareLabelTextView.setGone()
        viewBinding.shareTextView.setClickAction(action = MvShareClickAction(rewardOn, this)::invoke)
        viewBinding.seekBar.setOnSeekBarChangeListener(MvSeekBarListener(this))
        viewBinding.loadingView.restartLoading()
        // Subscribing before cacheTheme means a result posted during that call is still heard.
        TimeThemeRepository.eventBus.subscribe(cacheListener)
        TimeThemeRepository.cacheTheme(theme)
    }

    /**
     * previewData is set first; onDestroy takes it as the sign that timeMediaAnimator has been
     * initialized.
     */
    private fun onThemeCached(event: ThemeCacheSuccessEvent) {
        previewData = event
        bgmFile = event.bgmFile
        var begin = 0L
        // Each segment starts at the sum of the durations before it. For media of 3000 ms and 2000
        // ms they begin at 0 and 3000, and the animator's total is 5000. getValue throws if a
        // media id has no cached file, so every media must be in cacheFileMap.
        val segments = theme.themeInfo.media.map { media ->
            PlayingInfo(begin, media, event.cacheFileMap.getValue(media.id)).also { begin += media.getDurationMillis() }
        }
        timeMediaAnimator = TimeMediaAnimator(begin, segments)
        timeMediaAnimator.listener = this
        // The music is prepared but not started; it plays from onStateChanged, and REPEAT_MODE_ONE
        // replays the single file whenever it ends.
        player = ExoPlayer.Builder(this).build().apply {
            setMediaItem(MediaItem.fromUri(Uri.fromFile(bgmFile)))
            repeatMode = Player.REPEAT_MODE_ONE
            prepare()
        }
        viewBinding.loadingView.setLoaded()
        timeMediaAnimator.start()
    }

    override fun onTick(absoluteTimeMs: Long, isFinal: Boolean, segment: PlayingInfo, nextSegment: PlayingInfo?) {
        if (segment != shownSegment) {
            shownSegment = segment
            Glide.with(this).load(segment.mediaFile).into(viewBinding.previewImageView)
            // The fade lasts the new segment's transition time, or 0 ms when it has none, so the
            // image then appears at once.
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(FadeUpdateListener(viewBinding.previewImageView, this@MVPreviewActivity, segment))
                duration = segment.timeMedia.transition?.getDurationMillis() ?: 0L
            }.start()
        }
        if (!isSeeking) {
            // Multiplying before dividing keeps the Long math from truncating to zero. At 2500 ms
            // of 5000 with a max of 1000, progress is 500.
            viewBinding.seekBar.progress = (absoluteTimeMs * viewBinding.seekBar.max / timeMediaAnimator.duration).toInt()
            viewBinding.timeText.text = DurationFormatter.format(absoluteTimeMs, false)
        }
    }

    override fun onStateChanged(fromStart: Boolean) {
        playing = true
        viewBinding.pendingDisplay.visibility = View.INVISIBLE
        viewBinding.stopImageView.visibility = View.VISIBLE
        // fromStart rewinds the music so it lines up with the first segment; otherwise the music
        // resumes where it paused.
        if (fromStart) player?.seekTo(0)
        player?.play()
    }

    override fun onFinish() {
        // Puts the pending display back in place of the stop button, as before playing.
        playing = false
        player?.pause()
        viewBinding.stopImageView.visibility = View.INVISIBLE
        viewBinding.pendingDisplay.visibility = View.VISIBLE
    }

    override fun onStop() {
        super.onStop()
        // Only the music and the stop button are touched here; the animator's job is cancelled
        // only in onDestroy.
        player?.pause()
        viewBinding.stopImageView.visibility = View.INVISIBLE
    }

    /** Runs the action once writing to storage is allowed (always from Android 10, which saves through the media store). */
    fun runWithStoragePermission(action: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            action()
        } else {
            pendingAction = action
            // 2731 is the request code onRequestPermissionsResult matches.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2731)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 2731) {
            // An empty grantResults, as when the request is interrupted, counts as denied and
            // shows the toast.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) pendingAction?.invoke()
            else ViewUtils.showToast(this, getString(R.string.permission_download_desc))
            pendingAction = null
        }
    }

    override fun onDestroy() {
        TimeThemeRepository.eventBus.unsubscribe(cacheListener)
        // timeMediaAnimator is lateinit and set only in onThemeCached, after previewData. Checking
        // previewData avoids touching it uninitialized when the theme never cached.
        if (previewData != null) timeMediaAnimator.job?.cancel()
        // Releases the player's resources; the player stays null when no theme was cached.
        player?.release()
        super.onDestroy()
    }
}
