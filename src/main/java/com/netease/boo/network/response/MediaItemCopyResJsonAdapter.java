/*
 * Moshi adapter that converts a JSON object with the keys media_id (a string) and
 * success_child_ids (a string array) to and from MediaItemCopyRes. The constructor resolves a
 * String adapter and a List<String> adapter once. fromJson collects each key's value into a local
 * and skips unknown keys, and it builds the object only after the closing brace, while toJson
 * writes both keys in declaration order.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaItemCopyResJsonAdapter extends JsonAdapter<MediaItemCopyRes> {

    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<List<String>> listOfStringAdapter;
    private final JsonReader.Options options;

    public MediaItemCopyResJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The Options order defines the selectName results: 0 for media_id and 1 for
        // success_child_ids.
        final JsonReader.Options of = JsonReader.Options.of("media_id", "success_child_ids");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"media_id\", \"success_child_ids\")");
        options = of;
        final EmptySet emptySet = EmptySet.INSTANCE;
        final JsonAdapter<String> adapter = moshi.adapter(String.class, emptySet, "mediaId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"mediaId\")");
        stringAdapter = adapter;
        // Both lookups pass the same empty annotation set, so no qualifier annotations apply.
        final JsonAdapter<List<String>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, String.class), emptySet, "successChildIds");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP\u2026\n      \"successChildIds\")");
        listOfStringAdapter = adapter2;
    }

    @Override
    public MediaItemCopyRes fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // The locals start as null so that, after the loop, null marks a key that never appeared.
        String s = null;
        List<String> list = null;
        while (reader.hasNext()) {
            final int selectName = reader.selectName(options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        continue;
                    }
                    // A repeated key replaces the earlier value. An explicit null throws
                    // unexpectedNull, naming both the property and the JSON key.
                    list = listOfStringAdapter.fromJson(reader);
                    if (list == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("successChildIds", "success_child_ids", reader);
                    }
                }
                else {
                    s = stringAdapter.fromJson(reader);
                    if (s == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("mediaId", "media_id", reader);
                    }
                }
            }
            else {
                // Unknown names and their values are consumed, so the reader stays positioned on
                // the next key.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Missing keys are checked with media_id first, so {"success_child_ids": []} fails naming
        // mediaId and media_id.
        if (s == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("mediaId", "media_id", reader);
        }
        if (list != null) {
            return new MediaItemCopyRes(s, list);
        }
        throw com.squareup.moshi.internal.Util.missingProperty("successChildIds", "success_child_ids", reader);
    }

    @Override
    public void toJson(final JsonWriter writer, final MediaItemCopyRes mediaItemCopyRes) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null input throws NullPointerException; wrapping the adapter with nullSafe() lets null
        // be written as JSON null.
        Objects.requireNonNull(mediaItemCopyRes, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("media_id");
        stringAdapter.toJson(writer, mediaItemCopyRes.mediaId);
        writer.name("success_child_ids");
        listOfStringAdapter.toJson(writer, mediaItemCopyRes.successChildIds);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Yields GeneratedJsonAdapter(MediaItemCopyRes).
        final StringBuilder sb = new StringBuilder(35);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("MediaItemCopyRes");
        sb.append(')');
        final String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }
}
