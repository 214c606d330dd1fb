/*
 * Immutable response carrying a list of Media, read from the JSON key media by
 * MediaListRespJsonAdapter. equals and hashCode compare only that list.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.Media;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;

@JsonClass(generateAdapter = true)
public final class MediaListResp {
    public final List<Media> mediaList;
    /**
     * The list must be non-null, or the Kotlin intrinsic throws; it is kept as passed rather than
     * copied.
     */
    public MediaListResp(@Json(name = "media") final List<Media> mediaList) {
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
        this.mediaList = mediaList;
    }

    /**
     * Returns a new instance around the given list; nothing is taken from this object.
     */
    public final MediaListResp copy(@Json(name = "media") final List<Media> mediaList) {
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
        return new MediaListResp(mediaList);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaListResp)) {
            return false;
        }
        final MediaListResp other = (MediaListResp) o;
        if (!Intrinsics.areEqual(mediaList, other.mediaList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return mediaList.hashCode();
    }

    @Override
    public String toString() {
        // Passes the prefix, the list and a closing parenthesis to TextJoiner.join.
        return TextJoiner.join("MediaListResp(mediaList=", mediaList, ")");
    }
}
