/*
 * Filter value made of an optional media type, where null means no type, and a my-like flag, with
 * value equality, hashing and toString.
 */
package unnamed;

import com.netease.boo.model.MediaType;

public final class MediaFilterType {

    public MediaType mediaType = null;
    public boolean myLike = false;

    public MediaFilterType() {
        this((MediaType) null, false, 3);
    }

    /**
     * Bit mask in the default-argument style: bit 1 forces mediaType to null and bit 2 forces
     * myLike to false. For example, (t, true, 2) yields mediaType t and myLike false; the no-arg
     * constructor passes 3 to default both.
     */
    public MediaFilterType(MediaType mediaType, boolean z, int i) {
        mediaType = (i & 1) != 0 ? null : mediaType;
        z = (i & 2) != 0 ? false : z;
        this.mediaType = mediaType;
        this.myLike = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaFilterType)) {
            return false;
        }
        MediaFilterType mediaFilterType = (MediaFilterType) obj;
        // Media types are compared by reference identity.
        if (this.mediaType != mediaFilterType.mediaType) {
            return false;
        }
        if (this.myLike == mediaFilterType.myLike) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int m;
        MediaType mediaType = this.mediaType;
        if (mediaType == null) {
            m = 0;
        } else {
            m = mediaType.hashCode();
        }
        // Hash is the media type's hash (0 when null) times 31, plus 1 when myLike is true.
        int i = m * 31;
        boolean z = this.myLike;
        if (z) {
            return i + 1;
        }
        return i + (z ? 1 : 0);
    }

    public String toString() {
        MediaType mediaType = this.mediaType;
        boolean z = this.myLike;
        return "MediaFilterType(mediaType=" + mediaType + ", myLike=" + z + ")";
    }
}
