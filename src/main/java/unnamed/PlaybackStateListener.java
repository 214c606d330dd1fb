/*
 * Renderer wakeup callback. A wakeup posts message 2 to the player's handler, and a sleep with a
 * cached position of at least 2000 sets the player's sleepRequested flag.
 */
package unnamed;

public class PlaybackStateListener implements Renderer.WakeupListener {

    public final PlayerMessageHandler player;

    public PlaybackStateListener(final PlayerMessageHandler player) {
        this.player = player;
    }

    @Override
    public void onWakeup() {
        player.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSleep(long cachedPositionMs) {
        // Below the threshold, for example 1500, nothing changes.
        if(cachedPositionMs >= 2000) {
            player.sleepRequested = true;
        }
    }

}
