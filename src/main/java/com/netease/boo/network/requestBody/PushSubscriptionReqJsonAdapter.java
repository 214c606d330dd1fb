/*
 * Converts PushSubscriptionReq to and from a JSON object with the single required, non-null key
 * regid. fromJson skips every other key, fails at once on an explicit null and, after the closing
 * brace, fails if regid never appeared; toJson writes the field back under the same key.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class PushSubscriptionReqJsonAdapter extends JsonAdapter<PushSubscriptionReq> {
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    public PushSubscriptionReqJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        EmptySet emptySet = EmptySet.INSTANCE;
        // Index 0 in this one-entry table is the only match fromJson acts on.
        JsonReader.Options options = JsonReader.Options.of("regid");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"regid\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, emptySet, "regId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026mptySet(),\n      \"regId\")");
        this.stringAdapter = adapter;
    }

    @Override
    public PushSubscriptionReq fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String regId = null;
        // A repeated regid key is read each time and its last non-null value wins; other keys are
        // skipped with their values.
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName == 0) {
                    String value = this.stringAdapter.fromJson(jsonReader);
                    if (value != null) {
                        regId = value;
                    } else {
                        // Example: {"regid":null} fails here with a JsonDataException naming regId
                        // and regid.
                        throw Util.unexpectedNull("regId", "regid", jsonReader);
                    }
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Example: {} or {"other":1} leaves regId null, so missingProperty is thrown instead of
        // building an object.
        if (regId != null) {
            return new PushSubscriptionReq(regId);
        }
        throw Util.missingProperty("regId", "regid", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, PushSubscriptionReq value) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value fails with a NullPointerException; callers with nullable values wrap the
        // adapter with nullSafe.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("regid");
        this.stringAdapter.toJson(jsonWriter, value.regId);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // The capacity is only a sizing hint for the fixed adapter name.
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter");
        sb.append("(");
        sb.append("PushSubscriptionReq");
        sb.append(")");
        String name = sb.toString();
        Intrinsics.checkNotNullExpressionValue(name, "StringBuilder(capacity).\u2026builderAction).toString()");
        return name;
    }
}
