/*
 * Reads and writes LikeInfo as a JSON object keyed like_id, add_time, uid, avatar, member_name and
 * media_id. fromJson scans keys in any order into nullable locals, ignores unknown keys, and once
 * the object ends it requires five of the six properties before building the result. avatar alone
 * may be JSON null or absent, and either case leaves it null. toJson emits all six keys in a fixed
 * order with the same spelling, so its output reads back through fromJson.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import unnamed.JsonFieldWriter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class LikeInfoJsonAdapter extends JsonAdapter<LikeInfo> {

  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Long> longAdapter;

  /**
   * Obtained the same way as stringAdapter and differing only in the name passed. The nullable
   * handling comes from fromJson, which stores this adapter's result with no null check.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  public LikeInfoJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Each key's position is the index selectName returns, and these indexes are the case labels
    // in fromJson. The list and the switch must change together.
    JsonReader.Options of = JsonReader.Options.of("like_id", "add_time", "uid", "avatar", "member_name", "media_id");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"like_id\", \"add_time\"\u2026member_name\", \"media_id\")");
    this.options = of;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
    this.stringAdapter = adapter;
    JsonAdapter<Long> adapter0 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "addTime");
    Intrinsics.checkNotNullExpressionValue(adapter0, "moshi.adapter(Long::clas\u2026tySet(),\n      \"addTime\")");
    this.longAdapter = adapter0;
    JsonAdapter<String> adapter1 = moshi.adapter(String.class, EmptySet.INSTANCE, "avatar");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(String::cl\u2026    emptySet(), \"avatar\")");
    this.nullableStringAdapter = adapter1;
  }

  @Override
  public LikeInfo fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // null means the key has not been seen. For avatar it also stays the final value when the key
    // is absent.
    String id = null;
    Long addTime = null;
    String userId = null;
    String avatar = null;
    String memberName = null;
    String mediaId = null;
    while (reader.hasNext()) {
      int selection = reader.selectName(this.options);
      switch (selection) {
        // An unknown key is not consumed by selectName, so its name and value are skipped one
        // after the other.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          String result = this.stringAdapter.fromJson(reader);
          if (result == null) {
            // A JSON null for a required string fails at once, naming both the Java property and
            // its JSON key.
            throw Util.unexpectedNull("id", "like_id", reader);
          }
          id = result;
          break;
        case 1:
          Long result1 = this.longAdapter.fromJson(reader);
          if (result1 == null) {
            throw Util.unexpectedNull("addTime", "add_time", reader);
          }
          addTime = result1;
          break;
        case 2:
          String result2 = this.stringAdapter.fromJson(reader);
          if (result2 == null) {
            throw Util.unexpectedNull("userId", "uid", reader);
          }
          userId = result2;
          break;
        case 3:
          // Accepts whatever the adapter returns, including null, and a repeated avatar key
          // overwrites the earlier value.
          avatar = this.nullableStringAdapter.fromJson(reader);
          break;
        case 4:
          String result3 = this.stringAdapter.fromJson(reader);
          if (result3 == null) {
            throw Util.unexpectedNull("memberName", "member_name", reader);
          }
          memberName = result3;
          break;
        case 5:
          String result4 = this.stringAdapter.fromJson(reader);
          if (result4 == null) {
            throw Util.unexpectedNull("mediaId", "media_id", reader);
          }
          mediaId = result4;
          break;
      }
    }
    reader.endObject();
    // Required properties are checked in field order after endObject, so the first absent one is
    // reported through missingProperty.
    String id0 = id;
    if (id0 == null) {
      throw Util.missingProperty("id", "like_id", reader);
    }
    Long addTime0 = addTime;
    if (addTime0 == null) {
      throw Util.missingProperty("addTime", "add_time", reader);
    }
    long addTime1 = addTime0;
    String userId0 = userId;
    if (userId0 == null) {
      throw Util.missingProperty("userId", "uid", reader);
    }
    // avatar has no presence check, so a missing key and an explicit null give the same result.
    String avatar1 = avatar;
    String memberName0 = memberName;
    if (memberName0 == null) {
      throw Util.missingProperty("memberName", "member_name", reader);
    }
    String mediaId0 = mediaId;
    if (mediaId0 == null) {
      throw Util.missingProperty("mediaId", "media_id", reader);
    }
    LikeInfo result = new LikeInfo(id0,
        addTime1,
        userId0,
        avatar1,
        memberName0,
        mediaId0);
    return result;
  }

  @Override
  public void toJson(JsonWriter writer, LikeInfo value_) throws IOException {
    // Throws before anything is written, so a rejected null leaves the writer untouched.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("like_id");
    this.stringAdapter.toJson(writer, value_.id);
    writer.name("add_time");
    // writes the value, then the name of the following property
    JsonFieldWriter.writeField(value_.addTime, this.longAdapter, writer, "uid");
    // Writes only the value, because the uid name was already emitted by the call above.
    this.stringAdapter.toJson(writer, value_.userId);
    writer.name("avatar");
    // value_.avatar may be null here, since the constructor allows it.
    this.nullableStringAdapter.toJson(writer, value_.avatar);
    writer.name("member_name");
    this.stringAdapter.toJson(writer, value_.memberName);
    writer.name("media_id");
    this.stringAdapter.toJson(writer, value_.mediaId);
    writer.endObject();
  }

  @Override
  public String toString() {
    String result = "GeneratedJsonAdapter(LikeInfo)";
    return result;
  }
}
