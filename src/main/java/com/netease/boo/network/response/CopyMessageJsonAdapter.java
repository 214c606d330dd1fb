/*
 * Converts CopyMessage to and from JSON with Moshi. The constructor prepares a key table for the
 * five JSON names and one String adapter shared by all fields. fromJson walks the object's keys
 * against that table and keeps the last value seen for each; only after the object is closed does
 * it check that every field arrived. toJson writes the five keys in a fixed order through the same
 * String adapter. The index of each name in the key table must match the case numbers in
 * fromJson's switch.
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

public final class CopyMessageJsonAdapter extends JsonAdapter {

    /**
     * Positions 0 to 4 of this table are the case labels in fromJson. Reordering the names without
     * reordering the cases would put values into the wrong fields.
     */
    private final JsonReader.Options options;

    /**
     * One String adapter serves all five fields. A JSON null read through it comes back as null,
     * which fromJson turns into an error.
     */
    private final JsonAdapter<String> stringAdapter;

    public CopyMessageJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options of = JsonReader.Options.of("content", "invite_code", "invite_type", "object_type", "url");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"content\", \"invite_co\u2026e\", \"object_type\", \"url\")");
        this.options = of;
        final JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "content");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"content\")");
        this.stringAdapter = adapter;
    }

    @Override
    public Object fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String s = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        String s5 = null;
        while (jsonReader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not in the table.
            switch (jsonReader.selectName(this.options)) {
                case -1: {
                    // The name has to be consumed before skipValue can skip the value that follows
                    // it.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                case 0: {
                    s = this.stringAdapter.fromJson(jsonReader);
                    // A present but null value is reported at once as an unexpected null, naming
                    // both the Java field and the JSON key. The same pattern repeats for each
                    // field below.
                    if (s == null) {
                        throw Util.unexpectedNull("content", "content", jsonReader);
                    }
                    continue;
                }
                case 1: {
                    s2 = this.stringAdapter.fromJson(jsonReader);
                    if (s2 == null) {
                        throw Util.unexpectedNull("inviteCode", "invite_code", jsonReader);
                    }
                    continue;
                }
                case 2: {
                    s3 = this.stringAdapter.fromJson(jsonReader);
                    if (s3 == null) {
                        throw Util.unexpectedNull("inviteType", "invite_type", jsonReader);
                    }
                    continue;
                }
                case 3: {
                    s4 = this.stringAdapter.fromJson(jsonReader);
                    if (s4 == null) {
                        throw Util.unexpectedNull("objectType", "object_type", jsonReader);
                    }
                    continue;
                }
                case 4: {
                    s5 = this.stringAdapter.fromJson(jsonReader);
                    if (s5 == null) {
                        throw Util.unexpectedNull("url", "url", jsonReader);
                    }
                    continue;
                }
            }
        }
        // After the closing brace, a field that is still null was never present. The checks run in
        // field order, so for {"content":"a"} the error names inviteCode first.
        jsonReader.endObject();
        if (s == null) {
            throw Util.missingProperty("content", "content", jsonReader);
        }
        if (s2 == null) {
            throw Util.missingProperty("inviteCode", "invite_code", jsonReader);
        }
        if (s3 == null) {
            throw Util.missingProperty("inviteType", "invite_type", jsonReader);
        }
        if (s4 == null) {
            throw Util.missingProperty("objectType", "object_type", jsonReader);
        }
        if (s5 == null) {
            throw Util.missingProperty("url", "url", jsonReader);
        }
        return new CopyMessage(s, s2, s3, s4, s5);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object o) throws IOException {
        final CopyMessage value = (CopyMessage) o;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("content");
        this.stringAdapter.toJson(jsonWriter, value.content);
        jsonWriter.name("invite_code");
        this.stringAdapter.toJson(jsonWriter, value.inviteCode);
        jsonWriter.name("invite_type");
        this.stringAdapter.toJson(jsonWriter, value.inviteType);
        jsonWriter.name("object_type");
        this.stringAdapter.toJson(jsonWriter, value.objectType);
        jsonWriter.name("url");
        this.stringAdapter.toJson(jsonWriter, value.url);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(CopyMessage)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(CopyMessage)";
    }
}
