/*
 * Reads and writes ChildPubIdMemberItem as a JSON object with the string keys member_name,
 * member_type and uid. The constructor builds a key table and one String adapter. fromJson walks
 * the object key by key, matches each name against that table, and constructs the item only after
 * all three keys have been seen with non-null values. toJson writes the three keys back in a fixed
 * order.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ChildPubIdMemberItemJsonAdapter extends JsonAdapter<ChildPubIdMemberItem> {

  private final JsonAdapter<String> stringAdapter;

  /**
   * Positions here fix the case numbers in fromJson: member_name is 0, member_type 1 and uid 2.
   */
  private final JsonReader.Options options;

  public ChildPubIdMemberItemJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    options = JsonReader.Options.of("member_name", "member_type", "uid");
    stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "memberName");
  }

  @Override
  public ChildPubIdMemberItem fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String memberName = null;
    String memberType = null;
    String id = null;

    while (reader.hasNext()) {
      // selectName returns the index of the matching key or -1; unknown keys are skipped together
      // with their values, and a repeated key overwrites the earlier value.
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          memberName = stringAdapter.fromJson(reader);
          if (memberName == null) {
            // An explicit JSON null is rejected at once, and the error names both the field and
            // its JSON key.
            throw Util.unexpectedNull("memberName", "member_name", reader);
          }
          break;
        case 1:
          memberType = stringAdapter.fromJson(reader);
          if (memberType == null) {
            throw Util.unexpectedNull("memberType", "member_type", reader);
          }
          break;
        case 2:
          id = stringAdapter.fromJson(reader);
          if (id == null) {
            throw Util.unexpectedNull("id", "uid", reader);
          }
          break;
      }
    }
    reader.endObject();
    // These checks run only after endObject and in field order, so when several keys are absent
    // the error names the first, for example member_name before uid.
    if (memberName == null) {
      throw Util.missingProperty("memberName", "member_name", reader);
    } else if (memberType == null) {
      throw Util.missingProperty("memberType", "member_type", reader);
    } else if (id == null) {
      throw Util.missingProperty("id", "uid", reader);
    }

    ChildPubIdMemberItem childPubIdMemberItem = new ChildPubIdMemberItem(memberName, memberType, id);
    return childPubIdMemberItem;
  }

  @Override
  public void toJson(JsonWriter writer, ChildPubIdMemberItem value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null item cannot be written directly; the message points to nullSafe for nullable values.
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("member_name");
    stringAdapter.toJson(writer, value.memberName);
    writer.name("member_type");
    stringAdapter.toJson(writer, value.memberType);
    writer.name("uid");
    stringAdapter.toJson(writer, value.id);
    writer.endObject();
  }

  @Override
  public String toString() {
    // The capacity only sizes the buffer; the result is
    // GeneratedJsonAdapter(ChildPubIdMemberItem).
    StringBuilder capacity = new StringBuilder(50);

    return capacity
        .append("GeneratedJsonAdapter(")
        .append("ChildPubIdMemberItem")
        .append(')')
        .toString();
  }
}
