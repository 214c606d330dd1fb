/*
 * Converts a TimeConfig to and from a JSON object with the keys dst_resolution, title, mv_desc and
 * music_type, which map to resolution, title, desc and bgType. The constructor asks the given
 * Moshi for a list-of-integers adapter and one string adapter, and both fromJson and toJson use
 * them for the field values. fromJson accepts the keys in any order and builds the object only
 * after the whole JSON object is read and all four fields are present. toJson writes the keys back
 * in a fixed order.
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
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class TimeConfigJsonAdapter extends JsonAdapter<TimeConfig> {
    /**
     * Key table for selectName. Its order defines the indexes 0 to 3 that the switch in fromJson
     * matches, so a new key must be appended here and given a matching case.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<List<Integer>> listOfIntAdapter;

    /**
     * One string adapter serves title, mv_desc and music_type, because all three values are
     * strings.
     */
    private final JsonAdapter<String> stringAdapter;

    public TimeConfigJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("dst_resolution", "title", "mv_desc", "music_type");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"dst_resolution\", \"ti… \"mv_desc\", \"music_type\")");
        this.options = options;

        // The last argument only names the field for Moshi's error messages; the empty set means
        // no qualifier annotations are requested.
        JsonAdapter<List<Integer>> adapter = moshi.adapter(Types.newParameterizedType(List.class, Integer.class), EmptySet.INSTANCE,
                                                           "resolution");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…emptySet(), \"resolution\")");
        this.listOfIntAdapter = adapter;

        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…mptySet(),\n      \"title\")");
        this.stringAdapter = adapter2;
    }

    @Override
    public TimeConfig fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Each field starts as null, so after the loop null means its key never appeared; a
        // duplicate key simply overwrites the earlier value.
        List<Integer> resolution = null;

        String title = null;

        String desc = null;

        String bgType = null;

        reader.beginObject();
        while (reader.hasNext()) {
            // selectName returns the position of the key in options, or -1 for any other key,
            // whose name and value are then skipped so extra server fields do not break parsing.
            switch (reader.selectName(this.options)) {
                default:
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    resolution = this.listOfIntAdapter.fromJson(reader);
                    if (resolution == null)
                        throw Util.unexpectedNull("resolution", "dst_resolution", reader);
                    break;
                case 1 :
                    title = this.stringAdapter.fromJson(reader);
                    // An explicit null is rejected here, separately from an absent key:
                    // {"title":null} fails at this line, while {} gets through the loop and fails
                    // at missingProperty below.
                    if (title == null)
                        throw Util.unexpectedNull("title", "title", reader);
                    break;
                case 2:
                    desc = this.stringAdapter.fromJson(reader);
                    if (desc == null)
                        throw Util.unexpectedNull("desc", "mv_desc", reader);
                    break;
                case 3:
                    bgType = this.stringAdapter.fromJson(reader);
                    if (bgType == null)
                        throw Util.unexpectedNull("bgType", "music_type", reader);
                    break;
            }
        }
        reader.endObject();
        // Checked only after endObject, once the reader has consumed the whole object; the first
        // absent field in this order is the one reported.
        if (resolution == null)
            throw Util.missingProperty("resolution", "dst_resolution", reader);
        if (title == null)
            throw Util.missingProperty("title", "title", reader);
        if (desc == null)
            throw Util.missingProperty("desc", "mv_desc", reader);
        if (bgType == null)
            throw Util.missingProperty("bgType", "music_type", reader);
        return new TimeConfig(resolution, title, desc, bgType);
    }

    @Override
    public void toJson(JsonWriter writer, TimeConfig config) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null config fails at once with a NullPointerException; callers that need to write null
        // must use the nullSafe() wrapper of this adapter.
        Objects.requireNonNull(config, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("dst_resolution");
        this.listOfIntAdapter.toJson(writer, config.resolution);
        writer.name("title");
        this.stringAdapter.toJson(writer, config.title);
        writer.name("mv_desc");
        this.stringAdapter.toJson(writer, config.desc);
        writer.name("music_type");
        this.stringAdapter.toJson(writer, config.bgType);
        writer.endObject();
    }

    @Override
    public String toString() {
        // Returns a fixed label that names the model type, so the adapter can be identified in
        // logs.
        String result = "GeneratedJsonAdapter(TimeConfig)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
