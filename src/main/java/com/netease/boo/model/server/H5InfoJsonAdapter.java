/*
 * Converts H5Info to and from a JSON object with four string keys through Moshi, using a single
 * string adapter for every field. fromJson maps each key to a field by its index in the options
 * table, skips keys it does not know and rejects any field that is null or absent. toJson writes
 * the keys in the same order as the table. The key list, the case numbers and the H5Info
 * constructor order have to stay aligned.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class H5InfoJsonAdapter extends JsonAdapter {

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(H5Info)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(H5Info)";
    }

    /**
     * Index 0 is abstract, 1 is img_url, 2 is title and 3 is url; selectName returns these indexes
     * to the switch in fromJson.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    public H5InfoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("abstract", "img_url", "title", "url");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"abstract\", \"img_url\", \"title\",\n      \"url\")");
        this.options = options;
        // All four fields are strings, so this one adapter decodes and encodes every value.
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "abstract");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026ySet(),\n      \"abstract\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public void toJson(JsonWriter writer, Object value_) throws IOException {
        H5Info value = (H5Info) value_;

        Intrinsics.checkNotNullParameter(writer, "writer");
        // Writing a null H5Info needs the nullSafe() wrapper, because this adapter only writes a
        // full object.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("abstract");
        this.stringAdapter.toJson(writer, value.abstractText);

        writer.name("img_url");
        this.stringAdapter.toJson(writer, value.imageUrl);

        writer.name("title");
        this.stringAdapter.toJson(writer, value.title);

        writer.name("url");
        this.stringAdapter.toJson(writer, value.url);

        writer.endObject();
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        reader.beginObject();

        String abstractText = null;
        String imageUrl = null;
        String title = null;
        String url = null;

        // A repeated key overwrites the earlier value, and a key not in options returns -1 and is
        // skipped together with its value.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    abstractText = this.stringAdapter.fromJson(reader);
                    // A null result stops decoding at once instead of waiting for the
                    // end-of-object checks.
                    if (abstractText == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("abstract_", "abstract", reader);
                    }
                    break;
                case 1:
                    imageUrl = this.stringAdapter.fromJson(reader);
                    if (imageUrl == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("imageUrl", "img_url", reader);
                    }
                    break;
                case 2:
                    title = this.stringAdapter.fromJson(reader);
                    if (title == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader);
                    }
                    break;
                case 3:
                    url = this.stringAdapter.fromJson(reader);
                    if (url == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("url", "url", reader);
                    }
                    break;
            }
        }

        reader.endObject();

        // These checks run only after endObject and catch keys that were never present; a missing
        // img_url is reported only when abstract was present.
        if (abstractText == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("abstract_", "abstract", reader);
        }
        if (imageUrl == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("imageUrl", "img_url", reader);
        }
        if (title == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("title", "title", reader);
        }
        if (url == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("url", "url", reader);
        }

        return new H5Info(abstractText, imageUrl, title, url);
    }
}
