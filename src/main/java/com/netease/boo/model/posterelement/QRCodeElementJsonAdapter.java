/*
 * Maps QRCodeElement to and from a JSON object with the keys type, location and default_url, the
 * last feeding the url property. One string adapter serves both type and url, and a list adapter
 * reads location as floats. fromJson collects values into locals while walking the object and
 * constructs the element only after endObject, once all three are known to be non-null. toJson
 * writes the three keys in that same order.
 */
package com.netease.boo.model.posterelement;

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

public final class QRCodeElementJsonAdapter extends JsonAdapter {

    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<List<Float>> listOfFloatAdapter;

    public QRCodeElementJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // Key order sets selectName's results: 0 type, 1 location, 2 default_url.
        JsonReader.Options options = JsonReader.Options.of("type", "location", "default_url");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"type\", \"location\", \"default_url\")");
        this.options = options;

        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "type");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…emptySet(),\n      \"type\")");
        this.stringAdapter = adapter;

        // The parameterized List<Float> type lets Moshi convert each array entry to a Float.
        JsonAdapter<List<Float>> listAdapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), EmptySet.INSTANCE, "location");
        Intrinsics.checkNotNullExpressionValue(listAdapter, "moshi.adapter(Types.newP…  emptySet(), \"location\")");
        this.listOfFloatAdapter = listAdapter;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");

        jsonReader.beginObject();
        String type = null;
        List<Float> location = null;
        String url = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                // Unknown keys are skipped together with their values.
                jsonReader.skipValue();
            } else if (selectName == 0) {
                type = this.stringAdapter.fromJson(jsonReader);
                if (type == null) {
                    throw Util.unexpectedNull("type", "type", jsonReader);
                }
            } else if (selectName == 1) {
                // An empty array is accepted and gives an empty location list; only null or a
                // missing key is rejected.
                location = this.listOfFloatAdapter.fromJson(jsonReader);
                if (location == null) {
                    throw Util.unexpectedNull("location", "location", jsonReader);
                }
            } else if (selectName == 2) {
                // A JSON null here fails at once, and the error names both the property url and
                // the JSON key default_url.
                url = this.stringAdapter.fromJson(jsonReader);
                if (url == null) {
                    throw Util.unexpectedNull("url", "default_url", jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // Missing keys are checked in the order type, location, url, so only the first missing one
        // is reported; for {"type":"a"} the error names location.
        if (type == null) {
            throw Util.missingProperty("type", "type", jsonReader);
        } else if (location == null) {
            throw Util.missingProperty("location", "location", jsonReader);
        } else if (url != null) {
            return new QRCodeElement(type, location, url);
        } else {
            throw Util.missingProperty("url", "default_url", jsonReader);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        QRCodeElement qRCodeElement = (QRCodeElement) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(qRCodeElement, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // No field is checked for null while writing, because the constructor already rejects null
        // for all three.
        jsonWriter.beginObject();
        jsonWriter.name("type");
        this.stringAdapter.toJson(jsonWriter, qRCodeElement.type);
        jsonWriter.name("location");
        this.listOfFloatAdapter.toJson(jsonWriter, qRCodeElement.location);
        jsonWriter.name("default_url");
        this.stringAdapter.toJson(jsonWriter, qRCodeElement.url);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(QRCodeElement)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(QRCodeElement)";
    }
}
