/*
 * Immutable upload event that pairs a list of upload media with a single upload state. Equality,
 * hashing and the string form are all value-based over both fields, so two events built from equal
 * lists and the same state compare equal.
 */
package unnamed;

import com.netease.boo.model.UploadMedia;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BatchUpdateUploadStateEvent extends UploadEvent {

    public final List<UploadMedia> uploadMediaList;
    public final UploadState uploadState;

    public BatchUpdateUploadStateEvent(List<UploadMedia> uploadMediaList, UploadState uploadState) {
        // The base constructor gets null, and the null checks come only after it because a Java
        // constructor must call super first.
        super(null);
        Intrinsics.checkNotNullParameter(uploadMediaList, "uploadMediaList");
        Intrinsics.checkNotNullParameter(uploadState, "uploadState");
        this.uploadMediaList = uploadMediaList;
        this.uploadState = uploadState;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BatchUpdateUploadStateEvent)) return false;
        BatchUpdateUploadStateEvent o = (BatchUpdateUploadStateEvent) other;
        if (!Intrinsics.areEqual(this.uploadMediaList, o.uploadMediaList)) return false;
        // The state is compared by identity (!=), while the list is compared element by element
        // through areEqual.
        if (this.uploadState != o.uploadState) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = uploadMediaList.hashCode();
        // Combines the two field hashes with multiplier 31, so list hash h1 and state hash h2 give
        // 31*h1+h2. Equal events therefore hash alike.
        result = 31 * result + uploadState.hashCode();
        return result;
    }

    @Override
    public String toString() {
        List<UploadMedia> uploadMediaList = this.uploadMediaList;
        UploadState uploadState = this.uploadState;
        return "BatchUpdateUploadStateEvent(uploadMediaList=" + uploadMediaList + ", uploadState=" + uploadState + ")";
    }
}
