/*
 * Callbacks for server-pushed streams, one method for each event, all keyed by stream id: request
 * headers, response headers with a last flag, data with a byte count and last flag, and reset with
 * an error code. DEFAULT_HANDLER is a shared NoPushObserver instance.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import okio.BufferedSource;

public interface PushStreamHandler {
    PushStreamHandler DEFAULT_HANDLER = new NoPushObserver();

    boolean onPushRequest(int streamId, List<HeaderEntry> requestHeaders);

    boolean onPushHeaders(int streamId, List<HeaderEntry> responseHeaders, boolean last);

    /**
     * Declared to throw IOException because implementations work with the buffered source.
     */
    boolean onPushData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException;

    void onPushReset(int streamId, StreamErrorCode errorCode);
}
