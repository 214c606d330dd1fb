/*
 * Immutable value event carrying the child ids, the upload record and the media. All three must be
 * non-null at construction, and equality, hashing and the text form are all derived from these
 * three fields in that order.
 */
package unnamed;

import com.netease.boo.model.Media;
import com.netease.boo.model.UploadMedia;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MediaUploadSuccessEvent extends UploadEvent {
    public final List<String> childIds;
    public final UploadMedia uploadMedia;
    public final Media media;

    public MediaUploadSuccessEvent(List<String> childIds, UploadMedia uploadMedia, Media media) {
        super(null);
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        Intrinsics.checkNotNullParameter(uploadMedia, "uploadMedia");
        Intrinsics.checkNotNullParameter(media, "media");
        this.childIds = childIds;
        this.uploadMedia = uploadMedia;
        this.media = media;
    }

    public boolean equals(Object o) {
        // The same instance is equal at once; otherwise the other object must be this type and
        // every field must match under the null-safe areEqual.
        if (this != o) {
            if (!(o instanceof MediaUploadSuccessEvent)) {
                return false;
            }
            MediaUploadSuccessEvent mediaUploadSuccessEvent = (MediaUploadSuccessEvent) o;
            if (!Intrinsics.areEqual(this.childIds, mediaUploadSuccessEvent.childIds)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.uploadMedia, mediaUploadSuccessEvent.uploadMedia)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.media, mediaUploadSuccessEvent.media)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        List<String> list = this.childIds;
        // Each field's hash is folded in with factor 31: for field hashes 1, 2 and 3 the result is
        // (1*31+2)*31+3 = 1026, and int overflow wraps silently.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        UploadMedia uploadMedia = this.uploadMedia;
        int hashCode2 = (hashCode + (uploadMedia != null ? uploadMedia.hashCode() : 0)) * 31;
        Media media = this.media;
        return hashCode2 + (media != null ? media.hashCode() : 0);
    }

    public String toString() {
        List<String> list = this.childIds;
        UploadMedia uploadMedia = this.uploadMedia;
        Media media = this.media;
        return "MediaUploadSuccessEvent(childIds=" + list + ", uploadMedia=" + uploadMedia + ", media=" + media + ")";
    }
}
