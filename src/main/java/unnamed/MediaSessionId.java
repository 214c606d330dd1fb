/*
 * Wraps an Android LogSessionId in a nested holder that is only used on SDK 31 and later; below
 * SDK 31 the no-argument constructor leaves the holder null.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import java.util.Objects;

public final class MediaSessionId {

    public final SessionIdHolder holder;

    public MediaSessionId(LogSessionId sessionId) {
        holder = new SessionIdHolder(sessionId);
    }

    public LogSessionId getSessionId() {
        // Throws NullPointerException for instances made by the no-argument constructor, which
        // leave the holder null.
        return Objects.requireNonNull(holder).sessionId;
    }


    static {
        // Below SDK 31 this builds a holder-less instance; on 31 or later it loads SessionIdHolder
        // and its NONE constant instead.
        if (AudioUtil.SDK_INT < 31) {
            new MediaSessionId();
        } else {
            // Reading NONE initializes the holder class.
            SessionIdHolder none = SessionIdHolder.NONE;
        }
    }

    public MediaSessionId() {
        holder = null;
        // This constructor is only valid below SDK 31; on newer SDKs checkState rejects it.
        Preconditions.checkState(AudioUtil.SDK_INT < 31);
    }


    public static final class SessionIdHolder {


        public static final SessionIdHolder NONE = new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);


        public final LogSessionId sessionId;

        public SessionIdHolder(LogSessionId sessionId) {
            this.sessionId = sessionId;
        }
    }
}
