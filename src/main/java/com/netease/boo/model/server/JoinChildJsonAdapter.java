/*
 * Converts between JSON objects and JoinChild values with Moshi. The constructor looks up one
 * delegate adapter per value type and builds a fixed key table. fromJson walks the object's keys
 * through that table and hands each value to its delegate. It then requires all eight properties
 * to be present before calling the JoinChild constructor. toJson writes the same eight keys in
 * table order, so its output uses only keys that fromJson recognises. The delegates and the table
 * are assigned once in the constructor and only read afterwards.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class JoinChildJsonAdapter extends JsonAdapter {
    /**
     * Key table used by selectName. The position of each key is the contract with the case labels
     * in fromJson: action_status is case 0 and unique_action_key is case 7, so inserting or
     * reordering a key here means renumbering the cases.
     */
    private final JsonReader.Options options;
    /**
     * Shared by the three string properties status, cursor and id. Every read through it is
     * followed by a null check, so a null result becomes an error.
     */
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<MomentType> momentTypeAdapter;
    private final JsonAdapter<Long> longAdapter;
    /**
     * Serves both child_ids and child_names, since both are lists of strings.
     */
    private final JsonAdapter<List<String>> listOfStringAdapter;
    private final JsonAdapter<UserForMoment> userForMomentAdapter;

    public JoinChildJsonAdapter(final Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        final JsonReader.Options options = JsonReader.Options.of(
                "action_status",
                "action_type",
                "add_time",
                "child_ids",
                "child_names",
                "cursor",
                "from_user_info",
                "unique_action_key");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"action_status\", \"act\u2026fo\", \"unique_action_key\")");
        this.options = options;
        // The third argument labels the property the delegate is for. Each
        // checkNotNullExpressionValue call throws if Moshi returned null, so a failed lookup
        // surfaces during construction.
        final JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "status");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")");
        this.stringAdapter = stringAdapter;
        final JsonAdapter<MomentType> momentTypeAdapter = moshi.adapter(MomentType.class, EmptySet.INSTANCE, "actionType");
        Intrinsics.checkNotNullExpressionValue(momentTypeAdapter, "moshi.adapter(MomentType\u2026emptySet(), \"actionType\")");
        this.momentTypeAdapter = momentTypeAdapter;
        // Long.TYPE asks for the primitive long adapter. fromJson still keeps a boxed Long, so an
        // absent add_time stays null instead of looking like 0.
        final JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "addTimeMicros");
        Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas\u2026),\n      \"addTimeMicros\")");
        this.longAdapter = longAdapter;
        final JsonAdapter<List<String>> listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "childIds");
        Intrinsics.checkNotNullExpressionValue(listOfStringAdapter, "moshi.adapter(Types.newP\u2026ySet(),\n      \"childIds\")");
        this.listOfStringAdapter = listOfStringAdapter;
        final JsonAdapter<UserForMoment> userForMomentAdapter = moshi.adapter(UserForMoment.class, EmptySet.INSTANCE, "user");
        Intrinsics.checkNotNullExpressionValue(userForMomentAdapter, "moshi.adapter(UserForMom\u2026java, emptySet(), \"user\")");
        this.userForMomentAdapter = userForMomentAdapter;
    }

    /**
     * Reads one JSON object. Each local starts null and keeps the last value seen for its key, so
     * after the loop a null means the key never appeared. For example, an object holding only
     * "action_status" fills status and then fails at the action_type check after endObject.
     */
    @Override
    public Object fromJson(final JsonReader reader) throws IOException {

        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Long addTimeMicros = null;
        String status = null;
        MomentType momentType = null;
        List<String> childIds = null;
        List<String> childNames = null;
        String cursor = null;
        UserForMoment userForMoment = null;
        String id = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // selectName returns -1 for a key outside the table. Both the name and the value
                // are skipped, so an unknown entry such as "extra":[1,2] is ignored rather than
                // rejected.
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    break;
                }
                case 0: {
                    status = stringAdapter.fromJson(reader);
                    if (status != null) {
                        // continue jumps straight to the next loop test. It acts like break only
                        // because nothing follows the switch inside the loop; code added after the
                        // switch would be skipped for action_status alone.
                        continue;
                    }
                    // A key present with a JSON null fails at once, naming both the property and
                    // the JSON key. The missingProperty checks after the loop cover keys that
                    // never appeared.
                    throw com.squareup.moshi.internal.Util.unexpectedNull("status", "action_status", reader);
                }
                case 1: {
                    momentType = momentTypeAdapter.fromJson(reader);
                    if (momentType == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("actionType", "action_type", reader);
                    }
                    break;
                }
                case 2: {
                    addTimeMicros = longAdapter.fromJson(reader);
                    if (addTimeMicros == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("addTimeMicros", "add_time", reader);
                    }
                    break;
                }
                case 3: {
                    childIds = listOfStringAdapter.fromJson(reader);
                    if (childIds == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("childIds", "child_ids", reader);
                    }
                    break;
                }
                case 4: {
                    childNames = listOfStringAdapter.fromJson(reader);
                    if (childNames == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("childNames", "child_names", reader);
                    }
                    break;
                }
                case 5: {
                    cursor = stringAdapter.fromJson(reader);
                    if (cursor == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("cursor", "cursor", reader);
                    }
                    break;
                }
                case 6: {
                    userForMoment = userForMomentAdapter.fromJson(reader);
                    if (userForMoment == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("user", "from_user_info", reader);
                    }
                    break;
                }
                case 7: {
                    id = stringAdapter.fromJson(reader);
                    if (id == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("id", "unique_action_key", reader);
                    }
                    break;
                }
            }
        }
        reader.endObject();
        // Absence is checked in table order and only the first missing key is reported. For
        // example, an object lacking both status and cursor reports status.
        if (status == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("status", "action_status", reader);
        }
        if (momentType == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("actionType", "action_type", reader);
        }
        if (addTimeMicros == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("addTimeMicros", "add_time", reader);
        }
        // Unboxed only after the null check above, because the constructor takes a primitive long.
        final long longValue = addTimeMicros;
        if (childIds == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("childIds", "child_ids", reader);
        }
        if (childNames == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("childNames", "child_names", reader);
        }
        if (cursor == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("cursor", "cursor", reader);
        }
        if (userForMoment == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("user", "from_user_info", reader);
        }
        if (id == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("id", "unique_action_key", reader);
        }
        return new JoinChild(status, momentType, longValue, childIds, childNames, cursor, userForMoment, id);

    }

    /**
     * Writes every property of a non-null JoinChild. The cast runs first, so a value of another
     * type fails there. A null value fails in requireNonNull with a message pointing to
     * nullSafe().
     */
    @Override
    public void toJson(final JsonWriter writer, final Object value) throws IOException {

        final JoinChild child = (JoinChild) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull(child, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("action_status");
        stringAdapter.toJson(writer, child.status);
        writer.name("action_type");
        momentTypeAdapter.toJson(writer, child.actionType);
        writer.name("add_time");
        // writes the add_time value, then the name of the next field
        JsonFieldWriter.writeField(child.addTimeMicros, longAdapter, writer, "child_ids");
        // No writer.name call precedes this value, because writeField has already emitted the
        // child_ids name.
        listOfStringAdapter.toJson(writer, child.childIds);
        writer.name("child_names");
        listOfStringAdapter.toJson(writer, child.childNames);
        writer.name("cursor");
        stringAdapter.toJson(writer, child.cursor);
        writer.name("from_user_info");
        userForMomentAdapter.toJson(writer, child.user);
        writer.name("unique_action_key");
        stringAdapter.toJson(writer, child.id);
        writer.endObject();

    }

    @Override
    public String toString() {
        // A capacity of 32 holds the 31 characters of GeneratedJsonAdapter(JoinChild), so the
        // builder never grows.
        final String sb = new StringBuilder(32).append("GeneratedJsonAdapter(").append("JoinChild").append(')').toString();
        Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }
}
