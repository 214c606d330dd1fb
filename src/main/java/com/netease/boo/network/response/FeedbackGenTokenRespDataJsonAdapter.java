/*
 * Reads and writes FeedbackGenTokenRespData with Moshi. The key table holds the single name
 * FB-Authorization, so selectName yields 0 for it and -1 for anything else. fromJson skips all
 * other keys, keeps the last value of a repeated key, and fails if the key is null or never
 * appears. toJson writes an object with that one key.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackGenTokenRespDataJsonAdapter extends JsonAdapter {

    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    public FeedbackGenTokenRespDataJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options of = JsonReader.Options.of("FB-Authorization");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"FB-Authorization\")");
        this.options = of;
        final JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "token");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026mptySet(),\n      \"token\")");
        this.stringAdapter = adapter;
    }

    @Override
    public Object fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Null until the FB-Authorization key is read; a repeated key replaces the earlier value.
        String s = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1: {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                case 0: {
                    s = this.stringAdapter.fromJson(jsonReader);
                    // The error message names both the Java field token and the JSON key
                    // FB-Authorization.
                    if (s == null) {
                        throw Util.unexpectedNull("token", "FB-Authorization", jsonReader);
                    }
                    continue;
                }
            }
        }
        jsonReader.endObject();
        // An empty object, or one with only other keys, ends up here. For example, {"token":"x"}
        // fails, because the JSON key must be FB-Authorization.
        if (s == null) {
            throw Util.missingProperty("token", "FB-Authorization", jsonReader);
        }
        return new FeedbackGenTokenRespData(s);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object o) throws IOException {
        final FeedbackGenTokenRespData value = (FeedbackGenTokenRespData) o;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("FB-Authorization");
        this.stringAdapter.toJson(jsonWriter, value.token);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(FeedbackGenTokenRespData)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(FeedbackGenTokenRespData)";
    }
}
