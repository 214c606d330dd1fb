/*
 * Converts ActivityBanner to and from a JSON object with the string members banner_id, img_url and
 * jmp_url. One String adapter from Moshi serves all three fields, and a prebuilt Options table
 * lets fromJson match names by index. fromJson accepts members in any order, skips unknown ones,
 * and builds the banner only once all three have been seen with non-null values; toJson writes
 * them back in a fixed order.
 */
package com.netease.boo.model.activity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ActivityBannerJsonAdapter extends JsonAdapter<ActivityBanner> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;

    public ActivityBannerJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // selectName returns these indices: 0 for banner_id, 1 for img_url, 2 for jmp_url, and -1
        // for any other name.
        JsonReader.Options options = JsonReader.Options.of("banner_id", "img_url", "jmp_url");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"banner_id\", \"img_url\", \"jmp_url\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
    }

    @Override
    public void toJson(JsonWriter writer, ActivityBanner value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null banner is refused here; as the message says, callers wrap the adapter with
        // nullSafe to write JSON null instead.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("banner_id");
            this.stringAdapter.toJson(writer, value.id);
            writer.name("img_url");
            this.stringAdapter.toJson(writer, value.url);
            writer.name("jmp_url");
            this.stringAdapter.toJson(writer, value.scheme);
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ActivityBanner)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(ActivityBanner)";
    }

    @Override
    public ActivityBanner fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Locals start null so that after the loop null means the key never appeared, since a JSON
        // null value is already rejected inside the switch.
        String id = null;
        String url = null;
        String scheme = null;

        // The outer loop body runs once: after the members are consumed it always returns or
        // throws.
        while(true) {
            while(reader.hasNext()) {
                switch(reader.selectName(this.options)) {
                    case -1:
                        // Unknown names and their whole values are skipped, so extra fields in the
                        // input are ignored.
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // If banner_id appears twice, the later value overwrites the earlier one.
                        id = this.stringAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "banner_id", reader);
                        }
                        break;
                    case 1:
                        url = this.stringAdapter.fromJson(reader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "img_url", reader);
                        }
                        break;
                    case 2:
                        scheme = this.stringAdapter.fromJson(reader);
                        if (scheme == null) {
                            throw Util.unexpectedNull("scheme", "jmp_url", reader);
                        }
                }
            }

            reader.endObject();
            // Checks go in field order, so with both banner_id and img_url missing the error names
            // id.
            if (id == null) {
                throw Util.missingProperty("id", "banner_id", reader);
            } else if (url == null) {
                throw Util.missingProperty("url", "img_url", reader);
            } else if (scheme == null) {
                throw Util.missingProperty("scheme", "jmp_url", reader);
            } else {

                return new ActivityBanner(id, url, scheme);
            }
        }
    }
}
