/*
 * Moshi adapter that reads and writes a MediaBatchDeleteResp as a JSON object with two
 * string-array keys, success_child_ids and fail_child_ids. A single List<String> adapter, resolved
 * from Moshi in the constructor, serves both keys. fromJson rejects a null or missing value for
 * either key, and toJson writes both keys in a fixed order.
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

public final class MediaBatchDeleteRespJsonAdapter extends JsonAdapter<MediaBatchDeleteResp> {

    private final JsonAdapter<List<String>> listOfStringAdapter;
    private final JsonReader.Options options;

    public MediaBatchDeleteRespJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options of = JsonReader.Options.of("success_child_ids", "fail_child_ids");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"success_child_ids\",\n      \"fail_child_ids\")");
        options = of;
        // Types.newParameterizedType builds the generic List<String> type, because a plain
        // List.class would lose the element type.
        final JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "successChildren");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026\n      \"successChildren\")");
        listOfStringAdapter = adapter;
    }

    @Override
    public MediaBatchDeleteResp fromJson(final JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List<String> list = null;
        List<String> list2 = null;
        while (reader.hasNext()) {
            // Index 0 is success_child_ids and 1 is fail_child_ids, following the order given to
            // Options.of; -1 means an unknown key.
            final int selectName = reader.selectName(options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        continue;
                    }
                    // If the key repeats, the last array read wins.
                    list2 = listOfStringAdapter.fromJson(reader);
                    if (list2 == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("failedChildren", "fail_child_ids", reader);
                    }
                    continue;
                }
                else {
                    list = listOfStringAdapter.fromJson(reader);
                    if (list == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("successChildren", "success_child_ids", reader);
                    }
                    continue;
                }
            }
            // Only a result of -1 reaches this point: the unknown name and its whole value, nested
            // or not, are skipped.
            reader.skipName();
            reader.skipValue();
        }
        reader.endObject();
        // An object with neither key reports success_child_ids first. An empty array [] is
        // accepted and gives an empty list.
        if (list == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("successChildren", "success_child_ids", reader);
        }
        if (list2 != null) {
            return new MediaBatchDeleteResp(list, list2);
        }
        throw com.squareup.moshi.internal.Util.missingProperty("failedChildren", "fail_child_ids", reader);
    }

    @Override
    public void toJson(final JsonWriter writer, final MediaBatchDeleteResp mediaBatchDeleteResp) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws NullPointerException; wrap the adapter with nullSafe() to write JSON
        // null.
        Objects.requireNonNull(mediaBatchDeleteResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("success_child_ids");
        listOfStringAdapter.toJson(writer, mediaBatchDeleteResp.successChildren);
        writer.name("fail_child_ids");
        listOfStringAdapter.toJson(writer, mediaBatchDeleteResp.failedChildren);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Yields GeneratedJsonAdapter(MediaBatchDeleteResp).
        final StringBuilder sb = new StringBuilder(36);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("MediaBatchDeleteResp");
        sb.append(')');
        final String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder(capacity).\u2026builderAction).toString()");
        return string;
    }
}
