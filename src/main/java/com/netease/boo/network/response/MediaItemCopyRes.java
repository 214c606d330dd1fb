/*
 * Immutable result of copying one media item: the media id and the ids of the children that were
 * copied successfully. MediaItemCopyResJsonAdapter reads it from media_id and success_child_ids,
 * and MediaCopyResp holds a list of these. Both fields count in equals and hashCode.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MediaItemCopyRes {
    public final String mediaId;
    public final List<String> successChildIds;
    /**
     * Neither argument may be null, because the Kotlin intrinsic throws before any assignment. The
     * list is stored by reference.
     */
    public MediaItemCopyRes(@Json(name = "media_id") final String mediaId,
                            @Json(name = "success_child_ids") final List<String> successChildIds) {
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        Intrinsics.checkNotNullParameter(successChildIds, "successChildIds");
        this.mediaId = mediaId;
        this.successChildIds = successChildIds;
    }

    public final MediaItemCopyRes copy(@Json(name = "media_id") final String mediaId,
                                       @Json(name = "success_child_ids") final List<String> successChildIds) {
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        Intrinsics.checkNotNullParameter(successChildIds, "successChildIds");
        return new MediaItemCopyRes(mediaId, successChildIds);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaItemCopyRes)) {
            return false;
        }
        final MediaItemCopyRes other = (MediaItemCopyRes) o;
        if (!Intrinsics.areEqual(mediaId, other.mediaId)) {
            return false;
        }
        if (!Intrinsics.areEqual(successChildIds, other.successChildIds)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Result is mediaId.hashCode() * 31 + successChildIds.hashCode(); for mediaId "a" (hash
        // 97) and an empty list (hash 1) this gives 97 * 31 + 1 = 3008.
        final int result = mediaId.hashCode() * 31;
        return successChildIds.hashCode() + result;
    }

    @Override
    public String toString() {
        return "MediaItemCopyRes(mediaId=" + mediaId + ", successChildIds=" + successChildIds + ")";
    }
}
