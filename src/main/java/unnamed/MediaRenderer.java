/*
 * Declares a playback component: whether to start playback or keep loading, the start, reset, stop
 * and release lifecycle, a position query and an Allocator accessor.
 */
package unnamed;

public interface MediaRenderer {
    boolean shouldStartPlayback(long positionUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs);
    boolean shouldContinueLoading(long positionUs, long bufferedDurationUs, float playbackSpeed);
    boolean isSourceReady();

    void start(Renderer[] renderers, TrackGroupSet mediaPeriod, PlayerControl[] loadControl);
    void resetPosition();
    void stop();
    void release();

    long getPositionUs();

    Allocator getMediaClock();
}
