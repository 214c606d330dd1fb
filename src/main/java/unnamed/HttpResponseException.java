/*
 * ApiException for an HTTP response that keeps its status code and headers. The message is
 * "Response code: " followed by the code.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class HttpResponseException extends ApiException {
    public final int code;
    public final Map<String, List<String>> headers;

    public HttpResponseException(int i, String str, IOException iOException, Map<String, List<String>> map, RequestInfo requestInfo, byte[] bArr) {
        // The body bytes are not passed on and are not stored.
        super(StringHelper.concat(26, "Response code: ", i), iOException, requestInfo, 2004, 1);
        this.code = i;
        this.headers = map;
    }
}
