/*
 * Converts DelMediaResp to and from JSON with Moshi. The constructor sets up a three-name key
 * table and one String adapter shared by both cursors. It also gets a List<DelMedia> adapter from
 * Moshi for the parameterized type. fromJson accepts the keys in any order and tolerates missing
 * or null cursors, but requires the media list. toJson writes all three keys and passes the
 * cursors to the String adapter even when they are null.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.server.DelMedia;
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

public final class DelMediaRespJsonAdapter extends JsonAdapter {

    /**
     * Positions 0, 1 and 2 correspond to the switch cases in fromJson.
     */
    private final JsonReader.Options options;

    /**
     * Used for both cursors. Unlike the list, a null read through it is kept as null.
     */
    private final JsonAdapter<String> nullableStringAdapter;

    /**
     * Built for the generic type List<DelMedia>, so each array element is read by the DelMedia
     * adapter that Moshi provides.
     */
    private final JsonAdapter<List<DelMedia>> listOfDelMediaAdapter;

    public DelMediaRespJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options of = JsonReader.Options.of("cursor_to_EARLIEST", "cursor_to_LATEST", "media");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"cursor_to_EARLIEST\",\u2026rsor_to_LATEST\", \"media\")");
        this.options = of;
        final JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "cursorToEarliest");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026et(), \"cursorToEarliest\")");
        this.nullableStringAdapter = adapter;
        final JsonAdapter<List<DelMedia>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, DelMedia.class), EmptySet.INSTANCE, "delMediaList");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP\u2026(),\n      \"delMediaList\")");
        this.listOfDelMediaAdapter = adapter2;
    }

    @Override
    public Object fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String s = null;
        String s2 = null;
        // Named set but holds the list. It stays null until the media key is read.
        List<DelMedia> set = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1: {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                // Cursors get no null check: a JSON null and an absent key both leave the cursor
                // null.
                case 0: {
                    s = this.nullableStringAdapter.fromJson(jsonReader);
                    continue;
                }
                case 1: {
                    s2 = this.nullableStringAdapter.fromJson(jsonReader);
                    continue;
                }
                case 2: {
                    set = this.listOfDelMediaAdapter.fromJson(jsonReader);
                    // A media key with a null value fails right away. An absent media key fails
                    // after the loop instead.
                    if (set == null) {
                        throw Util.unexpectedNull("delMediaList", "media", jsonReader);
                    }
                    continue;
                }
            }
        }
        jsonReader.endObject();
        // Only media is mandatory. {} fails here, while {"media":[]} yields an object with both
        // cursors null and an empty list.
        if (set == null) {
            throw Util.missingProperty("delMediaList", "media", jsonReader);
        }
        return new DelMediaResp(s, s2, set);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object o) throws IOException {
        final DelMediaResp value = (DelMediaResp) o;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("cursor_to_EARLIEST");
        this.nullableStringAdapter.toJson(jsonWriter, value.cursorToEarliest);
        jsonWriter.name("cursor_to_LATEST");
        this.nullableStringAdapter.toJson(jsonWriter, value.cursorToLatest);
        jsonWriter.name("media");
        this.listOfDelMediaAdapter.toJson(jsonWriter, value.delMediaList);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(DelMediaResp)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(DelMediaResp)";
    }
}
