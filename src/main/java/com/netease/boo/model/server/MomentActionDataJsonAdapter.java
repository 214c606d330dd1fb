/*
 * Moshi adapter that converts MomentActionData to and from a JSON object with the keys actions,
 * cursor_to_EARLIEST and cursor_to_LATEST. The constructor resolves a list adapter for MomentBase
 * and a single String adapter shared by both cursors, plus an Options table whose order fixes the
 * indices fromJson branches on. fromJson collects fields in whatever order they arrive, skips
 * unknown keys and builds the object only after the JSON object closes. toJson writes all three
 * keys in a fixed order.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MomentBase;
import kotlin.collections.EmptySet;

public final class MomentActionDataJsonAdapter extends JsonAdapter {
    private final JsonReader.Options options;
    private final JsonAdapter<List<MomentBase>> listOfNullableMomentAdapter;
    private final JsonAdapter<String> nullableStringAdapter;

    public MomentActionDataJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Position 0 is actions, 1 is cursor_to_EARLIEST and 2 is cursor_to_LATEST; fromJson
        // branches on these positions, so any reordering here must be matched there.
        JsonReader.Options of = JsonReader.Options.of("actions", "cursor_to_EARLIEST", "cursor_to_LATEST");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"actions\", \"cursor_to…      \"cursor_to_LATEST\")");
        this.options = of;
        JsonAdapter jsonAdapter = moshi.adapter(Types.newParameterizedType(List.class, MomentBase.class), EmptySet.INSTANCE, "actions");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(Types.newP…tySet(),\n      \"actions\")");
        this.listOfNullableMomentAdapter = jsonAdapter;
        // One adapter serves both cursor fields because both are plain strings that may be null.
        JsonAdapter jsonAdapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "cursor_to_EARLIEST");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter2, "moshi.adapter(String::cl…(), \"cursor_to_EARLIEST\")");
        this.nullableStringAdapter = jsonAdapter2;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        MomentActionData momentActionData;
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List list = null;
        String str = null;
        String str2 = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // -1 means the key is not in the options table, so the name and its whole value are
            // skipped and extra server fields do not break parsing.
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName != 0) {
                if (selectName != 1) {
                    if (selectName == 2) {
                        str2 = this.nullableStringAdapter.fromJson(reader);
                    }
                } else {
                    str = this.nullableStringAdapter.fromJson(reader);
                }
            } else {
                // An explicit JSON null fails here at once with unexpectedNull, which is a
                // different error from the missingProperty raised after the loop when the key
                // never appears. A repeated key overwrites the earlier list.
                list = (List) this.listOfNullableMomentAdapter.fromJson(reader);
                if (list == null) {
                    throw Util.unexpectedNull("actions", "actions", reader);
                }
            }
        }
        reader.endObject();
        if (list == null) {
            momentActionData = null;
        } else {
            momentActionData = new MomentActionData(list, str, str2);
        }
        if (momentActionData == null) {
            // Reached only when actions never appeared; a missing cursor just stays null. For
            // example {"cursor_to_LATEST":"x"} throws here, while {"actions":[]} yields an empty
            // list with both cursors null.
            throw Util.missingProperty("actions", "actions", reader);
        }
        return momentActionData;
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        MomentActionData momentActionData = (MomentActionData) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // The value itself must be non-null; only its cursor fields may be null.
        Objects.requireNonNull(momentActionData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("actions");
        this.listOfNullableMomentAdapter.toJson(writer, momentActionData.actions);
        writer.name("cursor_to_EARLIEST");
        this.nullableStringAdapter.toJson(writer, momentActionData.cursorToEarliest);
        writer.name("cursor_to_LATEST");
        this.nullableStringAdapter.toJson(writer, momentActionData.cursorToLatest);
        writer.endObject();
    }

    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(MomentActionData)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(MomentActionData)";
    }
}
