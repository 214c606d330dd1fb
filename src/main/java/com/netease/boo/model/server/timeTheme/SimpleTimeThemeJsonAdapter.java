/*
 * Converts SimpleTimeTheme to and from a JSON object with the four keys url, coverUrl, title and
 * desc. The constructor resolves the key table and one String adapter from Moshi once. fromJson
 * matches keys by index, collects the four strings in any order, and builds the object only after
 * the closing brace has been read and every key has been confirmed. toJson writes the same four
 * keys in a fixed order and refuses a null value.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class SimpleTimeThemeJsonAdapter
        extends JsonAdapter {

    /**
     * Keys map to indexes 0 to 3 in this order, and the switch in fromJson assumes that order.
     */
    private final JsonReader.Options options;

    /**
     * Every field is a String, so this one adapter handles every key.
     */
    private final JsonAdapter<String> stringAdapter;

    public SimpleTimeThemeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        final JsonReader.Options of = JsonReader.Options.of("url", "coverUrl", "title", "desc");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"url\", \"coverUrl\", \"title\",\n      \"desc\")");
        this.options = of;
        final JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "url");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl… emptySet(),\n      \"url\")");
        this.stringAdapter = adapter;
    }

    /**
     * Expects the reader at the start of an object and leaves it just past the matching end. If a
     * key appears twice, its later value replaces the earlier one.
     */
    @Override
    public Object fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String s = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;

        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // Unknown keys are skipped together with their full value, so extra fields in the
                // payload are ignored.
                case -1: {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                case 0: {
                    // A key that is present but holds null throws at once. An absent key is only
                    // caught after the loop ends.
                    if ((s = this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("url", "url", jsonReader);
                    }
                    continue;
                }
                case 1: {
                    if ((s2 = this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("coverUrl", "coverUrl", jsonReader);
                    }
                    continue;
                }
                case 2: {
                    if ((s3 = this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("title", "title", jsonReader);
                    }
                    continue;
                }
                // This is the last case, so leaving the switch returns straight to the while loop.
                case 3: {
                    if ((s4 = this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("desc", "desc", jsonReader);
                    }
                }
            }
        }
        jsonReader.endObject();
        // Required keys that never appeared are reported in field order. So a payload like
        // {"title":"t"} fails on url first.
        if (s == null) {
            throw Util.missingProperty("url", "url", jsonReader);
        }
        if (s2 == null) {
            throw Util.missingProperty("coverUrl", "coverUrl", jsonReader);
        }
        if (s3 == null) {
            throw Util.missingProperty("title", "title", jsonReader);
        }
        if (s4 == null) {
            throw Util.missingProperty("desc", "desc", jsonReader);
        }
        return new SimpleTimeTheme(s, s2, s3, s4);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object obj) throws IOException {
        final SimpleTimeTheme simpleTimeTheme = (SimpleTimeTheme) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value throws instead of writing JSON null. Callers that need nulls should wrap
        // the adapter with nullSafe().
        if (simpleTimeTheme == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("url");
        this.stringAdapter.toJson(jsonWriter, simpleTimeTheme.url);
        jsonWriter.name("coverUrl");
        this.stringAdapter.toJson(jsonWriter, simpleTimeTheme.coverUrl);
        jsonWriter.name("title");
        this.stringAdapter.toJson(jsonWriter, simpleTimeTheme.title);
        jsonWriter.name("desc");
        this.stringAdapter.toJson(jsonWriter, simpleTimeTheme.desc);
        jsonWriter.endObject();
    }

    @Override
    public  String toString() {
        // Returns GeneratedJsonAdapter(SimpleTimeTheme). The 42 is only the builder's starting
        // capacity.
        final StringBuilder sb = new StringBuilder(42);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("SimpleTimeTheme");
        sb.append(')');
        return sb.toString();
    }
}
