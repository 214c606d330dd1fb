/*
 * Image-loading key that can be built either from a URL object or from a non-empty string plus
 * headers. The cache key is the string if one was given, otherwise the URL's text. equals,
 * hashCode and toString derive from that key, with equals and hashCode also using the headers,
 * while the disk-cache digest uses the key bytes alone. toURL percent-encodes the key text once
 * and caches both the encoded string and the resulting URL.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Objects;

public class GlideUrl implements DigestUpdater {
    public final URL url;
    public final String stringUrl;
    public final Headers headers;
    public String safeStringUrl;
    public URL safeUrl;
    /**
     * Key bytes computed on first digest use and reused afterwards. volatile makes a stored array
     * visible to other threads.
     */
    public volatile byte[] cacheKeyBytes;
    /**
     * Lazily computed hash in which 0 means not yet computed, so a key whose hash is 0 is
     * recomputed on every call.
     */
    public int hash;

    public GlideUrl(URL url) {
        Headers defaultHeaders = Headers.DEFAULT;
        Objects.requireNonNull(url, "Argument must not be null");
        this.url = url;
        this.stringUrl = null;
        Objects.requireNonNull(defaultHeaders, "Argument must not be null");
        this.headers = defaultHeaders;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        if (this.cacheKeyBytes == null) {
            this.cacheKeyBytes = getCacheKey().getBytes(DigestUpdater.CHARSET);
        }
        messageDigest.update(this.cacheKeyBytes);
    }

    public String getCacheKey() {
        String str = this.stringUrl;
        if (str == null) {
            URL url = this.url;
            Objects.requireNonNull(url, "Argument must not be null");
            str = url.toString();
        }
        return str;
    }

    public URL toURL() throws MalformedURLException {
        if (this.safeUrl == null) {
            if (TextUtils.isEmpty(this.safeStringUrl)) {
                String str = this.stringUrl;
                if (TextUtils.isEmpty(str)) {
                    URL url = this.url;
                    Objects.requireNonNull(url, "Argument must not be null");
                    str = url.toString();
                }
                // Escapes only characters outside the allowed set. '%' is allowed, so existing
                // escapes in the text are not encoded a second time.
                this.safeStringUrl = Uri.encode(str, "@#&=*+-_.,:!?()/~'%;$");
            }
            this.safeUrl = new URL(this.safeStringUrl);
        }
        return this.safeUrl;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof GlideUrl)) {
            return false;
        }
        GlideUrl other = (GlideUrl) obj;
        if (!getCacheKey().equals(other.getCacheKey()) || !this.headers.equals(other.headers)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        if (this.hash == 0) {
            int hashCode = getCacheKey().hashCode();
            this.hash = hashCode;
            // Combined as 31 * keyHash + headersHash.
            this.hash = this.headers.hashCode() + (hashCode * 31);
        }
        return this.hash;
    }

    public String toString() {
        return getCacheKey();
    }

    /**
     * Rejects null or empty text with IllegalArgumentException; the headers are checked only for
     * non-empty text.
     */
    public GlideUrl(String str, Headers headers) {
        this.url = null;
        if (!TextUtils.isEmpty(str)) {
            this.stringUrl = str;
            Objects.requireNonNull(headers, "Argument must not be null");
            this.headers = headers;
            return;
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }
}
