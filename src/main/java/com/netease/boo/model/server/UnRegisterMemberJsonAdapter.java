/*
 * Moshi adapter for `UnRegisterMember`. The constructor fetches the child adapters once and reuses
 * them for every call. `fromJson` collects the seven keys into locals and rejects a missing or
 * null value for the five required ones. It leaves `show_time` and `invite_timestamp` null when
 * they are absent or null. `toJson` writes all seven keys in fixed order.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MemberRole;
import kotlin.collections.EmptySet;

public final class UnRegisterMemberJsonAdapter extends JsonAdapter<UnRegisterMember> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  /**
   * It is built for `List<MemberRole>`, and JSON null for the list itself is rejected in
   * `fromJson`.
   */
  private final JsonAdapter<List<MemberRole>> listOfNullablePermissionTypeAdapter;

  /**
   * Kept separate from `stringAdapter` only in how `fromJson` treats its result: no null check
   * follows its reads.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Fetched for the boxed `Long.class`, not `Long.TYPE`, matching the nullable field it fills.
   */
  private final JsonAdapter<Long> nullableLongAdapter;

  public UnRegisterMemberJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options of =
        JsonReader.Options.of("member_id", "member_name", "member_type", "mobile",
        "permissions", "show_time", "invite_timestamp");
    Intrinsics.checkNotNullExpressionValue(of,
        "of(\"member_id\", \"member_\u2026ime\", \"invite_timestamp\")");
    this.options = of;
    Set<? extends Annotation> emptySet = EmptySet.INSTANCE;
    JsonAdapter<String> adapter = moshi.adapter(String.class, emptySet, "memberId");
    Intrinsics.checkNotNullExpressionValue(adapter,
        "moshi.adapter(String::cl\u2026ySet(),\n      \"memberId\")");
    this.stringAdapter = adapter;
    // Builds the runtime type `List<MemberRole>` so that Moshi can pick an adapter that decodes
    // each element as `MemberRole`.
    ParameterizedType newParameterizedType =
        Types.newParameterizedType(List.class, MemberRole.class);
    JsonAdapter<List<MemberRole>> adapter2 =
        moshi.adapter(newParameterizedType, emptySet, "permissions");
    Intrinsics.checkNotNullExpressionValue(adapter2,
        "moshi.adapter(Types.newP\u2026mptySet(), \"permissions\")");
    this.listOfNullablePermissionTypeAdapter = adapter2;
    JsonAdapter<String> adapter3 =
        moshi.adapter(String.class, emptySet, "showTime");
    Intrinsics.checkNotNullExpressionValue(adapter3,
        "moshi.adapter(String::cl\u2026  emptySet(), \"showTime\")");
    this.nullableStringAdapter = adapter3;
    JsonAdapter<Long> adapter4 =
        moshi.adapter(Long.class, emptySet, "inviteTimestamp");
    Intrinsics.checkNotNullExpressionValue(adapter4,
        "moshi.adapter(Long::clas\u2026Set(), \"inviteTimestamp\")");
    this.nullableLongAdapter = adapter4;
  }

  /**
   * Unknown keys are skipped, a repeated key keeps its last value, and the five required keys may
   * not be JSON null.
   */
  @Override
  public UnRegisterMember fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String str = null;
    String str2 = null;
    String str3 = null;
    String str4 = null;
    List<MemberRole> list = null;
    String str5 = null;
    Long l = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
      // -1 means the name is not in `options`; skipping both the name and its value keeps the
      // reader positioned on the next key.
      case -1:
        reader.skipName();
        reader.skipValue();
        break;
      case 0:
        str = this.stringAdapter.fromJson(reader);
        if (str == null) {
          throw Util.unexpectedNull("memberId", "member_id", reader);
        }
        break;
      case 1:
        str2 = this.stringAdapter.fromJson(reader);
        if (str2 == null) {
          throw Util.unexpectedNull("memberName", "member_name", reader);
        }
        break;
      case 2:
        str3 = this.stringAdapter.fromJson(reader);
        if (str3 == null) {
          throw Util.unexpectedNull("memberType", "member_type", reader);
        }
        break;
      case 3:
        str4 = this.stringAdapter.fromJson(reader);
        if (str4 == null) {
          throw Util.unexpectedNull("mobile", "mobile", reader);
        }
        break;
      case 4:
        list = this.listOfNullablePermissionTypeAdapter.fromJson(reader);
        if (list == null) {
          throw Util.unexpectedNull("permissions", "permissions", reader);
        }
        break;
      case 5:
        // No null check here: an explicit JSON null and an absent key both leave `showTime` null.
        str5 = this.nullableStringAdapter.fromJson(reader);
        break;
      case 6:
        l = this.nullableLongAdapter.fromJson(reader);
        break;
      }
    }
    reader.endObject();
    // The checks run in declaration order, and only the first required key found absent is
    // reported.
    if (str == null) {
      throw Util.missingProperty("memberId", "member_id", reader);
    }
    if (str2 == null) {
      throw Util.missingProperty("memberName", "member_name", reader);
    }
    if (str3 == null) {
      throw Util.missingProperty("memberType", "member_type", reader);
    }
    if (str4 == null) {
      throw Util.missingProperty("mobile", "mobile", reader);
    }
    if (list != null) {
      return new UnRegisterMember(str, str2, str3, str4, list, str5, l);
    }
    throw Util.missingProperty("permissions", "permissions", reader);
  }

  /**
   * Writes all seven keys even when the optional values are null. Those values go to their
   * adapters exactly as stored, and a null `value` itself is refused.
   */
  @Override
  public void toJson(JsonWriter writer, UnRegisterMember value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value,
        "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("member_id");
    this.stringAdapter.toJson(writer, value.memberId);
    writer.name("member_name");
    this.stringAdapter.toJson(writer, value.memberName);
    writer.name("member_type");
    this.stringAdapter.toJson(writer, value.memberType);
    writer.name("mobile");
    this.stringAdapter.toJson(writer, value.mobile);
    writer.name("permissions");
    this.listOfNullablePermissionTypeAdapter.toJson(writer, value.permissions);
    writer.name("show_time");
    this.nullableStringAdapter.toJson(writer, value.showTime);
    writer.name("invite_timestamp");
    this.nullableLongAdapter.toJson(writer, value.inviteTimestamp);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(UnRegisterMember)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(UnRegisterMember)";
  }
}
