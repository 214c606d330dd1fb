/*
 * Starts through the companion's start, which sends the theme as a JSON string extra that onCreate
 * parses back. ExoPlayer streams the theme's URL into the player view. Once the player is ready,
 * it sets the seek bar's range in milliseconds, and while it plays, a self-reposting runnable on
 * the main handler moves the seek bar. Tapping the play icon plays and tapping the video pauses.
 * Leaving the screen pauses, and destroying it stops the runnable and releases the player.
 */
package com.netease.boo.ui.mv

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.netease.boo.model.server.timeTheme.SimpleTimeTheme
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.MoshiJson
import unnamed.MvPreviewSeekBarListener
import unnamed.SampleMvPreviewBinding
import unnamed.DurationFormatter
import unnamed.loadImage
import unnamed.setClickAction

/** Plays the sample MV of the empty Time tab (its video, over its cover until it plays), with a seek bar. */
class SampleMVPreviewActivity : LockCheckActivity() {
    companion object {
        @JvmStatic
        fun start(launchable: Launchable, requestCode: Int?, theme: SimpleTimeTheme) {
            val intent = Intent(launchable.context, SampleMVPreviewActivity::class.java)
                .putExtra("sample_theme", okio.Buffer().also { MoshiJson.INSTANCE.toJson(theme, SimpleTimeTheme::class.java, it, null) }.readUtf8())
            launchable.launchActivity(intent, requestCode)
        }
    }

    lateinit var viewBinding: SampleMvPreviewBinding
    /**
     * Set in onCreate only when the theme parses, so onPause and onDestroy use safe calls.
     */
    var player: ExoPlayer? = null
    /**
     * While true, the runnable leaves the seek bar's progress to the drag.
     */
    var isSeeking = false
    private val handler = Handler(Looper.getMainLooper())

    /** Follows the playing position on the seek bar (not while it is dragged) until playing stops. */
    private val fetchPlaybackPositionRunnable: Runnable = object : Runnable {
        override fun run() {
            // Removing any queued copy first keeps a single loop, even when a new play posts it
            // again while it is running.
            handler.removeCallbacks(this)
            val exoPlayer = player ?: return
            // Stops rescheduling once playback stops; onIsPlayingChanged posts it again on the
            // next play.
            if (exoPlayer.isPlaying) {
                // Progress is in milliseconds, matching the max set on STATE_READY: 12.5 s into
                // the video gives 12500.
                if (!isSeeking) viewBinding.seekBar.progress = exoPlayer.currentPosition.toInt()
                handler.postDelayed(this, 1L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or a null parse result finishes the activity before inflating.
        val theme = MoshiJson.INSTANCE.fromJson<SimpleTimeTheme>(intent.getStringExtra("sample_theme") ?: "", SimpleTimeTheme::class.java, false) ?: run {
            finish()
            return
        }
        viewBinding = SampleMvPreviewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleTextView.text = theme.title
        viewBinding.descTextView.text = theme.desc
        viewBinding.coverImageView.loadImage(theme.coverUrl)
        viewBinding.backImageView.setClickAction { finish() }
        viewBinding.seekBar.setOnSeekBarChangeListener(MvPreviewSeekBarListener(this))
        player = ExoPlayer.Builder(this).build().apply {
            viewBinding.playerView.player = this
            setMediaItem(MediaItem.fromUri(Uri.parse(theme.url)))
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    if (state == Player.STATE_READY) {
                        // duration here is the player's, in milliseconds, so the seek bar's units
                        // are milliseconds.
                        viewBinding.seekBar.max = duration.toInt()
                        viewBinding.totalTimeText.text = DurationFormatter.format(duration, false)
                    }
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    viewBinding.playImageView.visibility = if (isPlaying) View.INVISIBLE else View.VISIBLE
                    if (isPlaying) {
                        // The cover hides on the first play, and nothing here shows it again.
                        viewBinding.coverImageView.visibility = View.INVISIBLE
                        handler.post(fetchPlaybackPositionRunnable)
                    }
                }
            })
            prepare()
        }
        viewBinding.playImageView.setClickAction { player?.play() }
        viewBinding.playerView.setClickAction { player?.pause() }
    }

    /**
     * Pausing here stops the sound when the screen leaves the front; the position loop then ends
     * on its own.
     */
    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Removing the runnable first keeps a queued run from firing after the player is released.
        handler.removeCallbacks(fetchPlaybackPositionRunnable)
        player?.release()
        super.onDestroy()
    }
}
