/*
 * Reads and writes ShareWxPosterParams as a JSON object with the keys share_type and poster_url,
 * through Moshi. A single string adapter from the Moshi instance serves both keys. fromJson skips
 * unknown keys and rejects any value that is null or missing. toJson writes both keys in the same
 * order.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

/**
 * GeneratedJsonAdapter for [ShareWxPosterParams].
 */
public final class ShareWxPosterParamsJsonAdapter extends JsonAdapter {
    /**
     * Index 0 is share_type, 1 is poster_url, and -1 means any other key.
     */
    private final JsonReader.Options options;
    /**
     * Both properties are required strings, so one adapter reads and writes both.
     */
    private final JsonAdapter<String> stringAdapter;

    public ShareWxPosterParamsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("share_type", "poster_url");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"share_type\", \"poster_url\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "shareType");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026Set(),\n      \"shareType\")");
        this.stringAdapter = adapter;
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ShareWxPosterParams)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(ShareWxPosterParams)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Both locals start as null, which is how a missing key is detected after the loop.
        String shareType = null;
        String posterUrl = null;

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // The name and value of an unknown key are skipped so that reading continues
                    // at the next key.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    shareType = this.stringAdapter.fromJson(reader);
                    if (shareType == null) {
                        throw Util.unexpectedNull("shareType", "share_type", reader);
                    }
                    break;
                case 1:
                    // A repeated poster_url keeps the last value, and a JSON null fails here
                    // rather than after the loop.
                    posterUrl = this.stringAdapter.fromJson(reader);
                    if (posterUrl == null) {
                        throw Util.unexpectedNull("posterUrl", "poster_url", reader);
                    }
            }
        }

        reader.endObject();
        ShareWxPosterParams params;
        // A missing share_type is reported first, even when poster_url is also absent.
        if (shareType == null) {
            throw Util.missingProperty("shareType", "share_type", reader);
        } else if (posterUrl == null) {
            throw Util.missingProperty("posterUrl", "poster_url", reader);
        } else {
            params = new ShareWxPosterParams(shareType, posterUrl);
            return params;
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        ShareWxPosterParams params = (ShareWxPosterParams) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails with a NullPointerException; a nullSafe() wrapper is needed to write
        // null.
        Objects.requireNonNull(params, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("share_type");
        // Both values are non-null by construction, so each key is always written with a string.
        this.stringAdapter.toJson(writer, params.shareType);
        writer.name("poster_url");
        this.stringAdapter.toJson(writer, params.posterUrl);
        writer.endObject();
    }
}
