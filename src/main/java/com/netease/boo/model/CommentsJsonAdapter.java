/*
 * Reads and writes Comments as a JSON object holding a single "comments" array. The constructor
 * resolves a List<Comment> adapter once. fromJson scans the keys, ignores unknown ones, and
 * requires the array to be present and non-null before wrapping it. toJson writes the list back
 * under the same key.
 */
package com.netease.boo.model;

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

public final class CommentsJsonAdapter extends JsonAdapter<Comments> {
    private final JsonReader.Options options;
    private final JsonAdapter<List<Comment>> listOfCommentAdapter;

    public CommentsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("comments");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"comments\")");
        this.options = options;
        // Types.newParameterizedType builds the List<Comment> type, so Moshi picks an adapter that
        // reads each element as a Comment.
        JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, Comment.class), EmptySet.INSTANCE, "comments");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…ySet(),\n      \"comments\")");
        this.listOfCommentAdapter = adapter;
    }

    @Override
    public Comments fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        List<Comment> list = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Unknown keys are skipped together with their values; only index 0, "comments", is
            // kept.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                list = this.listOfCommentAdapter.fromJson(jsonReader);
                // "comments": null fails here, while an empty array yields an empty list and
                // passes.
                if (list == null) {
                    throw Util.unexpectedNull("comments", "comments", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // If the key appears twice the last array wins; if it never appears, missingProperty below
        // is thrown.
        if (list != null) {
            return new Comments(list);
        }
        throw Util.missingProperty("comments", "comments", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Comments comments) throws IOException {
        // A null Comments is refused; wrap the adapter with nullSafe() to write null.
        Objects.requireNonNull(comments, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("comments");
        this.listOfCommentAdapter.toJson(jsonWriter, comments.comments);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Comments)";
    }
}
