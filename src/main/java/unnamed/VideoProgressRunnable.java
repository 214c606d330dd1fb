/*
 * One runnable class carrying two actions chosen by the action code: 0 reloads the host's image
 * with loadImage(false), and any other value refreshes video progress. The progress path reads
 * duration and position from the host's player, stores the position on the host, sets the seek bar
 * to a 0 to 100 percentage and the text to the formatted remaining time, then reposts
 * host.progressUpdater after 20 ms while the player is playing.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.exoplayer2.Player;
import kotlin.jvm.internal.Intrinsics;

public final class VideoProgressRunnable implements Runnable {
    public VideoProgressRunnable(MediaPreviewFragment3 host, int action) {
        this.action = action;
        this.host = host;
    }

    public final int action;
    public final MediaPreviewFragment3 host;

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MediaPreviewFragment3 host2 = this.host;
                Intrinsics.checkNotNullParameter(host2, "this$0");
                host2.loadImage(false);
                return;
            default:
                // Refreshes the progress bar and remaining time, repeating while playing.
                MediaPreviewFragment3 host = this.host;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Removing before any repost keeps at most one pending update, even if this runs
                // while another is queued.
                host.handler.removeCallbacks(host.progressUpdater);
                Player player = host.player;
                Long playbackDuration;

                if (player != null) {
                    playbackDuration = player.getDuration();
                } else {
                    playbackDuration = null;
                }

                // A null player fails these checks, so the progress path needs a player to be set.
                Intrinsics.checkNotNull(playbackDuration);
                long duration = playbackDuration.longValue();
                Player player2 = host.player;
                Long position;

                if (player2 != null) {
                    position = player2.getCurrentPosition();
                } else {
                    position = null;
                }

                Intrinsics.checkNotNull(position);
                host.lastPlaybackPosition = position.longValue();
                SeekBar seekBar = (SeekBar)host.getCachedView(ViewIds2.videoProgressSeekBar);
                // The ratio uses float division; e.g. position 30000 ms of 120000 ms gives 0.25 ×
                // 100 = 25.
                seekBar.setProgress((int)(((float)host.lastPlaybackPosition / (float)duration) * (float)100));
                ((TextView)host.getCachedView(ViewIds2.videoDurationTextView)).setText(DurationFormatter.INSTANCE.format(duration - host.lastPlaybackPosition, false));
                Player player3 = host.player;
                if (player3 != null && player3.isPlaying()) {
                    host.handler.postDelayed(host.progressUpdater, 20L);
                    return;
                }

                return;
        }
    }
}
