/*
 * configure accepts a DRM session, data and a session id and does nothing with them.
 */
package unnamed;

public final class DrmHelper {

    public static void configure(com.google.android.exoplayer2.drm.i drmSession, byte[] data, tz1 sessionId) {
        // 无操作
    }
}
