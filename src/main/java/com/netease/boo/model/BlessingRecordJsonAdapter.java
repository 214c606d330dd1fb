/*
 * Converts BlessingRecord to and from a JSON object whose keys are the field names themselves. The
 * constructor fetches one Moshi adapter per value type. fromJson reads keys in any order into
 * boxed locals, rejecting explicit nulls as it goes and absent keys once the object ends, and only
 * then builds the record. toJson walks the fields in declaration order, delegating the long and
 * int values to helper writers. All fields are final and set in the constructor, so one instance
 * can be reused across reads and writes.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import unnamed.BlessingType;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonWriterHelper;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class BlessingRecordJsonAdapter extends JsonAdapter<BlessingRecord> {
    /**
     * Key table for selectName; its order fixes the case numbers in fromJson, so userId is 0 and
     * year is 4.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Long> longAdapter;
    private final JsonAdapter<BlessingType> blessingTypeAdapter;
    private final JsonAdapter<Integer> intAdapter;

    public BlessingRecordJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("userId", "childId", "blessingDateMills", "blessingType", "year");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"userId\", \"childId\",\n\u2026, \"blessingType\", \"year\")");
        this.options = options;
        // One String adapter serves both userId and childId; EmptySet means no qualifier
        // annotations narrow the lookup.
        JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "userId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(),\n      \"userId\")");
        this.stringAdapter = adapter;
        // Long.TYPE and Integer.TYPE request Moshi's adapters for the primitive types rather than
        // for the boxed classes.
        JsonAdapter adapter2 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "blessingDateMills");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Long::clas…     \"blessingDateMills\")");
        this.longAdapter = adapter2;
        JsonAdapter adapter3 = moshi.adapter(BlessingType.class, EmptySet.INSTANCE, "blessingType");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(BlessingTy…ptySet(), \"blessingType\")");
        this.blessingTypeAdapter = adapter3;
        JsonAdapter adapter4 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "year");
        Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Int::class.java, emptySet(), \"year\")");
        this.intAdapter = adapter4;
    }

    @Override
    public BlessingRecord fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Every field starts as null so that, after the loop, null means the key never appeared; a
        // key seen twice simply keeps its last value.
        Long blessingDateMills = null;
        Integer year = null;
        String userId = null;
        String childId = null;
        BlessingType blessingType = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // A name not in the options table: both the name and its value are skipped so the
                // reader lands on the next key.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    userId = this.stringAdapter.fromJson(jsonReader);
                    // An explicit JSON null is refused at once with unexpectedNull, which is a
                    // different error from the missingProperty raised after the loop for an absent
                    // key.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", jsonReader);
                    }
                    break;
                case 1:
                    childId = this.stringAdapter.fromJson(jsonReader);
                    if (childId == null) {
                        throw Util.unexpectedNull("childId", "childId", jsonReader);
                    }
                    break;
                case 2:
                    blessingDateMills = this.longAdapter.fromJson(jsonReader);
                    if (blessingDateMills == null) {
                        throw Util.unexpectedNull("blessingDateMills", "blessingDateMills", jsonReader);
                    }
                    break;
                case 3:
                    blessingType = this.blessingTypeAdapter.fromJson(jsonReader);
                    if (blessingType == null) {
                        throw Util.unexpectedNull("blessingType", "blessingType", jsonReader);
                    }
                    break;
                case 4:
                    year = this.intAdapter.fromJson(jsonReader);
                    if (year == null) {
                        throw Util.unexpectedNull("year", "year", jsonReader);
                    }
                    break;
                default:
                    break;
            }
        }
        jsonReader.endObject();
        // Absent keys are checked in declaration order, so if both childId and year are missing
        // only childId is reported.
        if (userId == null) {
            throw Util.missingProperty("userId", "userId", jsonReader);
        } else if (childId == null) {
            throw Util.missingProperty("childId", "childId", jsonReader);
        } else if (blessingDateMills == null) {
            throw Util.missingProperty("blessingDateMills", "blessingDateMills", jsonReader);
        } else if (blessingType == null) {
            throw Util.missingProperty("blessingType", "blessingType", jsonReader);
        } else if (year != null) {
            // Reached only when all five values are non-null; the boxed long and int unbox here.
            return new BlessingRecord(userId, childId, blessingDateMills, blessingType, year);
        } else {
            throw Util.missingProperty("year", "year", jsonReader);
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, BlessingRecord blessingRecord) throws IOException {
        // A null record is refused; callers wanting null output must wrap the adapter with
        // nullSafe().
        Objects.requireNonNull(blessingRecord, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("userId");
        this.stringAdapter.toJson(jsonWriter, blessingRecord.userId);
        jsonWriter.name("childId");
        this.stringAdapter.toJson(jsonWriter, blessingRecord.childId);
        jsonWriter.name("blessingDateMills");
        // No separate name("blessingType") call follows: that key is passed to this helper along
        // with the long value, and the next line writes only the type's value.
        JsonFieldWriter.writeField(blessingRecord.blessingDateMills, this.longAdapter, jsonWriter, "blessingType");
        this.blessingTypeAdapter.toJson(jsonWriter, blessingRecord.blessingType);
        jsonWriter.name("year");
        JsonWriterHelper.writeWithAdapter(blessingRecord.year, this.intAdapter, jsonWriter);
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(BlessingRecord)";
    }
}
