/*
 * Converts ActivityFloatingWindow to and from a JSON object using Moshi's streaming JsonReader and
 * JsonWriter. The constructor resolves one key table and four delegate adapters from the Moshi
 * instance once, and every call reuses them. fromJson matches each incoming key to an index in
 * that table, keeps the values in locals, and builds the object only after the whole JSON object
 * has been read. toJson writes the seven keys back in a fixed order. Five keys must be present and
 * non-null, while client_can_close and reshow_duration may be null or absent.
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

public final class ActivityFloatingWindowJsonAdapter
        extends JsonAdapter {

    /**
     * The key order here sets the indexes 0 to 6 that the switch in fromJson depends on. If the
     * names are reordered without reordering the cases, values land in the wrong fields.
     */
    private final JsonReader.Options options;
    /**
     * A single String adapter is shared by all four string keys: pop_id, activity_id, image_url
     * and action.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<List<Integer>> listOfIntAdapter;
    private final JsonAdapter<Boolean> nullableBooleanAdapter;
    private final JsonAdapter<Long> nullableLongAdapter;

    public ActivityFloatingWindowJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");

        final JsonReader.Options of = JsonReader.Options.of(
                "pop_id",
                "activity_id",
                "image_url",
                "pic_size",
                "action",
                "client_can_close",
                "reshow_duration"
        );
        Intrinsics.checkNotNullExpressionValue(of, "of(\"pop_id\", \"activity_i…lose\", \"reshow_duration\")");
        this.options = of;
        final JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "type");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…emptySet(),\n      \"type\")");
        this.stringAdapter = adapter;
        // Types.newParameterizedType keeps Integer as the element type, so Moshi returns an
        // adapter for List<Integer> rather than for a raw list.
        final JsonAdapter<List<Integer>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, Integer.class), EmptySet.INSTANCE, "picSize");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…   emptySet(), \"picSize\")");
        this.listOfIntAdapter = adapter2;
        final JsonAdapter<Boolean> adapter3 = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "clientCanClose");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Boolean::c…ySet(), \"clientCanClose\")");
        this.nullableBooleanAdapter = adapter3;
        final JsonAdapter<Long> adapter4 = moshi.adapter(Long.class, EmptySet.INSTANCE, "reshowDuration");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Long::clas…ySet(), \"reshowDuration\")");
        this.nullableLongAdapter = adapter4;
    }

    /**
     * Expects the reader to be positioned at the start of an object and leaves it just past the
     * matching end. Keys may come in any order. If a key appears twice, its last value wins,
     * because each case simply overwrites its local.
     */
    @Override
    public Object fromJson(final JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String s = null;
        String s2 = null;
        String s3 = null;
        List<Integer> list = null;
        String s4 = null;

        Boolean b = null;
        Long n = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // Keys not in options are skipped together with their whole value, including any
                // nested arrays or objects, so extra fields from the server do not break parsing.
                case -1: {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                }
                case 0: {
                    // A required key that is present but holds null fails at once through
                    // Util.unexpectedNull. The error names both the field (type) and its JSON key
                    // (pop_id).
                    if ((s = this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("type", "pop_id", jsonReader);
                    }
                    continue;
                }
                case 1: {
                    if ((s2 = this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("id", "activity_id", jsonReader);
                    }
                    continue;
                }
                case 2: {
                    if ((s3 = this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("imageUrl", "image_url", jsonReader);
                    }
                    continue;
                }
                case 3: {
                    if ((list = this.listOfIntAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("picSize", "pic_size", jsonReader);
                    }
                    continue;
                }
                case 4: {
                    if ((s4 = this.stringAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("action", "action", jsonReader);
                    }
                    continue;
                }

                // The two nullable fields take whatever their adapter returns, null included, with
                // no check.
                case 5: {
                    b = this.nullableBooleanAdapter.fromJson(jsonReader);
                    continue;
                }

                // This is the last case, so leaving the switch simply returns to the while loop;
                // no continue is needed.
                case 6: {
                    n = this.nullableLongAdapter.fromJson(jsonReader);
                }
            }
        }
        jsonReader.endObject();
        // Required keys that were never seen are still null here and are reported after endObject,
        // in field order. So if both pop_id and action are absent, the error names type first.
        if (s == null) {
            throw Util.missingProperty("type", "pop_id", jsonReader);
        }
        if (s2 == null) {
            throw Util.missingProperty("id", "activity_id", jsonReader);
        }
        if (s3 == null) {
            throw Util.missingProperty("imageUrl", "image_url", jsonReader);
        }
        if (list == null) {
            throw Util.missingProperty("picSize", "pic_size", jsonReader);
        }
        if (s4 == null) {
            throw Util.missingProperty("action", "action", jsonReader);
        }
        // b and n are passed as null when their keys were absent or held null.
        return new ActivityFloatingWindow(s, s2, s3, list, s4, b, n);
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object obj) throws IOException {
        final ActivityFloatingWindow activityFloatingWindow = (ActivityFloatingWindow) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value throws instead of writing JSON null. To write nulls, wrap the adapter with
        // nullSafe().
        if (activityFloatingWindow == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("pop_id");
        this.stringAdapter.toJson(jsonWriter, activityFloatingWindow.type);
        jsonWriter.name("activity_id");
        this.stringAdapter.toJson(jsonWriter, activityFloatingWindow.activityId);
        jsonWriter.name("image_url");
        this.stringAdapter.toJson(jsonWriter, activityFloatingWindow.imageUrl);
        jsonWriter.name("pic_size");
        this.listOfIntAdapter.toJson(jsonWriter, (List) activityFloatingWindow.picSize);
        jsonWriter.name("action");
        this.stringAdapter.toJson(jsonWriter, activityFloatingWindow.action);
        // Both nullable fields always get a name call. When the value is null, the writer's
        // serializeNulls setting decides whether the key appears with null or is left out.
        jsonWriter.name("client_can_close");
        this.nullableBooleanAdapter.toJson(jsonWriter, activityFloatingWindow.clientCanClose);
        jsonWriter.name("reshow_duration");
        this.nullableLongAdapter.toJson(jsonWriter, activityFloatingWindow.reshowDuration);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // Returns GeneratedJsonAdapter(ActivityFloatingWindow). The 43 only sets the builder's
        // starting capacity.
        final StringBuilder sb = new StringBuilder(43);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("ActivityFloatingWindow");
        sb.append(')');
        return sb.toString();
    }
}
