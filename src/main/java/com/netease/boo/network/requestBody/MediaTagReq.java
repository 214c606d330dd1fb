/*
 * Immutable request body holding media ids, a child id and tags, serialized under the keys
 * media_ids, child_id and tags. equals, hashCode and toString are all built from these three
 * fields.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MediaTagReq {

    public final List<String> mediaIds;

    public final String childId;

    public final List<String> tags;

    /**
     * Stores the arguments without any checks. The generated adapter rejects null for each of the
     * three, so an instance read from JSON always has all of them set.
     */
    public MediaTagReq(@Json(name = "media_ids") List<String> mediaIds,
                       @Json(name = "child_id") String childId,
                       @Json(name = "tags") List<String> tags) {
        this.mediaIds = mediaIds;
        this.childId = childId;
        this.tags = tags;
    }

    /**
     * Returns a new instance built from the given values and leaves this one unchanged. Every
     * value must be passed.
     */
    public final MediaTagReq copy(@Json(name = "media_ids") List<String> mediaIds,
                                  @Json(name = "child_id") String childId,
                                  @Json(name = "tags") List<String> tags) {
        return new MediaTagReq(mediaIds, childId, tags);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaTagReq)) {
            return false;
        }
        final MediaTagReq mediaTagReq = (MediaTagReq) other;
        return Intrinsics.areEqual(this.mediaIds, mediaTagReq.mediaIds) &&
                Intrinsics.areEqual(this.childId, mediaTagReq.childId) && Intrinsics.areEqual(this.tags, mediaTagReq.tags);
    }

    public int hashCode() {
        // hashCode is called directly on mediaIds and tags, so both must be non-null here. childId
        // goes through combineHash. The fields are mixed with a multiplier of 31 and are the same
        // three that equals compares.
        return this.tags.hashCode() + HashUtil.combineHash(childId, this.mediaIds.hashCode() * 31, 31);
    }

    public String toString() {
        List<String> mediaIds2 = this.mediaIds;
        String childId2 = this.childId;
        List<String> tags2 = this.tags;

        StringBuilder sb = new StringBuilder();
        sb.append("MediaTagReq(mediaIds=");
        sb.append(mediaIds2);
        sb.append(", childId=");
        sb.append(childId2);
        sb.append(", tags=");
        sb.append(tags2);
        sb.append(")");
        return sb.toString();
    }
}
