/*
 * Runnable that performs one of two actions on a MediaPreviewFragment2, chosen by symbol. Symbol 0
 * refreshes the video progress UI and reschedules itself through the fragment's progressHandler
 * while the player is playing. Any other symbol disables the play image and launches
 * SearchResultPreviewCoroutine in the fragment's scope.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.exoplayer2.Player;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackTask2 implements Runnable {

    @Override
    public final void run() {


        switch (this.symbol) {
            case 0: {
                final MediaPreviewFragment2 this$0 = this.instance;
                final int startIndex = MediaPreviewFragment2.START_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Removing pending progress callbacks first keeps only one refresh queued, so
                // repeated posts do not stack up.
                this$0.progressHandler.removeCallbacks(this$0.progressRunnable);
                final Player player = this$0.player;
                Long boxed = null;
                // The labelled blocks leave boxed as the player's duration, or null when there is
                // no player. checkNotNull then throws, so this branch requires a player.
                durationDone:
                {
                    durationMissing:
                    {
                        if (player != null) {
                            final Long duration = player.getDuration();
                            if (duration != null) {
                                boxed = duration;
                                break durationDone;
                            }
                            break durationMissing;
                        } else {
                            break durationMissing;
                        }
                    }
                    boxed = null;
                }
                Intrinsics.checkNotNull(boxed);
                final long longValue = boxed;
                final Player positionPlayer = this$0.player;
                positionDone:
                {
                    positionMissing:
                    {
                        if (positionPlayer != null) {
                            Long currentPosition = positionPlayer.getCurrentPosition();
                            if (currentPosition != null) {
                                boxed = currentPosition;
                                break positionDone;
                            }
                            break positionMissing;
                        } else {
                            break positionMissing;
                        }
                    }
                    boxed = null;
                }
                Intrinsics.checkNotNull(boxed);
                // The seek bar shows the position as a percentage of the duration, and the text
                // shows the remaining time: position 30000 ms of 120000 ms gives progress 25 and
                // formats 90000 ms.
                this$0.currentPosition = boxed;
                ((SeekBar) this$0.getCachedView( ViewIds2.videoProgressSeekBar)).setProgress((int) (this$0.currentPosition / (float) longValue * 100));
                ((TextView) this$0.getCachedView( ViewIds2.videoDurationTextView)).setText(DurationFormatter.INSTANCE.format(longValue - this$0.currentPosition, false));
                final Player player2 = this$0.player;
                // The refresh reposts itself every 20 ms only while the player reports playing, so
                // a pause stops the loop after the current update.
                if (player2 != null && player2.isPlaying()) {
                    this$0.progressHandler.postDelayed(this$0.progressRunnable, 20L);
                }
                return;
            }
            default: {
                final MediaPreviewFragment2 this$0 = this.instance;
                final int startIndex = MediaPreviewFragment2.START_INDEX;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final ImageView playImageView = (ImageView) this$0.getCachedView( ViewIds2.playImageView);
                // checkNotNullExpressionValue makes sure the cached view lookup returned a view
                // before it is disabled.
                Intrinsics.checkNotNullExpressionValue(playImageView, "playImageView");
                ViewExtensionsKt.disableView(playImageView);
                this$0.launchInScope(new SearchResultPreviewCoroutine(this$0, null));
                return;
            }
        }
    }

    /**
     * Selects the branch in run: 0 for the progress refresh, any other value for the play action.
     */
    public final int symbol;

    public PlaybackTask2(final MediaPreviewFragment2 instance, final int symbol) {
        this.symbol = symbol;
        this.instance = instance;
    }

    public final MediaPreviewFragment2 instance;
}
