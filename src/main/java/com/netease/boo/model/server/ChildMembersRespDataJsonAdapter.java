/*
 * Converts between a JSON object with the keys "ok_members" and "unreg_members" and a
 * ChildMembersRespData, using one list adapter per key. Both lists are required. A key that is
 * missing or set to JSON null makes fromJson throw rather than return a partial object, and
 * unknown keys are skipped.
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ChildMembersRespDataJsonAdapter extends JsonAdapter<ChildMembersRespData> {
    /**
     * The key order here fixes the indices that selectName returns: 0 means ok_members and 1 means
     * unreg_members, matching the switch cases in fromJson.
     */
    private final JsonReader.Options options;
    private final JsonAdapter<List<ConfirmedMember>> listOfConfirmedMemberAdapter;
    private final JsonAdapter<List<UnRegisterMember>> listOfUnRegisterMemberAdapter;

    public ChildMembersRespDataJsonAdapter(Moshi moshi) {
        // Reordering these names without reordering the switch cases would route each list to the
        // wrong adapter.
        JsonReader.Options options = JsonReader.Options.of("ok_members", "unreg_members");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"ok_members\", \"unreg_members\")");
        this.options = options;
        // The element type goes in through Types.newParameterizedType, so Moshi resolves an
        // adapter for List<ConfirmedMember> and not for a raw List.
        JsonAdapter<List<ConfirmedMember>> adapter = moshi.adapter(Types.newParameterizedType(List.class, ConfirmedMember.class),
                                                                   EmptySet.INSTANCE,
                                                                   "confirmedMembers");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…et(), \"confirmedMembers\")");
        listOfConfirmedMemberAdapter = adapter;
        JsonAdapter<List<UnRegisterMember>> adapter1 = moshi.adapter(Types.newParameterizedType(List.class, UnRegisterMember.class),
                                                                     EmptySet.INSTANCE,
                                                                     "unregisterMembers");
        Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(Types.newP…t(), \"unregisterMembers\")");
        listOfUnRegisterMemberAdapter = adapter1;
    }

    @Override
    public ChildMembersRespData fromJson(JsonReader reader) throws IOException {
        // Null here means "key not seen yet", which the checks after endObject rely on.
        List<ConfirmedMember> confirmedMembers = null;
        List<UnRegisterMember> unregisterMembers = null;
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Unknown keys return -1, and both the name and its whole value are consumed so
                // the reader stays aligned on the next key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    confirmedMembers = listOfConfirmedMemberAdapter.fromJson(reader);
                    // A key that is present with a JSON null value fails right here. This differs
                    // from an absent key, which is only detected after the loop.
                    if (confirmedMembers == null) {
                        throw Util.unexpectedNull("confirmedMembers", "ok_members", reader);
                    }
                    break;
                case 1:
                    unregisterMembers = listOfUnRegisterMemberAdapter.fromJson(reader);
                    // The same rule applies to unreg_members: an explicit null fails at once, with
                    // the property name and JSON key in the message.
                    if (unregisterMembers == null) {
                        throw Util.unexpectedNull("unregisterMembers", "unreg_members", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Reaching this point with null means the key never appeared. For example,
        // {"ok_members":[]} passes the first check and then fails here for unreg_members.
        if (confirmedMembers == null) {
            throw Util.missingProperty("confirmedMembers", "ok_members", reader);
        }
        if (unregisterMembers == null) {
            throw Util.missingProperty("unregisterMembers", "unreg_members", reader);
        }
        // A repeated key is read again, and the last value wins.
        return new ChildMembersRespData(confirmedMembers, unregisterMembers);
    }

    @Override
    public void toJson(JsonWriter writer, ChildMembersRespData value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is rejected explicitly, so callers that need null must use the nullSafe
        // wrapper the message names.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys are always written in the same order, ok_members and then unreg_members, reading
        // the fields directly.
        writer.beginObject();
        writer.name("ok_members");
        listOfConfirmedMemberAdapter.toJson(writer, value.confirmedMembers);
        writer.name("unreg_members");
        listOfUnRegisterMemberAdapter.toJson(writer, value.unregisterMembers);
        writer.endObject();
    }

    @Override
    public String toString() {
        // This fixed label identifies the adapter in debugging output. It holds no data from any
        // instance.
        return "GeneratedJsonAdapter(ChildMembersRespData)";
    }
}
