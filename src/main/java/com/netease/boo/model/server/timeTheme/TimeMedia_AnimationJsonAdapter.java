/*
 * Converts a TimeMedia.Animation, which carries only a type string, to and from a JSON object with
 * a single type key. fromJson skips any other keys and rejects a null or missing type. toJson
 * writes the type back through the same string adapter.
 */
package com.netease.boo.model.server.timeTheme;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class TimeMedia_AnimationJsonAdapter extends JsonAdapter<TimeMedia.Animation> {
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    public TimeMedia_AnimationJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // There is only one name, so selectName yields 0 for type and -1 for every other key.
        JsonReader.Options options = JsonReader.Options.of("type");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"type\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "type");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…emptySet(),\n      \"type\")");
        this.stringAdapter = adapter;
    }

    @Override
    public TimeMedia.Animation fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        String type = null;


        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                default:
                    break;
                // Other keys are consumed and dropped, so they do not survive a read followed by
                // toJson.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    type = this.stringAdapter.fromJson(reader);
                    // {"type":null} fails here as an unexpected null, while {} passes the loop and
                    // fails at missingProperty below.
                    if (type == null)
                        throw Util.unexpectedNull("type", "type", reader);
                    break;
            }
        }
        reader.endObject();
        if (type == null)
            throw Util.missingProperty("type", "type", reader);
        return new TimeMedia.Animation(type);
    }

    @Override
    public void toJson(JsonWriter writer, TimeMedia.Animation animation) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null animation throws a NullPointerException at once instead of writing JSON null.
        Objects.requireNonNull(animation, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("type");
        this.stringAdapter.toJson(writer, animation.getType());
        writer.endObject();
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TimeMedia.Animation)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
