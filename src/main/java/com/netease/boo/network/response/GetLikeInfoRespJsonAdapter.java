/*
 * Converts GetLikeInfoResp to and from JSON with Moshi. The constructor gets a List<LikeInfo>
 * adapter and a key table holding only likes. fromJson reads that key, skips any other, and
 * requires a non-null value. toJson writes an object with the single key likes.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.LikeInfo;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class GetLikeInfoRespJsonAdapter extends JsonAdapter {

    private final JsonReader.Options options;

    /**
     * Each array element is read and written by whatever adapter Moshi supplies for LikeInfo.
     */
    private final JsonAdapter<List<LikeInfo>> listOfLikeInfoAdapter;

    public GetLikeInfoRespJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options of = JsonReader.Options.of("likes");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"likes\")");
        this.options = of;
        final JsonAdapter<List<LikeInfo>> adapter = moshi.adapter(Types.newParameterizedType(List.class, LikeInfo.class), EmptySet.INSTANCE, "likeInfoList");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026(),\n      \"likeInfoList\")");
        this.listOfLikeInfoAdapter = adapter;
    }

    @Override
    public Object fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Named set but holds the list. It remains null until likes is read, and a repeated likes
        // key replaces the earlier list.
        List<LikeInfo> set = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1: {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                case 0: {
                    set = this.listOfLikeInfoAdapter.fromJson(jsonReader);
                    // A null value under likes fails immediately rather than waiting for the
                    // missing-key check after the loop.
                    if (set == null) {
                        throw Util.unexpectedNull("likeInfoList", "likes", jsonReader);
                    }
                    continue;
                }
            }
        }
        jsonReader.endObject();
        // For {} or an object with only other keys, this reports likes as missing.
        if (set == null) {
            throw Util.missingProperty("likeInfoList", "likes", jsonReader);
        }
        return new GetLikeInfoResp(set);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object o) throws IOException {
        final GetLikeInfoResp value = (GetLikeInfoResp) o;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("likes");
        this.listOfLikeInfoAdapter.toJson(jsonWriter, value.likeInfoList);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(GetLikeInfoResp)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(GetLikeInfoResp)";
    }
}
