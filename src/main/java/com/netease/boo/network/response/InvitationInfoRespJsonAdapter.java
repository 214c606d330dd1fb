/*
 * Converts InvitationInfoResp to and from a JSON object with the keys avatar, child_id and name,
 * where name maps to the childName property. The constructor builds the key table and the String
 * adapters once, and toJson and fromJson reuse them on every call. Reading accepts the keys in any
 * order and ignores unknown ones. avatar may be null or absent, but a null or missing child_id or
 * name fails the read, so every result holds both.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class InvitationInfoRespJsonAdapter extends com.squareup.moshi.JsonAdapter<InvitationInfoResp> {
  
  /**
   * Key table for selectName; its order fixes the case numbers in fromJson: 0 is avatar, 1 is
   * child_id, 2 is name.
   */
  private final com.squareup.moshi.JsonReader.Options options;
  
  private final com.squareup.moshi.JsonAdapter<String> nullableStringAdapter;
  
  private final com.squareup.moshi.JsonAdapter<String> stringAdapter;
  
  public InvitationInfoRespJsonAdapter(Moshi moshi) {
    super();
    JsonReader.Options options = JsonReader.Options.of("avatar", "child_id", "name");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"avatar\", \"child_id\", \"name\")");
    this.options = options;
    Set emptySet = kotlin.collections.EmptySet.INSTANCE;
    JsonAdapter adapter = moshi.adapter(String.class, emptySet, "avatar");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026    emptySet(), \"avatar\")");
    this.nullableStringAdapter = adapter;
    // Both String adapters come from the same lookup and differ only in whether the code that uses
    // them rejects a null result.
    adapter = moshi.adapter(String.class, emptySet, "childId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"childId\")");
    this.stringAdapter = adapter;
  }
  
  @Override
  public void toJson(JsonWriter writer, InvitationInfoResp value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value is refused rather than written as JSON null; a caller that needs JSON null must
    // wrap this adapter with nullSafe().
    if (value_ != null) {
      {
        writer.beginObject();
        writer.name("avatar");
        // avatar is passed even when null; whether the writer then emits the key depends on its
        // serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.avatar);
        writer.name("child_id");
        this.stringAdapter.toJson(writer, value_.childId);
        writer.name("name");
        this.stringAdapter.toJson(writer, value_.childName);
        writer.endObject();
        return;
      }
    }
    else {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
  }
  
  @Override
  public InvitationInfoResp fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String avatar = null;
    String childId = null;
    String childName = null;
    // If a key repeats, the later value overwrites the earlier one. selectName returns -1 for a
    // key not in the table, and that key's name and value are skipped.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case 0:
          avatar = this.nullableStringAdapter.fromJson(reader);
          break;
        case 1:
          childId = this.stringAdapter.fromJson(reader);
          if (childId == null) {
            throw Util.unexpectedNull("childId", "child_id", reader);
          }
          break;
        case 2:
          childName = this.stringAdapter.fromJson(reader);
          if (childName == null) {
            throw Util.unexpectedNull("childName", "name", reader);
          }
          break;
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // A key that never appeared leaves its local null, which is reported as a missing property,
    // apart from the explicit-null error raised inside the loop.
    if (childId == null) {
      throw Util.missingProperty("childId", "child_id", reader);
    }
    if (childName == null) {
      throw Util.missingProperty("childName", "name", reader);
    }
    return new InvitationInfoResp(avatar, childId, childName);
  }
  
  @Override
  public String toString() {
    return "GeneratedJsonAdapter(InvitationInfoResp)";
  }
  
}
