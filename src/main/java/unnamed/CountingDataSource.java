/*
 * Wraps another ty source and forwards every call to it, changing only b and read: b records the
 * requested and then the resolved URI with its headers, and read adds up the bytes it returns.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Data source that forwards another one, keeping the URI and the response headers of the
 * latest open call and counting the total number of bytes read.
 */
public final class CountingDataSource implements ty {

    public final ty upstream;

    /**
     * Counts across every open, since nothing resets it.
     */
    public long bytesRead;
    public Uri uri;
    public Map<String, List<String>> responseHeaders;

    public CountingDataSource(ty dataSource) {
        upstream = Objects.requireNonNull(dataSource);
        uri = Uri.EMPTY;
        responseHeaders = Collections.emptyMap();
    }

    @Override
    public Map<String, List<String>> f() {
        return upstream.f();
    }

    @Override
    public void i(f03 transferListener) {
        upstream.i(Objects.requireNonNull(transferListener));
    }

    @Override
    public long b(wy dataSpec) throws IOException {
        // While the upstream b runs, uri holds the requested URI and the headers are empty, so if
        // b throws, these values remain instead of the previous open's.
        uri = dataSpec.a;
        responseHeaders = Collections.emptyMap();
        long bytesToRead = upstream.b(dataSpec);
        // After a successful open, the URI reported by k replaces the requested one; a null there
        // throws.
        uri = Objects.requireNonNull(k());
        responseHeaders = f();
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = upstream.read(buffer, offset, length);
        // -1 marks end of input and is not added to the total.
        if (bytesRead != -1) {
            this.bytesRead += bytesRead;
        }
        return bytesRead;
    }

    @Override
    public Uri k() {
        return upstream.k();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
