/*
 * Converts WidgetDataSource to and from a JSON object with the keys "Widget_id", "times" and
 * "list". One int adapter is shared by the two integer fields, and the list goes through a Moshi
 * list adapter of WidgetImageData. All three keys are required and none may be JSON null, so
 * reading goes straight to the public constructor with no default handling. Unknown keys are
 * skipped.
 */
package com.netease.boo.widget.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;

public final class WidgetDataSourceJsonAdapter extends JsonAdapter<WidgetDataSource> {
    private final JsonReader.Options options;

    private final JsonAdapter<Integer> intAdapter;

    private final JsonAdapter<List<WidgetImageData>> listOfWidgetImageDataAdapter;

    public WidgetDataSourceJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order fixes the indexes 0, 1 and 2 used by the switch in fromJson.
        JsonReader.Options of = JsonReader.Options.of("Widget_id", "times", "list");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"Widget_id\", \"times\", \"list\")");
        this.options = of;
        JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "widgetId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…, emptySet(), \"widgetId\")");
        this.intAdapter = adapter;
        JsonAdapter<List<WidgetImageData>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, WidgetImageData.class), EmptySet.INSTANCE, "list");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…      emptySet(), \"list\")");
        this.listOfWidgetImageDataAdapter = adapter2;
    }

    @Override
    public String toString() {
        StringBuilder capacity = new StringBuilder(39).append("GeneratedJsonAdapter(");
        capacity.append("WidgetDataSource");
        capacity.append(')');
        return capacity.toString();
    }

    @Override
    public WidgetDataSource fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Integer widgetId = null;
        Integer refreshTimes = null;
        List<WidgetImageData> list = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    // An unmatched name is left unconsumed by selectName, so it is skipped along
                    // with its value.
                    reader.skipName();
                    reader.skipValue();
                    break;

                case 0:
                    // JSON null throws at once, naming both the property and its JSON key; a
                    // repeated key overwrites the earlier value.
                    widgetId = this.intAdapter.fromJson(reader);
                    if (widgetId == null) {
                        throw Util.unexpectedNull("widgetId", "Widget_id", reader);
                    }
                    break;

                case 1:
                    refreshTimes = this.intAdapter.fromJson(reader);
                    if (refreshTimes == null) {
                        throw Util.unexpectedNull("refreshTimes", "times", reader);
                    }
                    break;

                case 2:
                    // Unlike WidgetConfigure's child list, this list is required and may not be
                    // null.
                    list = this.listOfWidgetImageDataAdapter.fromJson(reader);
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Checks run in parameter order, so only the first absent key is reported: {"times":1}
        // fails on "Widget_id".
        if (widgetId == null) {
            throw Util.missingProperty("widgetId", "Widget_id", reader);
        }
        int intValue = widgetId.intValue();
        if (refreshTimes == null) {
            throw Util.missingProperty("refreshTimes", "times", reader);
        }
        int intValue2 = refreshTimes.intValue();
        if (list == null) {
            throw Util.missingProperty("list", "list", reader);
        }
        // By this point every value is non-null and the ints are unboxed, matching the
        // constructor's non-null list check.
        return new WidgetDataSource(intValue, intValue2, list);
    }

    @Override
    public void toJson(JsonWriter writer, WidgetDataSource value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("Widget_id");
        // Each call is given an int, the shared adapter and the key that follows it: "times" after
        // the id, "list" after the count.
        JsonFieldWriter.writeField(value_.widgetId, this.intAdapter, writer, "times");
        JsonFieldWriter.writeField(value_.refreshTimes, this.intAdapter, writer, "list");
        // The list is non-null by construction, so no null check precedes it.
        this.listOfWidgetImageDataAdapter.toJson(writer, value_.list);
        writer.endObject();
    }
}
