/*
 * Moshi adapter that reads and writes MultiChildMembersRespData as a JSON object with the keys
 * child_id, ok_members, unreg_members and apply_members. The constructor resolves one String
 * adapter and three element-typed List adapters once, so every call reuses them. It also builds an
 * Options table whose order gives the indices that fromJson branches on. fromJson gathers the four
 * values in any order, rejecting explicit nulls at once and missing keys after the object closes,
 * while toJson writes all four keys in a fixed order.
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
import kotlin.collections.EmptySet;

public final class MultiChildMembersRespDataJsonAdapter extends JsonAdapter {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<List<ConfirmedMember>> listOfConfirmedMemberAdapter;
    private final JsonAdapter<List<UnRegisterMember>> listOfUnRegisterMemberAdapter;
    private final JsonAdapter<List<ApplyMember>> listOfApplyMemberAdapter;

    public MultiChildMembersRespDataJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Positions 0 to 3 here are the selectName results handled in fromJson; adding or
        // reordering names needs matching changes there.
        JsonReader.Options of = JsonReader.Options.of("child_id", "ok_members", "unreg_members", "apply_members");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"child_id\", \"ok_membe…embers\", \"apply_members\")");
        this.options = of;
        JsonAdapter jsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter, "moshi.adapter(String::cl…tySet(),\n      \"childId\")");
        this.stringAdapter = jsonAdapter;
        // Types.newParameterizedType builds the List<ConfirmedMember> type at runtime so Moshi can
        // find an adapter for that element type; the two lookups below do the same for their
        // element types.
        JsonAdapter jsonAdapter2 = moshi.adapter(Types.newParameterizedType(List.class, ConfirmedMember.class), EmptySet.INSTANCE, "confirmedMembers");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter2, "moshi.adapter(Types.newP…et(), \"confirmedMembers\")");
        this.listOfConfirmedMemberAdapter = jsonAdapter2;
        JsonAdapter jsonAdapter3 = moshi.adapter(Types.newParameterizedType(List.class, UnRegisterMember.class), EmptySet.INSTANCE, "unregisterMembers");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter3, "moshi.adapter(Types.newP…t(), \"unregisterMembers\")");
        this.listOfUnRegisterMemberAdapter = jsonAdapter3;
        JsonAdapter jsonAdapter4 = moshi.adapter(Types.newParameterizedType(List.class, ApplyMember.class), EmptySet.INSTANCE, "applyMembers");
        Intrinsics.checkNotNullExpressionValue(jsonAdapter4, "moshi.adapter(Types.newP…ptySet(), \"applyMembers\")");
        this.listOfApplyMemberAdapter = jsonAdapter4;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        MultiChildMembersRespData multiChildMembersRespData;
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String str = null;
        List list = null;
        List list2 = null;
        List list3 = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // An unknown key is skipped together with its whole value, nested arrays and objects
            // included, so new server fields are ignored.
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                str = this.stringAdapter.fromJson(reader);
                if (str == null) {
                    throw Util.unexpectedNull("childId", "child_id", reader);
                }
            } else if (selectName != 1) {
                if (selectName != 2) {
                    // If a key repeats, the last value wins, because each branch simply reassigns
                    // its local.
                    if (selectName == 3 && (list3 = (List) this.listOfApplyMemberAdapter.fromJson(reader)) == null) {
                        throw Util.unexpectedNull("applyMembers", "apply_members", reader);
                    }
                } else if ((list2 = (List) this.listOfUnRegisterMemberAdapter.fromJson(reader)) == null) {
                    throw Util.unexpectedNull("unregisterMembers", "unreg_members", reader);
                }
            } else if ((list = (List) this.listOfConfirmedMemberAdapter.fromJson(reader)) == null) {
                throw Util.unexpectedNull("confirmedMembers", "ok_members", reader);
            }
        }
        reader.endObject();
        // The object is built only when none of the four values is null; for example
        // {"child_id":"c1","ok_members":[],"unreg_members":[]} leaves list3 null and produces no
        // object.
        if (str == null) {
            multiChildMembersRespData = null;
        } else if (list == null) {
            multiChildMembersRespData = null;
        } else if (list2 == null) {
            multiChildMembersRespData = null;
        } else if (list3 == null) {
            multiChildMembersRespData = null;
        } else {
            multiChildMembersRespData = new MultiChildMembersRespData(str, list, list2, list3);
        }
        if (multiChildMembersRespData == null) {
            // The checks run in field order, so when several keys are missing the error names the
            // first one; with only apply_members present the message cites child_id.
            if (str == null) {
                throw Util.missingProperty("childId", "child_id", reader);
            }
            if (list == null) {
                throw Util.missingProperty("confirmedMembers", "ok_members", reader);
            }
            if (list2 == null) {
                throw Util.missingProperty("unregisterMembers", "unreg_members", reader);
            }
            if (list3 == null) {
                throw Util.missingProperty("applyMembers", "apply_members", reader);
            }
        }
        // Always non-null here, because every case that left it null has thrown above.
        return multiChildMembersRespData;
    }

    @Override
    public void toJson(JsonWriter writer, Object obj) throws IOException {
        MultiChildMembersRespData multiChildMembersRespData = (MultiChildMembersRespData) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Only the top-level value is checked; its fields are already non-null because the
        // constructor enforces it.
        Objects.requireNonNull(multiChildMembersRespData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("child_id");
        this.stringAdapter.toJson(writer, multiChildMembersRespData.childId);
        writer.name("ok_members");
        this.listOfConfirmedMemberAdapter.toJson(writer, multiChildMembersRespData.confirmedMembers);
        writer.name("unreg_members");
        this.listOfUnRegisterMemberAdapter.toJson(writer, multiChildMembersRespData.unregisterMembers);
        writer.name("apply_members");
        this.listOfApplyMemberAdapter.toJson(writer, multiChildMembersRespData.applyMembers);
        writer.endObject();
    }

    public String toString() {
        Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(MultiChildMembersRespData)", "StringBuilder(capacity).…builderAction).toString()");
        return "GeneratedJsonAdapter(MultiChildMembersRespData)";
    }
}
