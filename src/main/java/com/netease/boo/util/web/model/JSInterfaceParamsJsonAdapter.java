/*
 * Reads and writes JSInterfaceParams as a JSON object with one required "token" string. Unknown
 * keys are ignored when reading, and a missing or null token is an error. Writing emits only the
 * token key.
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

public final class JSInterfaceParamsJsonAdapter extends JsonAdapter<JSInterfaceParams> {
    private final Options options;
    private final JsonAdapter<String> stringAdapter;

    public JSInterfaceParamsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // With one key in the table, selectName gives 0 for "token" and -1 for anything else.
        Options of = JsonReader.Options.of("token");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"token\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "token");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…mptySet(),\n      \"token\")");
        this.stringAdapter = adapter;
    }

    @Override
    public JSInterfaceParams fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String token = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0 && (token = this.stringAdapter.fromJson(reader)) == null) {
                throw Util.unexpectedNull("token", "token", reader);
            }
        }
        reader.endObject();
        if (token != null) {
            return new JSInterfaceParams(token);
        }
        // Only an absent key gets here, for example in {} or {"other":1}.
        throw Util.missingProperty("token", "token", reader);
    }

    @Override
    public void toJson(JsonWriter writer, JSInterfaceParams jSInterfaceParams) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value throws rather than writing JSON null; callers that need null must wrap this
        // adapter in nullSafe().
        if (jSInterfaceParams != null) {
            writer.beginObject();
            writer.name("token");
            this.stringAdapter.toJson(writer, jSInterfaceParams.token);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        String sb = "GeneratedJsonAdapter(JSInterfaceParams)".toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).…builderAction).toString()");
        return sb;
    }
}
