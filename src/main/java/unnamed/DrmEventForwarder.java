/*
 * Forwards MediaDrm events to a Handler reached through the listener. Each event becomes a message
 * whose what is the event code and whose obj is the session id, so it is handled on that handler's
 * thread; the extra and data values are not passed on.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

import java.util.Objects;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final com.google.android.exoplayer2.drm.j source;
    public final com.google.android.exoplayer2.drm.i.b listener;

    // Posts the DRM event to the session manager's handler.
    @Override
    public final void onEvent(MediaDrm drm, byte[] sessionId, int event, int extra, byte[] data) {
        com.google.android.exoplayer2.drm.j source = this.source;
        com.google.android.exoplayer2.drm.i.b listener = this.listener;
        Objects.requireNonNull(source);
        // This cast requires the listener to be a b_2 instance.
        Handler handler = ((com.google.android.exoplayer2.drm.b.b_2) listener).this$0.y;
        Objects.requireNonNull(handler);
        handler.obtainMessage(event, sessionId).sendToTarget();
    }

    public DrmEventForwarder(com.google.android.exoplayer2.drm.j source, com.google.android.exoplayer2.drm.i.b listener) {
        this.source = source;
        this.listener = listener;
    }
}
