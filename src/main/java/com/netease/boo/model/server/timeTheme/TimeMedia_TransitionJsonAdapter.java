/*
 * Converts a TimeMedia.Transition to and from a JSON object holding a type string and a duration
 * number, which the model stores as durationSecond. Both keys are required on read: fromJson fails
 * on a null value as soon as it is read, fails on an absent key after the object ends, and skips
 * unknown keys. toJson writes type and then duration, using the same two adapters.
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

public final class TimeMedia_TransitionJsonAdapter extends JsonAdapter<TimeMedia.Transition> {
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<Float> floatAdapter;

    public TimeMedia_TransitionJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Indexes 0 and 1 correspond to type and duration in fromJson's switch.
        JsonReader.Options options = JsonReader.Options.of("type", "duration");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"type\", \"duration\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "type");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…emptySet(),\n      \"type\")");
        this.stringAdapter = adapter;
        // Adapter for primitive float. The JSON key is duration, but error messages use the
        // property name durationSecond.
        JsonAdapter<Float> adapter2 = moshi.adapter(float.class, EmptySet.INSTANCE, "durationSecond");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Float::cla…,\n      \"durationSecond\")");
        this.floatAdapter = adapter2;
    }

    @Override
    public TimeMedia.Transition fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        String type = null;
        // Kept as a boxed Float so that null can mean the duration has not been read yet.
        Float durationSecond = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                default:
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    type = this.stringAdapter.fromJson(reader);
                    if (type == null)
                        throw Util.unexpectedNull("type", "type", reader);
                    break;
                case 1:
                    durationSecond = this.floatAdapter.fromJson(reader);
                    if (durationSecond == null)
                        throw Util.unexpectedNull("durationSecond", "duration", reader);
                    break;
            }
        }
        reader.endObject();
        // type is checked before durationSecond, so {} reports type as the missing property.
        if (type == null)
            throw Util.missingProperty("type", "type", reader);
        if (durationSecond == null)
            throw Util.missingProperty("durationSecond", "duration", reader);
        return new TimeMedia.Transition(type, durationSecond);
    }

    @Override
    public void toJson(JsonWriter writer, TimeMedia.Transition transition) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(transition, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("type");
        this.stringAdapter.toJson(writer, transition.getType());
        writer.name("duration");
        // The float from getDurationSecond is boxed with Float.valueOf to fit the adapter's Float
        // type.
        this.floatAdapter.toJson(writer, Float.valueOf(transition.getDurationSecond()));
        writer.endObject();
    }

    @Override
    public String toString() {
        String result = "GeneratedJsonAdapter(TimeMedia.Transition)";
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }
}
