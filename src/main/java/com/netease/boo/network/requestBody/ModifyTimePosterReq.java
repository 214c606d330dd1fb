/*
 * Immutable request body carrying a poster id, a list of media entries and a template id,
 * serialized under the JSON keys poster_id, media_info and tmp_id, with a generated Moshi adapter
 * requested by the annotation. The constructor rejects null for each argument, and equality,
 * hashing and the text form cover all three fields.
 */
package com.netease.boo.network.requestBody;

import com.netease.boo.model.server.timeposter.TimePoster;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringAppender;
@JsonClass(generateAdapter = true)
public final class ModifyTimePosterReq {
    public final String posterId;

    /**
     * Stored as the caller's list reference, so later changes to that list show through this
     * object.
     */
    public final List<TimePoster.MediaInfo> mediaInfoList;

    public final String templateId;

    public ModifyTimePosterReq(@Json(name = "poster_id") String posterId, @Json(name = "media_info") List<TimePoster.MediaInfo> mediaInfoList, @Json(name = "tmp_id") String templateId) {
        Intrinsics.checkNotNullParameter(posterId, "posterId");
        Intrinsics.checkNotNullParameter(mediaInfoList, "mediaInfoList");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        this.posterId = posterId;
        this.mediaInfoList = mediaInfoList;
        this.templateId = templateId;
    }

    /**
     * Builds a new instance only from the given arguments; nothing is taken from this object's
     * fields.
     */
    public final ModifyTimePosterReq copy(@Json(name = "poster_id") String posterId, @Json(name = "media_info") List<TimePoster.MediaInfo> mediaInfoList, @Json(name = "tmp_id") String templateId) {
        Intrinsics.checkNotNullParameter(posterId, "posterId");
        Intrinsics.checkNotNullParameter(mediaInfoList, "mediaInfoList");
        Intrinsics.checkNotNullParameter(templateId, "templateId");
        return new ModifyTimePosterReq(posterId, mediaInfoList, templateId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ModifyTimePosterReq)) {
            return false;
        }
        ModifyTimePosterReq modifyTimePosterReq = (ModifyTimePosterReq) obj;
        // Fields are compared in declaration order with null-safe equality, stopping at the first
        // difference.
        return Intrinsics.areEqual(this.posterId, modifyTimePosterReq.posterId) && Intrinsics.areEqual(this.mediaInfoList, modifyTimePosterReq.mediaInfoList) && Intrinsics.areEqual(this.templateId, modifyTimePosterReq.templateId);
    }

    @Override
    public int hashCode() {
        // Passes the list, posterId's hash times 31, and 31 to combineHash, then adds templateId's
        // hash; the fields are non-null by construction, so no null guard is needed.
        return this.templateId.hashCode() + HashUtil.combineHash(this.mediaInfoList, this.posterId.hashCode() * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append("ModifyTimePosterReq(posterId=");
        builder.append(this.posterId);
        builder.append(", mediaInfoList=");
        builder.append(this.mediaInfoList);
        builder.append(", templateId=");
        return StringAppender.kindaRetrieveBatteryLevel(builder, this.templateId, ")");
    }
}
