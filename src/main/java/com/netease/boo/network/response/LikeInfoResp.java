/*
 * Immutable record of one like, read from and written to JSON by LikeInfoRespJsonAdapter, which
 * maps the keys like_id, add_time and media_id onto the three constructor arguments. equals,
 * hashCode and toString all cover all three fields.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
@JsonClass(generateAdapter = true)
public final class LikeInfoResp {
    public final String likeId;
    public final long addTime;
    public final String mediaId;
    /**
     * Both strings must be non-null, or the Kotlin intrinsic throws before any field is set.
     * addTime is a primitive, so it can never be null.
     */
    public LikeInfoResp(@Json(name = "like_id") final String id,
                        @Json(name = "add_time") final long addTime,
                        @Json(name = "media_id") final String mediaId) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        this.likeId = id;
        this.addTime = addTime;
        this.mediaId = mediaId;
    }

    /**
     * Builds a new instance from the three arguments alone; none of this object's fields are
     * reused.
     */
    public final LikeInfoResp copy(@Json(name = "like_id") final String id,
                                   @Json(name = "add_time") final long addTime,
                                   @Json(name = "media_id") final String mediaId) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(mediaId, "mediaId");
        return new LikeInfoResp(id, addTime, mediaId);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LikeInfoResp)) {
            return false;
        }
        final LikeInfoResp other = (LikeInfoResp) o;
        if (!Intrinsics.areEqual(likeId, other.likeId)) {
            return false;
        }
        if (addTime != other.addTime) {
            return false;
        }
        if (!Intrinsics.areEqual(mediaId, other.mediaId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Result is (likeId.hashCode() * 31 + fold(addTime)) * 31 + mediaId.hashCode(), where fold
        // XORs the high 32 bits into the low ones; e.g. addTime 4294967301 (2^32 + 5) folds to 5 ^
        // 1 = 4.
        final int result = likeId.hashCode() * 31;
        return mediaId.hashCode() + (result + (int) (addTime ^ addTime >>> 32)) * 31;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("LikeInfoResp(id=").append(likeId).append(", addTime=").append(addTime)
                .append(", mediaId=").append(mediaId).append(")").toString();
    }
}
