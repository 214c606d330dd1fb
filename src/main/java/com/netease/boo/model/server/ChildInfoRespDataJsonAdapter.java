/*
 * Reads and writes ChildInfoRespData as a JSON object with the single key child, passing the value
 * to the Moshi adapter for ChildFromServer. fromJson skips every other key, throws if child is
 * JSON null and throws after the object ends if child never appeared. toJson writes just that one
 * key.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ChildInfoRespDataJsonAdapter extends JsonAdapter<ChildInfoRespData> {
    private final JsonAdapter<ChildFromServer> childFromServerAdapter;
    private final JsonReader.Options options;

    public ChildInfoRespDataJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // A one-entry table, so selectName returns 0 for child and -1 for any other key.
        JsonReader.Options of = JsonReader.Options.of("child");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"child\")");
        this.options = of;
        JsonAdapter<ChildFromServer> adapter = moshi.adapter(ChildFromServer.class, EmptySet.INSTANCE, "childInfo");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(ChildFromS… emptySet(), \"childInfo\")");
        this.childFromServerAdapter = adapter;
    }

    @Override
    public ChildInfoRespData fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        ChildFromServer childFromServer = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                // The value is read only when the index is 0, and the adapter result is assigned
                // inside the condition so a JSON null throws at once.
                if (selectName == 0 && (childFromServer = this.childFromServerAdapter.fromJson(reader)) == null) {
                    throw Util.unexpectedNull("childInfo", "child", reader);
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // A repeated child key keeps the last value read, since each read overwrites the local.
        if (childFromServer != null) {
            return new ChildInfoRespData(childFromServer);
        }
        throw Util.missingProperty("childInfo", "child", reader);
    }

    @Override
    public void toJson(JsonWriter writer, ChildInfoRespData childInfoRespData) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null ChildInfoRespData throws NullPointerException; use nullSafe() to write nulls.
        Objects.requireNonNull(childInfoRespData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("child");
        this.childFromServerAdapter.toJson(writer, childInfoRespData.childInfo);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for
        // "ChildInfoRespData" and 1 for the closing parenthesis.
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ChildInfoRespData");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }
}
