/*
 * Reports playback parameters and position from either an attached renderer clock or an internal
 * PlaybackClock built from the supplied Clock. A parameter write goes to the renderer clock first,
 * and the value that clock then reports is copied into the standalone clock, so the two agree.
 */
package unnamed;

import java.util.Objects;

final public class DefaultMediaClock implements MediaClock {
    final public PlaybackParametersListener listener;
    final public PlaybackClock standaloneClock;
    public Renderer rendererHolder;
    public MediaClock rendererClock;
    public boolean isUsingStandaloneClock;
    public boolean rendererClockStarted;

    public interface PlaybackParametersListener {
    }

    public DefaultMediaClock(
            PlaybackParametersListener listener,
            Clock clock
    ){
        this.listener = listener;
        standaloneClock = new PlaybackClock(clock);
        isUsingStandaloneClock = true;
    }

    @Override
    public PlaybackParameters getPlaybackParameter(){
        // The choice depends on whether a renderer clock is attached, not on
        // isUsingStandaloneClock.
        return rendererClock == null? standaloneClock.playbackParameters : rendererClock.getPlaybackParameter();
    }

    @Override
    public void setPlaybackParameter(PlaybackParameters playbackParameters){
        if(rendererClock != null){
            rendererClock.setPlaybackParameter(playbackParameters);
            playbackParameters = rendererClock.getPlaybackParameter();
        }
        standaloneClock.setPlaybackParameter(playbackParameters);
    }

    @Override
    public long getPositionUs(){
        // If the flag is false while no renderer clock is attached, requireNonNull throws
        // NullPointerException.
        return isUsingStandaloneClock? standaloneClock.getPositionUs() : Objects.requireNonNull(rendererClock).getPositionUs();
    }
}
