/*
 * Immutable value pairing a required token with an optional url. Equality, hash code and text form
 * all use both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WebJsInterfaceRequest {
    public final String token;
    public final String url;

    /**
     * A null token is rejected at once; url may be null.
     */
    public WebJsInterfaceRequest(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "token");
        this.token = str;
        this.url = str2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebJsInterfaceRequest)) {
            return false;
        }
        WebJsInterfaceRequest webJsInterfaceRequest = (WebJsInterfaceRequest) obj;
        if (!Intrinsics.areEqual(this.token, webJsInterfaceRequest.token)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, webJsInterfaceRequest.url);
    }

    public int hashCode() {
        // token hash times 31 plus the url hash, or 0 for a null url. Equal requests therefore
        // always hash alike.
        return (this.url == null ? 0 : this.url.hashCode()) + (this.token.hashCode() * 31);
    }

    public String toString() {
        return "WebJSInterfaceRequest(token=" + this.token + ", url=" + this.url + ")";
    }
}
