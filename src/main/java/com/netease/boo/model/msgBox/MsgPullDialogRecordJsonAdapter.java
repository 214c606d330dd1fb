/*
 * Converts MsgPullDialogRecord objects to and from JSON objects with Moshi. The constructor builds
 * the key table and one delegate adapter per value type once, and both directions reuse them.
 * fromJson matches each key against that table, gathers values into locals and builds the record
 * only after the object closes, while toJson writes the four fields back in the same order. The
 * rule name is the only required field; the last show time, total count and per-message count map
 * may each be absent or null.
 */
package com.netease.boo.model.msgBox;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MsgPullDialogRecordJsonAdapter extends JsonAdapter {
    private final JsonReader.Options options;

    private final JsonAdapter<String> stringAdapter;

    private final JsonAdapter<Long> nullableLongAdapter;

    private final JsonAdapter<Integer> nullableIntAdapter;

    private final JsonAdapter<Map<String, Integer>> nullableMapOfStringIntAdapter;

    public MsgPullDialogRecordJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Key order fixes the indices selectName returns: 0 rule name, 1 last show time, 2 total
        // count, 3 per-message map.
        JsonReader.Options options = JsonReader.Options.of("msgShowTimeRuleName", "lastShowTimeMills", "totalShowTimes", "singleMsgShowTimes");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"msgShowTimeRuleName\"…s\", \"singleMsgShowTimes\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "msgShowTimeRuleName");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…   \"msgShowTimeRuleName\")");
        this.stringAdapter = adapter;
        JsonAdapter<Long> longAdapter = moshi.adapter(Long.class, EmptySet.INSTANCE, "lastShowTimeMills");
        Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas…t(), \"lastShowTimeMills\")");
        this.nullableLongAdapter = longAdapter;
        JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "totalShowTimes");
        Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class…ySet(), \"totalShowTimes\")");
        this.nullableIntAdapter = intAdapter;
        // The map adapter is requested for Map<String, Integer> through a parameterized type,
        // since Map.class alone would lose the key and value types.
        JsonAdapter<Map<String, Integer>> mapAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Integer.class), EmptySet.INSTANCE, "singleMsgShowTimes");
        Intrinsics.checkNotNullExpressionValue(mapAdapter, "moshi.adapter(Types.newP…(), \"singleMsgShowTimes\")");
        this.nullableMapOfStringIntAdapter = mapAdapter;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");

        jsonReader.beginObject();
        // Locals stay null until their key is seen; a key appearing twice keeps its last value.
        String str = null;
        Map<String, Integer> map = null;
        Long l = null;
        Integer num = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Keys outside the table come back as -1 and are skipped along with their values, so
            // extra input fields are ignored.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                str = this.stringAdapter.fromJson(jsonReader);
                // An explicit JSON null for the rule name fails here and names the field; the
                // other three fields accept null.
                if (str == null) {
                    throw Util.unexpectedNull("msgShowTimeRuleName", "msgShowTimeRuleName", jsonReader);
                }
            } else if (selectName == 1) {
                l = this.nullableLongAdapter.fromJson(jsonReader);
            } else if (selectName == 2) {
                num = this.nullableIntAdapter.fromJson(jsonReader);
            } else if (selectName == 3) {
                map = this.nullableMapOfStringIntAdapter.fromJson(jsonReader);
            }
        }
        jsonReader.endObject();
        // With no rule name at this point the key never appeared, which is reported as a missing
        // property rather than an unexpected null.
        if (str != null) {
            return new MsgPullDialogRecord(str, l, num, map);
        }
        throw Util.missingProperty("msgShowTimeRuleName", "msgShowTimeRuleName", jsonReader);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        MsgPullDialogRecord msgPullDialogRecord = (MsgPullDialogRecord) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        Objects.requireNonNull(msgPullDialogRecord, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        // Every field name is written, nulls included; with Moshi's default of not serializing
        // nulls, a name followed by a null value is dropped from the output.
        jsonWriter.beginObject();
        jsonWriter.name("msgShowTimeRuleName");
        this.stringAdapter.toJson(jsonWriter, msgPullDialogRecord.msgShowTimeRuleName);
        jsonWriter.name("lastShowTimeMills");
        this.nullableLongAdapter.toJson(jsonWriter, msgPullDialogRecord.lastShowTimeMills);
        jsonWriter.name("totalShowTimes");
        this.nullableIntAdapter.toJson(jsonWriter, msgPullDialogRecord.totalShowTimes);
        jsonWriter.name("singleMsgShowTimes");
        this.nullableMapOfStringIntAdapter.toJson(jsonWriter, msgPullDialogRecord.singleMsgShowTimes);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(MsgPullDialogRecord)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(MsgPullDialogRecord)";
    }
}
