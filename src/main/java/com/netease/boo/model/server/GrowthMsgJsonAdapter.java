/*
 * Converts GrowthMsg to and from JSON objects through Moshi, using one sub-adapter per field type,
 * each obtained from the Moshi instance at construction. fromJson walks the object's keys, matches
 * each against the options table by index and decodes its value with the matching sub-adapter,
 * while toJson writes the nine keys in a fixed order. The option names, the case numbers in
 * fromJson and the key order in toJson must stay in step with the @Json names on the GrowthMsg
 * constructor. A null result for any field, or a missing field, ends decoding with an exception.
 */
package com.netease.boo.model.server;

import com.netease.boo.model.Growth;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import unnamed.JsonFieldWriter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class GrowthMsgJsonAdapter extends JsonAdapter {

    @Override
    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(GrowthMsg)", "StringBuilder(capacity).\u2026builderAction).toString()");
        return "GeneratedJsonAdapter(GrowthMsg)";
    }

    /**
     * Built once from the nine JSON keys; selectName returns a key's index in this list, and that
     * index is the case number used in fromJson.
     */
    private final JsonReader.Options options;

    /**
     * One string adapter serves status, cursor and id, and listOfStringAdapter serves both
     * childIds and childNames.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<MomentType> momentTypeAdapter;
    private final JsonAdapter<Long> longAdapter;
    private final JsonAdapter<List<String>> listOfStringAdapter;
    private final JsonAdapter<UserForMoment> userForMomentAdapter;
    private final JsonAdapter<Growth> growthAdapter;

    public GrowthMsgJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order here fixes the indexes 0 to 8, so inserting or reordering a name shifts every
        // later case in fromJson.
        JsonReader.Options options = JsonReader.Options.of("action_status", "action_type", "add_time", "child_ids", "child_names", "cursor", "from_user_info", "unique_action_key", "growth_info");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"action_status\", \"act\u2026ey\",\n      \"growth_info\")");
        this.options = options;
        // The third argument names a field for Moshi's diagnostic messages; the adapter returned
        // here is reused for all three string fields.
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "status");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")");
        this.stringAdapter = stringAdapter;
        JsonAdapter<MomentType> momentTypeAdapter = moshi.adapter(MomentType.class, EmptySet.INSTANCE, "actionType");
        Intrinsics.checkNotNullExpressionValue(momentTypeAdapter, "moshi.adapter(MomentType\u2026emptySet(), \"actionType\")");
        this.momentTypeAdapter = momentTypeAdapter;
        // Requested for the primitive long type; its decoded value reaches fromJson boxed as a
        // Long.
        JsonAdapter<Long> longAdapter = moshi.adapter(long.class, EmptySet.INSTANCE, "addTimeMicros");
        Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas\u2026),\n      \"addTimeMicros\")");
        this.longAdapter = longAdapter;
        // Types.newParameterizedType builds the List<String> type, so Moshi supplies a list
        // adapter that decodes each element as a string.
        JsonAdapter<List<String>> listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "childIds");
        Intrinsics.checkNotNullExpressionValue(listOfStringAdapter, "moshi.adapter(Types.newP\u2026ySet(),\n      \"childIds\")");
        this.listOfStringAdapter = listOfStringAdapter;
        JsonAdapter<UserForMoment> userForMomentAdapter = moshi.adapter(UserForMoment.class, EmptySet.INSTANCE, "user");
        Intrinsics.checkNotNullExpressionValue(userForMomentAdapter, "moshi.adapter(UserForMom\u2026java, emptySet(), \"user\")");
        this.userForMomentAdapter = userForMomentAdapter;
        JsonAdapter<Growth> growthAdapter = moshi.adapter(Growth.class, EmptySet.INSTANCE, "growth");
        Intrinsics.checkNotNullExpressionValue(growthAdapter, "moshi.adapter(Growth::cl\u2026ptySet(),\n      \"growth\")");
        this.growthAdapter = growthAdapter;
    }

    @Override
    public void toJson(JsonWriter writer, Object value_) throws IOException {
        // The cast comes before the null check; a null value casts without error and is then
        // rejected below.
        GrowthMsg value = (GrowthMsg) value_;

        Intrinsics.checkNotNullParameter(writer, "writer");
        // This adapter only writes a full object; a caller that needs a JSON null must wrap it
        // with nullSafe(), as the message says.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("action_status");
        this.stringAdapter.toJson(writer, value.status);

        writer.name("action_type");
        this.momentTypeAdapter.toJson(writer, value.actionType);

        writer.name("add_time");
        // writes the long value, then the name of the next field
        JsonFieldWriter.writeField(value.addTimeMicros, this.longAdapter, writer, "child_ids");
        // No writer.name call precedes this line because the call above already wrote the
        // child_ids key; moving or reordering fields must keep that pairing.
        this.listOfStringAdapter.toJson(writer, value.childIds);

        writer.name("child_names");
        this.listOfStringAdapter.toJson(writer, value.childNames);

        writer.name("cursor");
        this.stringAdapter.toJson(writer, value.cursor);

        writer.name("from_user_info");
        this.userForMomentAdapter.toJson(writer, value.user);

        writer.name("unique_action_key");
        this.stringAdapter.toJson(writer, value.id);

        writer.name("growth_info");
        this.growthAdapter.toJson(writer, value.growth);

        writer.endObject();
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        // Must be matched by reader.endObject after the loop, and skipping unknown keys keeps the
        // reader lined up on the next key.
        reader.beginObject();

        // Every local starts as null, so after the loop a null means the key never appeared;
        // addTimeMicros is boxed for the same reason.
        String status = null;
        MomentType actionType = null;
        Long addTimeMicros = null;
        List<String> childIds = null;
        List<String> childNames = null;
        String cursor = null;
        UserForMoment user = null;
        String id = null;
        Growth growth = null;

        while (reader.hasNext()) {
            // If a key occurs twice, the later value overwrites the earlier one, since each case
            // simply assigns.
            switch (reader.selectName(this.options)) {
                // -1 means the key is not in options; its name and value are both skipped, so
                // extra server fields are ignored rather than rejected.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    status = this.stringAdapter.fromJson(reader);
                    // If the sub-adapter yields null, decoding stops at once with an error naming
                    // both the Java property and the JSON key, before any later key is read.
                    if (status == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("status", "action_status", reader);
                    }
                    break;
                case 1:
                    actionType = this.momentTypeAdapter.fromJson(reader);
                    if (actionType == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("actionType", "action_type", reader);
                    }
                    break;
                case 2:
                    addTimeMicros = this.longAdapter.fromJson(reader);
                    if (addTimeMicros == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("addTimeMicros", "add_time", reader);
                    }
                    break;
                case 3:
                    childIds = this.listOfStringAdapter.fromJson(reader);
                    if (childIds == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("childIds", "child_ids", reader);
                    }
                    break;
                case 4:
                    childNames = this.listOfStringAdapter.fromJson(reader);
                    if (childNames == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("childNames", "child_names", reader);
                    }
                    break;
                case 5:
                    cursor = this.stringAdapter.fromJson(reader);
                    if (cursor == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("cursor", "cursor", reader);
                    }
                    break;
                case 6:
                    user = this.userForMomentAdapter.fromJson(reader);
                    if (user == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("user", "from_user_info", reader);
                    }
                    break;
                case 7:
                    id = this.stringAdapter.fromJson(reader);
                    if (id == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("id", "unique_action_key", reader);
                    }
                    break;
                case 8:
                    growth = this.growthAdapter.fromJson(reader);
                    if (growth == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("growth", "growth_info", reader);
                    }
                    break;
            }
        }

        reader.endObject();

        // These checks run only after the whole object is consumed and catch keys that never
        // appeared; the first absent field in this order is the one reported.
        if (status == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("status", "action_status", reader);
        }
        if (actionType == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("actionType", "action_type", reader);
        }
        if (addTimeMicros == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("addTimeMicros", "add_time", reader);
        }
        // Unboxed only after the absence check, so the unboxing never meets a null.
        long long_addTimeMicros = addTimeMicros.longValue();
        if (childIds == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("childIds", "child_ids", reader);
        }
        if (childNames == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("childNames", "child_names", reader);
        }
        if (cursor == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("cursor", "cursor", reader);
        }
        if (user == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("user", "from_user_info", reader);
        }
        if (id == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("id", "unique_action_key", reader);
        }
        if (growth == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("growth", "growth_info", reader);
        }

        // Argument order must match the GrowthMsg constructor, whose own null checks then all
        // pass.
        return new GrowthMsg(status, actionType, long_addTimeMicros, childIds, childNames, cursor, user, id, growth);
    }
}
