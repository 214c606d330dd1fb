/*
 * Runnable that the media preview fragment posts to its handler. The refresh branch keeps
 * rescheduling the fragment's progress runnable every 20 ms for as long as the player reports that
 * it is playing.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

public final class PlaybackTask implements Runnable { 
    /**
     * Picks the branch in run; only 0 is handled specially.
     */
    public final int type;
    public final MediaPreviewFragment db;
 
    public PlaybackTask(MediaPreviewFragment fragment, int type) {
        this.type = type;
        this.db = fragment;
    }
 
    // Type 0 reloads the image, any other type refreshes the video progress
    @Override
    public final void run() {
        int type = this.type;
        switch (type) {
            case 0: {
                MediaPreviewFragment fragment = this.db;
                int flags = MediaPreviewFragment.initialFlags;
                fragment.loadImage(false);
                return;
            }
            default: {
                MediaPreviewFragment fragment = this.db;
                int flags = MediaPreviewFragment.initialFlags;
                // Drops any pending progress callback first, so at most one refresh stays queued.
                fragment.handler.removeCallbacks(fragment.progressRunnable);
                VideoPlayer player = fragment.player;
                Long position = null;
                Long duration;
                if (player != null) {
                    duration = player.getDuration();
                } else {
                    duration = null;
                }
                // Requires a player: with none, unboxing the null duration throws
                // NullPointerException, as does the position unboxing below.
                long durationValue = duration;
                VideoPlayer positionPlayer = fragment.player;
                if (positionPlayer != null) {
                    position = positionPlayer.getCurrentPosition();
                }
                // The seek bar shows position over duration as a percentage; for example, 15000 of
                // 60000 ms gives 25, and the label then shows the remaining 45000 ms formatted.
                long positionValue = position;
                ((SeekBar) fragment.findCachedViewById(ViewIds.videoProgressSeekBar)).setProgress((int) ((float) positionValue / durationValue * 100));
                ((TextView) fragment.findCachedViewById(ViewIds.videoDurationTextView)).setText(TimeFormatter.INSTANCE.format(durationValue - positionValue, false));
                VideoPlayer playingPlayer = fragment.player;
                if (playingPlayer != null && playingPlayer.isPlaying()) {
                    // Reposts only while playing, so the loop ends on the first run after playback
                    // pauses or stops.
                    fragment.handler.postDelayed(fragment.progressRunnable, 20L);
                }
                return;
            }
        }
    }
}
