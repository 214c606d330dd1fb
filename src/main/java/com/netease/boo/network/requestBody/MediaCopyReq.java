/*
 * Immutable request value holding a list of media ids and a list of target child ids, serialized
 * under media_ids and to_child_ids. equals and hashCode are based on both lists.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MediaCopyReq {
    public final List<String> mediaIds;
    public final List<String> childIds;

    /**
     * Stores the given list references without copying them. Any later change a caller makes to
     * those lists shows through this object and alters its equals and hashCode results.
     */
    public MediaCopyReq(@Json(name = "media_ids") List<String> mediaIds, @Json(name = "to_child_ids") List<String> childIds) {
        Intrinsics.checkNotNullParameter(mediaIds, "mediaIds");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        this.mediaIds = mediaIds;
        this.childIds = childIds;
    }

    public final MediaCopyReq copy(@Json(name = "media_ids") List<String> mediaIds, @Json(name = "to_child_ids") List<String> childIds) {
        Intrinsics.checkNotNullParameter(mediaIds, "mediaIds");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        return new MediaCopyReq(mediaIds, childIds);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaCopyReq)) {
            return false;
        }
        MediaCopyReq mediaCopyReq = (MediaCopyReq) obj;
        // Comparison relies on List.equals, so both lists must hold equal elements in the same
        // order.
        if (!Intrinsics.areEqual(this.mediaIds, mediaCopyReq.mediaIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.childIds, mediaCopyReq.childIds)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.mediaIds.hashCode();
        // hash(mediaIds) * 31 + hash(childIds), matching the two fields that equals compares.
        return this.childIds.hashCode() + (hashCode * 31);
    }

    @Override
    public String toString() {
        return "MediaCopyReq(mediaIds=" + this.mediaIds + ", childIds=" + this.childIds + ")";
    }
}
