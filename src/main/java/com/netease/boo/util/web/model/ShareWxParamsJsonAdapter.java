/*
 * Reads and writes ShareWxParams as a JSON object with its seven snake_case keys, through Moshi.
 * Two adapters are resolved once from the Moshi instance: one for the required share_type and
 * content_type, and one for the five optional strings. fromJson collects values by option index
 * and skips unknown keys. It fails when a required key is absent or null. No presence mask is
 * needed, because the constructor takes every field explicitly; toJson writes every key in the
 * same order the options list them.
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
 * GeneratedJsonAdapter for [ShareWxParams].
 */
public final class ShareWxParamsJsonAdapter extends JsonAdapter {
    /**
     * The order gives indices 0 to 6 in the same order as the constructor parameters; -1 means an
     * unknown key.
     */
    private final JsonReader.Options options;
    /**
     * Used only for share_type and content_type, and each read through it is followed by a null
     * check.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<String> nullableStringAdapter;

    public ShareWxParamsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("share_type", "content_type", "url", "title", "content", "icon", "image_base64");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"share_type\", \"conten\u2026, \"icon\", \"image_base64\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "shareType");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026Set(),\n      \"shareType\")");
        this.stringAdapter = adapter;
        adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "url");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026\n      emptySet(), \"url\")");
        this.nullableStringAdapter = adapter;
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ShareWxParams)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(ShareWxParams)";
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Every local starts as null, so any key missing from the JSON leaves its field null. For
        // the five optional fields, that null becomes the stored value.
        String imageBase64 = null;
        String icon = null;
        String content = null;
        String title = null;
        String url = null;
        String contentType = null;
        String shareType = null;

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // For an unknown key, the name and the whole value, including any nested object or
                // array, are skipped.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    shareType = this.stringAdapter.fromJson(reader);
                    // A JSON null for a required key fails immediately, naming both the property
                    // and the JSON key.
                    if (shareType == null) {
                        throw Util.unexpectedNull("shareType", "share_type", reader);
                    }
                    break;
                case 1:
                    contentType = this.stringAdapter.fromJson(reader);
                    if (contentType == null) {
                        throw Util.unexpectedNull("contentType", "content_type", reader);
                    }
                    break;
                case 2:
                    // For the optional values, an explicit JSON null and an absent key both end as
                    // null. If a key repeats, the last value read wins.
                    url = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    title = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 4:
                    content = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 5:
                    icon = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 6:
                    imageBase64 = this.nullableStringAdapter.fromJson(reader);
            }
        }

        reader.endObject();
        ShareWxParams params;
        // shareType is checked before contentType, so when both are missing only share_type is
        // reported.
        if (shareType == null) {
            throw Util.missingProperty("shareType", "share_type", reader);
        } else if (contentType == null) {
            throw Util.missingProperty("contentType", "content_type", reader);
        } else {
            params = new ShareWxParams(shareType, contentType, url, title, content, icon, imageBase64);
            return params;
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        ShareWxParams params = (ShareWxParams) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value fails with a NullPointerException; nullSafe() is needed to write null.
        Objects.requireNonNull(params, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("share_type");
        // The two required fields are written with the same adapter that read them.
        this.stringAdapter.toJson(writer, params.shareType);
        writer.name("content_type");
        this.stringAdapter.toJson(writer, params.contentType);
        writer.name("url");
        // Null optional values are passed on as null. Whether the key still appears depends on the
        // writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, params.url);
        writer.name("title");
        this.nullableStringAdapter.toJson(writer, params.title);
        writer.name("content");
        this.nullableStringAdapter.toJson(writer, params.content);
        writer.name("icon");
        this.nullableStringAdapter.toJson(writer, params.icon);
        writer.name("image_base64");
        this.nullableStringAdapter.toJson(writer, params.imageBase64);
        writer.endObject();
    }
}
