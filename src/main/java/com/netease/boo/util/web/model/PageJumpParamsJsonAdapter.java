/*
 * Reads and writes PageJumpParams as a JSON object with one required "action" string. fromJson
 * skips unknown keys and fails on a null or missing action. toJson writes just that one key.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class PageJumpParamsJsonAdapter extends JsonAdapter<PageJumpParams> {
    private final Options options;
    private final JsonAdapter<String> stringAdapter;

    public PageJumpParamsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // One-entry key table: selectName returns 0 for "action" and -1 for any other name.
        Options of = JsonReader.Options.of("action");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"action\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "action");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(),\n      \"action\")");
        this.stringAdapter = adapter;
    }

    @Override
    public PageJumpParams fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String action = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0 && (action = this.stringAdapter.fromJson(reader)) == null) {
                throw Util.unexpectedNull("action", "action", reader);
            }
        }
        reader.endObject();
        if (action != null) {
            return new PageJumpParams(action);
        }
        // Only reached when the object had no action key, for example {}.
        throw Util.missingProperty("action", "action", reader);
    }

    @Override
    public void toJson(JsonWriter writer, PageJumpParams pageJumpParams) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws instead of producing JSON null; wrap with nullSafe() when the value
        // may be null.
        if (pageJumpParams != null) {
            writer.beginObject();
            writer.name("action");
            this.stringAdapter.toJson(writer, pageJumpParams.action);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        String sb = "GeneratedJsonAdapter(PageJumpParams)".toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).…builderAction).toString()");
        return sb;
    }
}
