/*
 * Reads and writes GetClientHeadersParams as a JSON object with a single required "callback"
 * string. fromJson ignores unknown keys and fails if callback is null or absent. toJson writes
 * exactly one key.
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

public final class GetClientHeadersParamsJsonAdapter extends JsonAdapter<GetClientHeadersParams> {
    private final Options options;
    private final JsonAdapter<String> stringAdapter;

    public GetClientHeadersParamsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Single-entry key table, so selectName returns 0 for "callback" and -1 for anything else.
        Options of = JsonReader.Options.of("callback");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"callback\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "callback");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ySet(),\n      \"callback\")");
        this.stringAdapter = adapter;
    }

    @Override
    public GetClientHeadersParams fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String callback = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0 && (callback = this.stringAdapter.fromJson(reader)) == null) {
                throw Util.unexpectedNull("callback", "callback", reader);
            }
        }
        reader.endObject();
        if (callback != null) {
            return new GetClientHeadersParams(callback);
        }
        // Only an absent key reaches here, for example an empty object {}.
        throw Util.missingProperty("callback", "callback", reader);
    }

    @Override
    public void toJson(JsonWriter writer, GetClientHeadersParams getClientHeadersParams) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws instead of producing JSON null; wrap with nullSafe() where null is
        // possible.
        if (getClientHeadersParams != null) {
            writer.beginObject();
            writer.name("callback");
            this.stringAdapter.toJson(writer, getClientHeadersParams.callback);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        String sb = "GeneratedJsonAdapter(GetClientHeadersParams)".toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).…builderAction).toString()");
        return sb;
    }
}
