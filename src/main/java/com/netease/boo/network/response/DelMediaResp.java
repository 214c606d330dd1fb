/*
 * Holds a list of DelMedia entries together with two cursor strings read from the keys
 * cursor_to_EARLIEST and cursor_to_LATEST. Only the list is required: the constructor and copy
 * null-check it, while either cursor may be null. equals and hashCode handle the null cursors.
 * DelMediaRespJsonAdapter creates and writes these objects.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.server.DelMedia;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter = true)
public final class DelMediaResp {

    public final String cursorToEarliest;

    public final String cursorToLatest;

    public final List<DelMedia> delMediaList;

    /**
     * The cursors are accepted as given, null included. Only delMediaList is checked, so a null
     * list fails here rather than later.
     */
    public DelMediaResp(@Json(name = "cursor_to_EARLIEST") final String cursorToEarliest,
                        @Json(name = "cursor_to_LATEST") final String cursorToLatest,
                        @Json(name = "media") final List<DelMedia> delMediaList) {
        Intrinsics.checkNotNullParameter(delMediaList, "delMediaList");
        this.cursorToEarliest = cursorToEarliest;
        this.cursorToLatest = cursorToLatest;
        this.delMediaList = delMediaList;
    }

    /**
     * Returns a new instance and needs every argument supplied. The list reference is passed on as
     * is, so the copy and the caller share the same list object.
     */
    public final DelMediaResp copy(@Json(name = "cursor_to_EARLIEST") final String cursorToEarliest,
                                   @Json(name = "cursor_to_LATEST") final String cursorToLatest,
                                   @Json(name = "media") final List<DelMedia> delMediaList) {
        Intrinsics.checkNotNullParameter(delMediaList, "delMediaList");
        return new DelMediaResp(cursorToEarliest, cursorToLatest, delMediaList);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DelMediaResp)) {
            return false;
        }
        final DelMediaResp delMediaResp = (DelMediaResp) other;
        // areEqual treats two null cursors as equal. The lists are compared with their own equals.
        if (!Intrinsics.areEqual(this.cursorToEarliest, delMediaResp.cursorToEarliest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cursorToLatest, delMediaResp.cursorToLatest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.delMediaList, delMediaResp.delMediaList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null cursor counts as 0. With both cursors null and an empty list, the result is (0 *
        // 31 + 0) * 31 + 1 = 1, since an empty List hashes to 1.
        final String cursorToEarliest = this.cursorToEarliest;
        int hashCode;
        if (cursorToEarliest == null) {
            hashCode = 0;
        } else {
            hashCode = cursorToEarliest.hashCode();
        }
        final String cursorToLatest = this.cursorToLatest;
        int hashCode2;
        if (cursorToLatest == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = cursorToLatest.hashCode();
        }
        return (hashCode * 31 + hashCode2) * 31 + this.delMediaList.hashCode();
    }

    @Override
    public String toString() {
        final String cursorToEarliest = this.cursorToEarliest;
        final String cursorToLatest = this.cursorToLatest;
        final List<DelMedia> delMediaList = this.delMediaList;
        // The list is appended through StringBuilder.append, which uses the list's own toString.
        final StringBuilder sb = StringConcatenator.concatenate("DelMediaResp(cursorToEarliest=", cursorToEarliest, ", cursorToLatest=", cursorToLatest, ", delMediaList=");
        sb.append(delMediaList);
        sb.append(")");
        return sb.toString();
    }
}
