/*
 * Converts between a JSON object and a ConfirmedMember by mapping ten keys to constructor
 * parameters. fromJson reads keys in any order, skips unknown ones, and fails either on an
 * explicit null for a required field during the loop or on a missing required key after the object
 * closes. Only avatar and show_time may be absent or null. toJson writes all ten keys in a fixed
 * order.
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
import unnamed.MemberRole;
import kotlin.collections.EmptySet;

public final class ConfirmedMemberJsonAdapter extends JsonAdapter<ConfirmedMember> {
    private final JsonReader.Options options;
    /**
     * This adapter serves the eight required fields, and every value it returns is checked for
     * null.
     */
    private final JsonAdapter<String> stringAdapter;
    /**
     * It is requested the same way as stringAdapter. The only difference is that its results for
     * avatar and show_time are never null-checked.
     */
    private final JsonAdapter<String> nullableStringAdapter;
    private final JsonAdapter<List<MemberRole>> listOfNullablePermissionTypeAdapter;

    public ConfirmedMemberJsonAdapter(Moshi moshi) {
        // Position in this list is the index that selectName returns, which is why the cases run 0
        // to 9 from uid to status. Insert new names only with matching case changes.
        JsonReader.Options options = JsonReader.Options
            .of("uid", "id", "avatar", "mobile", "member_type", "member_name", "member_nickname", "permissions",
                "show_time", "status");
        Intrinsics.checkNotNullExpressionValue(options,
                                               "of(\"uid\", \"id\", \"avatar\"…\", \"show_time\", \"status\")");
        this.options = options;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "userId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(),\n      \"userId\")");
        stringAdapter = adapter;
        JsonAdapter<String> adapter1 = moshi.adapter(String.class, EmptySet.INSTANCE, "avatar");
        Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(String::cl…    emptySet(), \"avatar\")");
        nullableStringAdapter = adapter1;
        JsonAdapter<List<MemberRole>> adapter2 = moshi.adapter(Types.newParameterizedType(
            List.class, MemberRole.class), EmptySet.INSTANCE, "permissions");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…mptySet(), \"permissions\")");
        listOfNullablePermissionTypeAdapter = adapter2;
    }

    @Override
    public ConfirmedMember fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Every local starts as null, meaning "not seen". The required ones are checked after
        // endObject.
        String userId = null;
        String memberId = null;
        String avatar = null;
        String mobile = null;
        String memberType = null;
        String memberName = null;
        String nickname = null;
        List<MemberRole> permissions = null;
        String showTime = null;
        String status = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // An unrecognized key consumes its name and its whole value, including nested
                // objects or arrays.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // An explicit null for a required key throws here, naming both the Kotlin
                    // property and the JSON key.
                    userId = stringAdapter.fromJson(reader);
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "uid", reader);
                    }
                    break;
                case 1:
                    memberId = stringAdapter.fromJson(reader);
                    if (memberId == null) {
                        throw Util.unexpectedNull("memberId", "id", reader);
                    }
                    break;
                case 2:
                    // avatar accepts null or absence, so its case has no check.
                    avatar = nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    mobile = stringAdapter.fromJson(reader);
                    if (mobile == null) {
                        throw Util.unexpectedNull("mobile", "mobile", reader);
                    }
                    break;
                case 4:
                    memberType = stringAdapter.fromJson(reader);
                    if (memberType == null) {
                        throw Util.unexpectedNull("memberType", "member_type", reader);
                    }
                    break;
                case 5:
                    memberName = stringAdapter.fromJson(reader);
                    if (memberName == null) {
                        throw Util.unexpectedNull("memberName", "member_name", reader);
                    }
                    break;
                case 6:
                    nickname = stringAdapter.fromJson(reader);
                    if (nickname == null) {
                        throw Util.unexpectedNull("nickname", "member_nickname", reader);
                    }
                    break;
                case 7:
                    // The permission list must be present and non-null. The list's elements are
                    // decoded by Moshi's MemberRole adapter.
                    permissions = listOfNullablePermissionTypeAdapter.fromJson(reader);
                    if (permissions == null) {
                        throw Util.unexpectedNull("permissions", "permissions", reader);
                    }
                    break;
                case 8:
                    // show_time, like avatar, may be null or missing.
                    showTime = nullableStringAdapter.fromJson(reader);
                    break;
                case 9:
                    status = stringAdapter.fromJson(reader);
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // These checks catch keys that never appeared. For example, an object holding every key
        // except "mobile" gets through the loop and then fails with a missing-property error for
        // mobile. Checks run in declaration order, so the first missing field is the one reported.
        if (userId == null) {
            throw Util.missingProperty("userId", "uid", reader);
        }
        if (memberId == null) {
            throw Util.missingProperty("memberId", "id", reader);
        }
        if (mobile == null) {
            throw Util.missingProperty("mobile", "mobile", reader);
        }
        if (memberType == null) {
            throw Util.missingProperty("memberType", "member_type", reader);
        }
        if (memberName == null) {
            throw Util.missingProperty("memberName", "member_name", reader);
        }
        if (nickname == null) {
            throw Util.missingProperty("nickname", "member_nickname", reader);
        }
        if (permissions == null) {
            throw Util.missingProperty("permissions", "permissions", reader);
        }
        if (status == null) {
            throw Util.missingProperty("status", "status", reader);
        }
        // If a key repeats, the value read last is the one passed to the constructor.
        return new ConfirmedMember(userId, memberId, avatar, mobile, memberType, memberName, nickname, permissions,
                                   showTime, status);
    }

    @Override
    public void toJson(JsonWriter writer, ConfirmedMember value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is rejected outright; callers needing null output must use nullSafe().
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        // Keys are always emitted in options order, independent of the order they had when read.
        writer.name("uid");
        stringAdapter.toJson(writer, value.userId);
        writer.name("id");
        stringAdapter.toJson(writer, value.memberId);
        writer.name("avatar");
        // avatar and show_time go through the nullable adapter because those fields can be null.
        nullableStringAdapter.toJson(writer, value.avatar);
        writer.name("mobile");
        stringAdapter.toJson(writer, value.mobile);
        writer.name("member_type");
        stringAdapter.toJson(writer, value.memberType);
        writer.name("member_name");
        stringAdapter.toJson(writer, value.memberName);
        writer.name("member_nickname");
        stringAdapter.toJson(writer, value.nickname);
        writer.name("permissions");
        listOfNullablePermissionTypeAdapter.toJson(writer, value.permissions);
        writer.name("show_time");
        nullableStringAdapter.toJson(writer, value.showTime);
        writer.name("status");
        stringAdapter.toJson(writer, value.status);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ConfirmedMember)";
    }
}
