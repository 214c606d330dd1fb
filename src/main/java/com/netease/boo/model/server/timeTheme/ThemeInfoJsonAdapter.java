/*
 * Converts ThemeInfo to and from a JSON object whose three keys are version, setting and
 * video_timeline. The constructor resolves one delegate adapter per field from Moshi: String,
 * TimeConfig, and List of TimeMedia. fromJson hands each nested value to its delegate, so the
 * nested objects are parsed by their own adapters. ThemeInfo is built only once all three keys
 * have been read with non-null values. toJson writes the same keys back in a fixed order.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ThemeInfoJsonAdapter
        extends JsonAdapter {

    /**
     * Indexes 0 to 2 follow this key order, and the switch in fromJson depends on it.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    /**
     * Delegate adapters for the nested values. They are looked up once here and reused on every
     * parse and write.
     */
    private final JsonAdapter<TimeConfig> timeConfigAdapter;

    private final JsonAdapter<List<TimeMedia>> listOfTimeMediaAdapter;

    public ThemeInfoJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        final JsonReader.Options of = JsonReader.Options.of("version", "setting", "video_timeline");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"version\", \"setting\",\n      \"video_timeline\")");
        this.options = of;
        final JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "version");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…tySet(),\n      \"version\")");
        this.stringAdapter = adapter;
        final JsonAdapter<TimeConfig> adapter2 = moshi.adapter(TimeConfig.class, EmptySet.INSTANCE, "config");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(TimeConfig…    emptySet(), \"config\")");
        this.timeConfigAdapter = adapter2;
        // Types.newParameterizedType keeps TimeMedia as the element type, so each array element is
        // parsed by TimeMedia's adapter.
        final JsonAdapter<List<TimeMedia>> adapter3 = moshi.adapter(Types.newParameterizedType(List.class, TimeMedia.class), EmptySet.INSTANCE, "media");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Types.newP…mptySet(),\n      \"media\")");
        this.listOfTimeMediaAdapter = adapter3;
    }

    /**
     * Expects the reader at the start of an object and leaves it just past the matching end. A
     * repeated key keeps its last value.
     */
    @Override
    public Object fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String s = null;
        TimeConfig timeConfig = null;
        List<TimeMedia> list = null;

        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // Unknown keys and their whole values are skipped, so fields not listed in options
                // do not cause errors.
                case -1: {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                case 0: {
                    if ((s = this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("version", "version", jsonReader);
                    }
                    continue;
                }
                case 1: {
                    // The nested adapter reads the whole setting object. A JSON null for setting
                    // is rejected here, with the error naming field config and key setting.
                    if ((timeConfig = this.timeConfigAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("config", "setting", jsonReader);
                    }
                    continue;
                }
                // This is the last case. A null video_timeline throws, while an empty array [] is
                // accepted as an empty list.
                case 2: {
                    if ((list = this.listOfTimeMediaAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("media", "video_timeline", jsonReader);
                    }
                }
            }
        }
        jsonReader.endObject();
        // Absent keys are reported after endObject in field order, so a payload with only
        // video_timeline fails on version.
        if (s == null) {
            throw Util.missingProperty("version", "version", jsonReader);
        }
        if (timeConfig == null) {
            throw Util.missingProperty("config", "setting", jsonReader);
        }
        if (list == null) {
            throw Util.missingProperty("media", "video_timeline", jsonReader);
        }
        return new ThemeInfo(s, timeConfig, list);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object obj) throws IOException {
        final ThemeInfo themeInfo = (ThemeInfo) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null ThemeInfo throws instead of writing JSON null. Wrap the adapter with nullSafe()
        // to allow null.
        if (themeInfo == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("version");
        this.stringAdapter.toJson(jsonWriter, themeInfo.version);
        jsonWriter.name("setting");
        this.timeConfigAdapter.toJson(jsonWriter, themeInfo.config);
        jsonWriter.name("video_timeline");
        this.listOfTimeMediaAdapter.toJson(jsonWriter, themeInfo.media);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // Returns GeneratedJsonAdapter(ThemeInfo). The 38 is only the builder's starting capacity.
        final StringBuilder sb = new StringBuilder(38);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("ThemeInfo");
        sb.append(')');
        return sb.toString();
    }
}
