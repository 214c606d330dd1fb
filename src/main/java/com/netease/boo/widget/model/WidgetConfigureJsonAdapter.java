/*
 * Converts WidgetConfigure to and from a JSON object with the keys "Widget_id" and "child_ids",
 * using Moshi adapters resolved once in the constructor. Reading skips unknown keys. It then
 * builds the result through the two-argument constructor when child_ids was present. Otherwise it
 * uses a reflectively found default-filling constructor, cached in a volatile field. Widget_id is
 * required on both paths.
 */
package com.netease.boo.widget.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;

public final class WidgetConfigureJsonAdapter extends JsonAdapter<WidgetConfigure> {
    /**
     * Indexes follow the Options.of order: "Widget_id" is 0 and "child_ids" is 1, matching the
     * case labels in fromJson.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<Integer> intAdapter;

    private final JsonAdapter<List<String>> nullableListOfStringAdapter;

    /**
     * Filled on the first read that lacks child_ids; volatile so other threads see the stored
     * constructor, and a race only repeats the lookup.
     */
    private volatile Constructor<WidgetConfigure> constructorRef;

    public WidgetConfigureJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("Widget_id", "child_ids");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"Widget_id\", \"child_ids\")");
        this.options = of;
        JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "widgetId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…, emptySet(), \"widgetId\")");
        this.intAdapter = adapter;
        JsonAdapter<List<String>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "childIds");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…ySet(),\n      \"childIds\")");
        this.nullableListOfStringAdapter = adapter2;
    }

    @Override
    public String toString() {
        StringBuilder capacity = new StringBuilder(39).append("GeneratedJsonAdapter(");
        capacity.append("WidgetConfigure");
        capacity.append(')');
        return capacity.toString();
    }

    @Override
    public WidgetConfigure fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            // Each cleared bit marks a property that was present in the JSON.
            int mask0 = -1;
            reader.beginObject();
            Integer widgetId = null;
            List<String> childIds = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        // selectName leaves an unmatched name unconsumed, so both name and value
                        // are skipped to keep the reader on the next key.
                        reader.skipName();
                        reader.skipValue();
                        break;

                    case 0:
                        // An explicit JSON null fails here, so a null widgetId after the loop
                        // always means the key was absent.
                        widgetId = this.intAdapter.fromJson(reader);
                        if (widgetId == null) {
                            throw Util.unexpectedNull("widgetId", "Widget_id", reader);
                        }
                        break;

                    case 1:
                        childIds = this.nullableListOfStringAdapter.fromJson(reader);
                        // Clears bit 1: -1 & ~2 gives -3. widgetId has no bit because it has no
                        // default.
                        mask0 &= ~2;
                        break;
                }
            }
            reader.endObject();
            WidgetConfigure result;
            // For {"Widget_id":5,"child_ids":["a"]} the mask is -3 and this branch calls new
            // WidgetConfigure(5, ["a"]).
            if (mask0 == -3) {
                if (widgetId == null) {
                    throw Util.missingProperty("widgetId", "Widget_id", reader);
                }

                result = new WidgetConfigure(widgetId.intValue(), childIds);
            } else {
                // Missing properties fall back to their defaults through the synthetic constructor.
                Constructor<WidgetConfigure> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    // This is the Kotlin default-argument constructor, which takes the properties,
                    // an int mask whose set bits select defaults, and a marker. For
                    // {"Widget_id":5} the mask stays -1, so childIds gets its default.
                    localConstructor = WidgetConfigure.class.getDeclaredConstructor(int.class, List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "WidgetConfigure::class.j…his.constructorRef = it }");
                }

                // Slot order must match the looked-up parameter types; slot 3 is the marker,
                // passed as null.
                Object[] objArray0 = new Object[4];
                if (widgetId == null) {
                    throw Util.missingProperty("widgetId", "Widget_id", reader);
                }
                objArray0[0] = widgetId.intValue();
                objArray0[1] = childIds;
                objArray0[2] = mask0;
                objArray0[3] = null;
                result = localConstructor.newInstance(objArray0);
                Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst…torMarker */ null\n      )");
            }
            return result;
        } catch (Throwable thrown) {
            // Catches IOException, JsonDataException and the checked reflection exceptions alike,
            // and rethrows each unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, WidgetConfigure value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("Widget_id");
        JsonFieldWriter.writeField(value_.getWidgetId(), this.intAdapter, writer, "child_ids");
        this.nullableListOfStringAdapter.toJson(writer, value_.getChildIds());
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
