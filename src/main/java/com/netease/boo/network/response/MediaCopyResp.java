/*
 * Immutable wrapper around the per-media results of a copy request, read from the JSON key res by
 * MediaCopyRespJsonAdapter. Its equality and hash code are those of the list alone.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;

@JsonClass(generateAdapter = true)
public final class MediaCopyResp {
    public final List<MediaItemCopyRes> res;
    /**
     * A null list throws from the Kotlin intrinsic; the given list is kept as it is, without
     * copying.
     */
    public MediaCopyResp(@Json(name = "res") final List<MediaItemCopyRes> res) {
        Intrinsics.checkNotNullParameter(res, "res");
        this.res = res;
    }

    public final MediaCopyResp copy(@Json(name = "res") final List<MediaItemCopyRes> res) {
        Intrinsics.checkNotNullParameter(res, "res");
        return new MediaCopyResp(res);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaCopyResp)) {
            return false;
        }
        final MediaCopyResp other = (MediaCopyResp) o;
        if (!Intrinsics.areEqual(res, other.res)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return res.hashCode();
    }

    @Override
    public String toString() {
        // Passes the prefix, the list and a closing parenthesis to TextJoiner.join.
        return TextJoiner.join("MediaCopyResp(res=", res, ")");
    }
}
