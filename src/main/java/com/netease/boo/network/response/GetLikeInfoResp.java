/*
 * Holds the LikeInfo list read from the JSON key likes, under the field name likeInfoList. The
 * constructor and copy reject null, while an empty list is allowed. Equality and hashing follow
 * the list's own equals and hashCode.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.LikeInfo;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;

@JsonClass(generateAdapter = true)
public final class GetLikeInfoResp {

    public final List<LikeInfo> likeInfoList;

    /**
     * Stores the list as given, without copying, so the caller and this object share it.
     */
    public GetLikeInfoResp(@Json(name = "likes") final List<LikeInfo> likeInfoList) {
        Intrinsics.checkNotNullParameter(likeInfoList, "likeInfoList");
        this.likeInfoList = likeInfoList;
    }

    public final GetLikeInfoResp copy(@Json(name = "likes") final List<LikeInfo> likeInfoList) {
        Intrinsics.checkNotNullParameter(likeInfoList, "likeInfoList");
        return new GetLikeInfoResp(likeInfoList);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GetLikeInfoResp)) {
            return false;
        }
        final GetLikeInfoResp getLikeInfoResp = (GetLikeInfoResp) other;
        return Intrinsics.areEqual(this.likeInfoList, getLikeInfoResp.likeInfoList);
    }

    @Override
    public int hashCode() {
        return this.likeInfoList.hashCode();
    }

    @Override
    public String toString() {
        return TextJoiner.join("GetLikeInfoResp(likeInfoList=", this.likeInfoList, ")");
    }
}
