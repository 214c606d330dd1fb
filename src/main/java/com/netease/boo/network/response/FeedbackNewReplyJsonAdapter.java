/*
 * Reads and writes FeedbackNewReply with Moshi. The constructor looks up an adapter for
 * List<String> and builds a one-name key table. fromJson ignores all keys but unread_feedback_list
 * and hands its value to the list adapter. It fails if that value is null or the key never
 * appears. toJson writes back an object with only that key.
 */
package com.netease.boo.network.response;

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

public final class FeedbackNewReplyJsonAdapter extends JsonAdapter {

    private final JsonReader.Options options;

    /**
     * Built for List<String>, so the JSON value must be an array that this adapter can read as
     * strings.
     */
    private final JsonAdapter<List<String>> listOfStringAdapter;

    public FeedbackNewReplyJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options of = JsonReader.Options.of("unread_feedback_list");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"unread_feedback_list\")");
        this.options = of;
        final JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "newReplyList");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026(),\n      \"newReplyList\")");
        this.listOfStringAdapter = adapter;
    }

    @Override
    public Object fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Named set but holds the list. It stays null unless unread_feedback_list is read.
        List<String> set = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1: {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                case 0: {
                    set = this.listOfStringAdapter.fromJson(jsonReader);
                    // A JSON null for the key fails at once, while an empty array [] passes and
                    // gives an empty list.
                    if (set == null) {
                        throw Util.unexpectedNull("newReplyList", "unread_feedback_list", jsonReader);
                    }
                    continue;
                }
            }
        }
        jsonReader.endObject();
        // {} and objects with only other keys reach this error.
        if (set == null) {
            throw Util.missingProperty("newReplyList", "unread_feedback_list", jsonReader);
        }
        return new FeedbackNewReply(set);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object o) throws IOException {
        final FeedbackNewReply value = (FeedbackNewReply) o;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("unread_feedback_list");
        this.listOfStringAdapter.toJson(jsonWriter, value.newReplyList);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(FeedbackNewReply)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(FeedbackNewReply)";
    }
}
