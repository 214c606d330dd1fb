/*
 * IOException for a failed HTTP read that wraps the cause and keeps the request's data spec and
 * the response header map for whoever catches it.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class HttpDataSourceException extends IOException {

    public final DataSpec dataSpec;

    public final Map<String, List<String>> responseHeaders;

    public HttpDataSourceException(DataSpec dataSpec, Uri uri, Map<String, List<String>> responseHeaders, long bytesLoaded, Throwable cause) {
        super(cause);
        this.dataSpec = dataSpec;
        this.responseHeaders = responseHeaders;
    }
}
