/*
 * Value holder for media waiting to be loaded: a url, a media id and a thumbnail token, plus a
 * mutable loaded flag. equals, hashCode and toString use only the three strings, so loaded can
 * change without affecting equality or the hash.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MediaInfoForLoading {

    public final String url;
    public final String mediaId;
    public final String thumbnailToken;
    /**
     * Not final and left out of equals and hashCode, so changing it keeps the object's hash stable
     * inside sets and maps.
     */
    public boolean loaded;

    public MediaInfoForLoading(String url, String mediaId, String thumbnailToken) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        Intrinsics.checkNotNullParameter(thumbnailToken, "thumbnailToken");
        this.url = url;
        this.mediaId = mediaId;
        this.thumbnailToken = thumbnailToken;
    }

    // Bit 4 of the mask selects an empty thumbnail token as default.
    public MediaInfoForLoading(String url, String mediaId, String thumbnailToken, int mask) {
        // Only bit 4 is tested. For example, mask 4 or 5 replaces the given token with "", while
        // mask 3 keeps it.
        this(url, mediaId, (mask & 4) != 0 ? "" : thumbnailToken);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MediaInfoForLoading)) return false;
        MediaInfoForLoading o = (MediaInfoForLoading) other;
        if (!Intrinsics.areEqual(this.url, o.url)) return false;
        if (!Intrinsics.areEqual(this.mediaId, o.mediaId)) return false;
        if (!Intrinsics.areEqual(this.thumbnailToken, o.thumbnailToken)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based combination of the three string hashes, covering exactly the fields
        // that equals compares.
        int result = url.hashCode();
        result = 31 * result + mediaId.hashCode();
        result = 31 * result + thumbnailToken.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String url = this.url;
        String mediaId = this.mediaId;
        String thumbnailToken = this.thumbnailToken;
        return "MediaInfoForLoading(url=" + url + ", mediaId=" + mediaId + ", thumbnailToken=" + thumbnailToken + ")";
    }
}
