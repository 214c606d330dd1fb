/*
 * Player control contract built on SelectionState: stop, pause, reset and release, speed and mute
 * settings, the current item and count. It also nests an empty Callback marker interface and a
 * Params value naming a track group, track ids and flags.
 */
package unnamed;

public interface PlayerControl extends SelectionState {
    void stop();
    VideoFormat getCurrentItem();
    int getCount();
    void setSpeed(float f);
    void setMuted(boolean muted);
    void pause();
    void reset();
    void release();

    interface Callback {
    }

    final class Params {
        public final MediaTrackGroup target;
        public final int[] ids;
        public final int flags;

        /**
         * The varargs form always sets flags to 0.
         */
        public Params(MediaTrackGroup target, int... ids) {
            this.target = target;
            // The caller's array is stored by reference, so later changes to it show through
            // Params.
            this.ids = ids;
            this.flags = 0;
        }

        public Params(MediaTrackGroup target, int[] ids, int flags) {
            this.target = target;
            this.ids = ids;
            this.flags = flags;
        }
    }
}
