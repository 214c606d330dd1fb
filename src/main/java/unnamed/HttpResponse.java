/*
 * Holds one HTTP response's status code, status message, header map and body bytes. It offers a
 * case-insensitive header lookup and value-style equals, hashCode and toString over all four
 * fields.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class HttpResponse {
    public final int statusCode;
    public final String statusMessage;
    public final Map<String, List<String>> headers;
    public final byte[] data;

    public HttpResponse(int statusCode, String statusMessage, Map<String, ? extends List<String>> headers, byte[] data) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        // The cast only changes the static type, so no copy is made and the caller's map is stored
        // itself.
        this.headers = (Map<String, List<String>>) (Map) headers;
        this.data = data;
    }

    /**
     * Lowercases both the key and name with Locale.ROOT, so "Content-Type" matches "content-type"
     * whatever the device locale. Returns the first matching entry's list in map iteration order,
     * or null when none matches. A null key never matches, and name must be non-null.
     */
    public final List<String> getHeaderValues(String name) {
        for (Map.Entry<String, List<String>> entry : this.headers.entrySet()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            String s1 = null;
            if (key != null) {
                s1 = key.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(s1, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }
            String s2 = name.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(s2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            if (Intrinsics.areEqual(s1, s2)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpResponse)) {
            return false;
        }
        HttpResponse httpResponse = (HttpResponse) obj;
        if (this.statusCode != httpResponse.statusCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.statusMessage, httpResponse.statusMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.headers, httpResponse.headers)) {
            return false;
        }
        if (Intrinsics.areEqual(this.data, httpResponse.data)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes statusCode and statusMessage through combineHash, then folds in the headers' hash
        // and the content hash of data, scaling by 31 at each step.
        return Arrays.hashCode(this.data) + ((this.headers.hashCode() + HashUtil.combineHash(this.statusMessage, this.statusCode * 31, 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Response(statusCode=");
        builder.append(this.statusCode);
        builder.append(", statusMessage=");
        builder.append(this.statusMessage);
        builder.append(", headers=");
        builder.append(this.headers);
        builder.append(", data=");
        // Arrays.toString prints the byte values, for example [72, 105], instead of the array's
        // identity.
        builder.append(Arrays.toString(this.data));
        builder.append(')');
        return builder.toString();
    }
}
