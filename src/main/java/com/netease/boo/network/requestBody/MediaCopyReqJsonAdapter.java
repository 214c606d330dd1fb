/*
 * Converts MediaCopyReq to and from a JSON object with two required string arrays, media_ids and
 * to_child_ids. fromJson reads the keys in any order through one List<String> adapter and fails at
 * once on an explicit null. After the object ends, it fails if either key never appeared. toJson
 * writes both arrays in a fixed order with the same adapter.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaCopyReqJsonAdapter extends JsonAdapter<MediaCopyReq> {
    private final JsonReader.Options options;
    private final JsonAdapter<List<String>> listOfStringAdapter;

    public MediaCopyReqJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("media_ids", "to_child_ids");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"media_ids\", \"to_child_ids\")");
        this.options = of;
        // Types.newParameterizedType builds the List<String> type, so Moshi returns an adapter for
        // a list of strings rather than for a raw List. Both properties share this adapter.
        JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "mediaIds");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…ySet(),\n      \"mediaIds\")");
        this.listOfStringAdapter = adapter;
    }

    @Override
    public MediaCopyReq fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        List<String> mediaIds = null;
        List<String> childIds = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Unknown keys are skipped with their values. If media_ids or to_child_ids repeats,
            // the last array read replaces the earlier one.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                mediaIds = this.listOfStringAdapter.fromJson(jsonReader);
                // A JSON null for the array throws right away. An empty array [] passes this check
                // and yields an empty list.
                if (mediaIds == null) {
                    throw Util.unexpectedNull("mediaIds", "media_ids", jsonReader);
                }
            } else if (selectName == 1) {
                childIds = this.listOfStringAdapter.fromJson(jsonReader);
                if (childIds == null) {
                    throw Util.unexpectedNull("childIds", "to_child_ids", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // media_ids is checked first, so an object missing both keys reports media_ids.
        if (mediaIds == null) {
            throw Util.missingProperty("mediaIds", "media_ids", jsonReader);
        } else if (childIds != null) {
            return new MediaCopyReq(mediaIds, childIds);
        } else {
            throw Util.missingProperty("childIds", "to_child_ids", jsonReader);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, MediaCopyReq value) throws IOException {
        MediaCopyReq req = value;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null request throws NullPointerException instead of producing JSON null.
        Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("media_ids");
        this.listOfStringAdapter.toJson(jsonWriter, req.mediaIds);
        jsonWriter.name("to_child_ids");
        this.listOfStringAdapter.toJson(jsonWriter, req.childIds);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(MediaCopyReq)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(MediaCopyReq)";
    }
}
