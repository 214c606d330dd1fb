/*
 * Reads and writes ApplyMember as a JSON object with the keys member_id, member_name, member_type,
 * mobile and permissions. One String delegate serves the four text fields and one
 * list-of-MemberRole delegate serves permissions. fromJson picks the field from each key's index
 * in the options table through nested if tests, skips unknown keys and throws when a value is JSON
 * null. After the object ends, it requires all five fields and reports the first missing one in
 * field order. toJson writes all five keys in that same order.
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
import unnamed.MemberRole;
import kotlin.collections.EmptySet;

public final class ApplyMemberJsonAdapter extends JsonAdapter<ApplyMember> {
    private final JsonReader.Options options;
    /**
     * Converts the permissions array; each element is handled by whatever adapter the Moshi
     * instance supplies for MemberRole.
     */
    private final JsonAdapter<List<MemberRole>> listOfNullablePermissionTypeAdapter;
    private final JsonAdapter<String> stringAdapter;

    public ApplyMemberJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The position of each name here is the index tested in fromJson: 0 for member_id up to 4
        // for permissions.
        JsonReader.Options of = JsonReader.Options.of("member_id", "member_name", "member_type", "mobile", "permissions");
        Intrinsics.checkNotNullExpressionValue(of, "of(\"member_id\", \"member_… \"mobile\", \"permissions\")");
        this.options = of;
        // One String adapter serves member_id, member_name, member_type and mobile.
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "memberId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ySet(),\n      \"memberId\")");
        this.stringAdapter = adapter;
        JsonAdapter<List<MemberRole>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, MemberRole.class), EmptySet.INSTANCE, "permissions");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…mptySet(), \"permissions\")");
        this.listOfNullablePermissionTypeAdapter = adapter2;
    }

    @Override
    public ApplyMember fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String memberId = null;
        String memberName = null;
        String memberType = null;
        String mobile = null;
        List<MemberRole> list = null;
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a key not in the table.
            int selectName = reader.selectName(this.options);
            if (selectName != -1) {
                // Each failed inequality test moves down one index. For example, a selectName of 3
                // fails the tests against 0, 1 and 2, then reaches the else branch of the test
                // against 3 and assigns mobile.
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName != 2) {
                            if (selectName != 3) {
                                // Because selectName only returns -1 or an index from 0 to 4,
                                // reaching this test means the key is permissions; the assignment
                                // happens inside the condition, and a null result throws.
                                if (selectName == 4 && (list = this.listOfNullablePermissionTypeAdapter.fromJson(reader)) == null) {
                                    throw Util.unexpectedNull("permissions", "permissions", reader);
                                }
                            } else if ((mobile = this.stringAdapter.fromJson(reader)) == null) {
                                throw Util.unexpectedNull("mobile", "mobile", reader);
                            }
                        } else if ((memberType = this.stringAdapter.fromJson(reader)) == null) {
                            throw Util.unexpectedNull("memberType", "member_type", reader);
                        }
                    } else if ((memberName = this.stringAdapter.fromJson(reader)) == null) {
                        throw Util.unexpectedNull("memberName", "member_name", reader);
                    }
                } else if ((memberId = this.stringAdapter.fromJson(reader)) == null) {
                    throw Util.unexpectedNull("memberId", "member_id", reader);
                }
            } else {
                // The unknown name and its whole value are both consumed so the next loop pass
                // starts on a key.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Fields are checked in declaration order, so when several are missing only the first one
        // is named in the exception.
        if (memberId == null) {
            throw Util.missingProperty("memberId", "member_id", reader);
        } else if (memberName == null) {
            throw Util.missingProperty("memberName", "member_name", reader);
        } else if (memberType == null) {
            throw Util.missingProperty("memberType", "member_type", reader);
        } else if (mobile == null) {
            throw Util.missingProperty("mobile", "mobile", reader);
        } else if (list != null) {
            return new ApplyMember(memberId, memberName, memberType, mobile, list);
        } else {
            throw Util.missingProperty("permissions", "permissions", reader);
        }
    }

    @Override
    public void toJson(JsonWriter writer, ApplyMember applyMember) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null ApplyMember throws NullPointerException; to write null, the adapter must be
        // wrapped with nullSafe().
        Objects.requireNonNull(applyMember, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("member_id");
        this.stringAdapter.toJson(writer, applyMember.memberId);
        writer.name("member_name");
        this.stringAdapter.toJson(writer, applyMember.memberName);
        writer.name("member_type");
        this.stringAdapter.toJson(writer, applyMember.memberType);
        writer.name("mobile");
        this.stringAdapter.toJson(writer, applyMember.mobile);
        writer.name("permissions");
        this.listOfNullablePermissionTypeAdapter.toJson(writer, applyMember.permissions);
        writer.endObject();
    }

    @Override
    public String toString() {
        // The text is 33 characters (21 for the prefix, 11 for the name and 1 for the closing
        // parenthesis), so a capacity of 35 is enough and the builder never grows.
        StringBuilder sb = new StringBuilder(35);
        sb.append("GeneratedJsonAdapter(");
        sb.append("ApplyMember");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }
}
