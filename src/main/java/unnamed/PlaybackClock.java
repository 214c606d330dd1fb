/*
 * Tracks a playback position as a base value plus the time that has passed on a TimeSource since
 * start(). While stopped, the position stays at the base. setPlaybackParameters first folds the
 * elapsed time into the base, so the new parameters apply only to time after the change.
 */
package unnamed;

public final class PlaybackClock implements Clock {
    public boolean running;
    public long baseTimeMs;
    public long startTimeMs;

    public PlaybackParameters playbackParameters;

    public final TimeSource timeSource;

    public PlaybackClock(final TimeSource timeSource) {
        this.timeSource = timeSource;
        this.playbackParameters = PlaybackParameters.d;
    }

    public void resetPosition(long endTime) {
        baseTimeMs = endTime;
        if (running) {
            // Resetting the start time while running makes the new base the position at this
            // instant.
            startTimeMs = timeSource.elapsedTimeMs();
        }
    }

    public void start() {

        if (!running) {
            final long l = timeSource.elapsedTimeMs();
            startTimeMs = l;
            running = true;
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters2) {
        if (running) {
            resetPosition(getPositionUs());
        }
        this.playbackParameters = playbackParameters2;
    }

    @Override
    public long getPositionUs() {
        long l = baseTimeMs;
        if (!running) {
            return l;
        }
        final long duration = timeSource.elapsedTimeMs() - startTimeMs;
        final PlaybackParameters playbackParameters2 = this.playbackParameters;
        // When field a is exactly 1.0, the elapsed milliseconds go through AudioUtil.msToUs;
        // otherwise the elapsed ms times field c is added. For example, with base 1000, start 500
        // and now 700, the position is 1000 + msToUs(200).
        if (playbackParameters2.a == 1.0F) {
            return l + AudioUtil.msToUs(duration);
        }
        l += duration * playbackParameters2.c;
        return l;
    }
}
