/*
 * Converts Growth to and from a JSON object with snake_case keys: growth_id, date_int, height,
 * weight, head_size and foot_length. fromJson requires the id and the long timestamp, accepts
 * nulls for the four measurement strings, and records in a bit mask which measurements appeared.
 * When all four appeared it calls the public constructor. Otherwise it calls a cached,
 * reflectively found constructor that takes the mask plus a marker. toJson writes the same keys
 * back, with the timestamp routed through a helper.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class GrowthJsonAdapter extends JsonAdapter<Growth> {
    private final JsonReader.Options options;
    /**
     * Used for growth_id, where null is rejected; the same String type is also fetched as
     * nullableStringAdapter for the measurements, whose nulls are kept.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Long> longAdapter;
    private final JsonAdapter<String> nullableStringAdapter;
    private volatile Constructor<Growth> constructorRef;

    public GrowthJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("growth_id", "date_int", "height", "weight", "head_size", "foot_length");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"growth_id\", \"date_in…ead_size\", \"foot_length\")");
        this.options = options;
        JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
        this.stringAdapter = adapter;
        JsonAdapter adapter2 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "timeSeconds");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Long::clas…t(),\n      \"timeSeconds\")");
        this.longAdapter = adapter2;
        JsonAdapter adapter3 = moshi.adapter(String.class, EmptySet.INSTANCE, "height");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl…    emptySet(), \"height\")");
        this.nullableStringAdapter = adapter3;
    }

    @Override
    public Growth fromJson(JsonReader jsonReader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            // All bits set; bits 2 to 5 are cleared as height, weight, head_size and foot_length
            // appear.
            int mask = -1;
            Long timeSeconds = null;
            String id = null;
            String height = null;
            String weight = null;
            String headSize = null;
            String footLength = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        id = this.stringAdapter.fromJson(jsonReader);
                        if (id == null) {
                            // unexpectedNull gets the property name and the JSON key separately,
                            // so the error names both id and growth_id.
                            throw Util.unexpectedNull("id", "growth_id", jsonReader);
                        }
                        break;
                    case 1:
                        timeSeconds = this.longAdapter.fromJson(jsonReader);
                        if (timeSeconds == null) {
                            throw Util.unexpectedNull("timeSeconds", "date_int", jsonReader);
                        }
                        break;
                    case 2:
                        height = this.nullableStringAdapter.fromJson(jsonReader);
                        // -5 is ~4, which clears bit 2; the next cases clear bits 3, 4 and 5 with
                        // -9, -17 and -33.
                        mask &= -5;
                        break;
                    case 3:
                        weight = this.nullableStringAdapter.fromJson(jsonReader);
                        mask &= -9;
                        break;
                    case 4:
                        headSize = this.nullableStringAdapter.fromJson(jsonReader);
                        mask &= -17;
                        break;
                    case 5:
                        footLength = this.nullableStringAdapter.fromJson(jsonReader);
                        mask &= -33;
                        break;
                    default:
                        break;
                }
            }
            jsonReader.endObject();
            // A property with a default value was absent: use the synthetic defaults constructor.
            if (mask != -61) {
                // -61 is ~60, where 60 = 4+8+16+32, so the direct constructor is used only when
                // all four measurement keys appeared; with weight missing the mask is -53 and this
                // branch runs.
                Constructor<Growth> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    // The parameters mirror the public constructor, followed by an int for the
                    // mask and the marker type; the lookup happens once and is then reused through
                    // the volatile field.
                    localConstructor = Growth.class.getDeclaredConstructor(String.class, Long.TYPE, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "Growth::class.java.getDe…his.constructorRef = it }");
                }
                // Required keys are checked after the lookup and before construction, id before
                // timeSeconds.
                if (id == null) {
                    throw Util.missingProperty("id", "growth_id", jsonReader);
                }
                if (timeSeconds == null) {
                    throw Util.missingProperty("timeSeconds", "date_int", jsonReader);
                }

                // Absent measurements go in as null alongside the mask; the trailing null fills
                // the marker parameter.
                Object newInstance = localConstructor.newInstance(
                        id,
                        timeSeconds,
                        height,
                        weight,
                        headSize,
                        footLength,
                        mask,
                        null
                );
                Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
                return (Growth) newInstance;
            } else if (id == null) {
                throw Util.missingProperty("id", "growth_id", jsonReader);
            } else if (timeSeconds != null) {
                // All four measurement keys were present, possibly as explicit nulls, so the plain
                // constructor receives them directly.
                return new Growth(id, timeSeconds, height, weight, headSize, footLength);
            } else {
                throw Util.missingProperty("timeSeconds", "date_int", jsonReader);
            }
        } catch (Throwable throwable) {
            // Any failure, including reflection errors and the missingProperty checks, is rethrown
            // unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Growth growth) throws IOException {
        Objects.requireNonNull(growth, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("growth_id");
        this.stringAdapter.toJson(jsonWriter, growth.getId());
        jsonWriter.name("date_int");
        // The date_int value goes through the helper, which is also handed the next key, height;
        // no separate name("height") call follows.
        JsonFieldWriter.writeField(growth.getTimeSeconds(), this.longAdapter, jsonWriter, "height");
        this.nullableStringAdapter.toJson(jsonWriter, growth.getHeight());
        jsonWriter.name("weight");
        this.nullableStringAdapter.toJson(jsonWriter, growth.getWeight());
        jsonWriter.name("head_size");
        this.nullableStringAdapter.toJson(jsonWriter, growth.getHeadSize());
        jsonWriter.name("foot_length");
        // The foot_length key is filled from getFootSize().
        this.nullableStringAdapter.toJson(jsonWriter, growth.getFootSize());
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Growth)";
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the caught throwable is thrown again as it is.
        throw (T) thrown;
    }
}
