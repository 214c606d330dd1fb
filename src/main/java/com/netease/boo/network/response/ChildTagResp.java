/*
 * Immutable value pairing a child id string, read from child_id, with the list of TagResp entries
 * under tags; ChildTagRespJsonAdapter creates and writes it, and both fields must be non-null.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ChildTagResp {

    public final String childId;

    public final List<TagResp> tags;

    /**
     * The tags list is stored as passed, not copied, so changes made through another reference to
     * it show up here and in equals and hashCode.
     */
    public ChildTagResp(@Json(name = "child_id") String childId, @Json(name = "tags") List<TagResp> tags) {
        Intrinsics.checkNotNullParameter(childId, "childId");
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.childId = childId;
        this.tags = tags;
    }

    public final ChildTagResp copy(@Json(name = "child_id") String childId, @Json(name = "tags") List<TagResp> tags) {
        Intrinsics.checkNotNullParameter(childId, "childId");
        Intrinsics.checkNotNullParameter(tags, "tags");
        return new ChildTagResp(childId, tags);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChildTagResp)) return false;
        ChildTagResp that = (ChildTagResp) other;
        if (!Intrinsics.areEqual(this.childId, that.childId)) return false;
        if (!Intrinsics.areEqual(this.tags, that.tags)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Field-based hash: childId's hash times 31, plus the list's hash, which depends on every
        // TagResp element.
        int result = childId.hashCode();
        result = 31 * result + tags.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ChildTagResp(childId=" + childId + ", tags=" + tags + ")";
    }
}
