/*
 * Reads and writes AddMembersReq as a JSON object with the keys child_id and members. The
 * constructor obtains name options, a String adapter and an adapter for a list of string-to-string
 * maps from Moshi, and both conversion methods reuse them. fromJson accepts the keys in any order
 * and ignores unknown ones. It builds the request only once both values were seen and non-null;
 * toJson always writes child_id before members.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class AddMembersReqJsonAdapter
    extends JsonAdapter {
  /**
   * Option index 0 is child_id and 1 is members, matching the case labels in fromJson.
   */
  private final JsonReader.Options
      options;

  private final JsonAdapter<String>
      stringAdapter;

  private final JsonAdapter<List<Map<String, String>>>
      listOfMapOfStringStringAdapter;

  public AddMembersReqJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(
        moshi,
        "moshi"
    );
    JsonReader.Options options = JsonReader.Options.of(
        "child_id",
        "members"
    );
    Intrinsics.checkNotNullExpressionValue(
        options,
        "of(\"child_id\", \"members\")"
    );
    this.options = options;
    JsonAdapter<String>    stringAdapter = moshi.adapter(
        String.class,
        EmptySet.INSTANCE,
        "childId"
    );
    Intrinsics.checkNotNullExpressionValue(
        stringAdapter,
        "moshi.adapter(String::cl…tySet(),\n      \"childId\")"
    );
    this.stringAdapter = stringAdapter;
    // The member adapter is requested for the full generic type List<Map<String, String>>, so each
    // array element is read as a JSON object with string values.
    JsonAdapter<List<Map<String, String>>>    listOfMapOfStringStringAdapter = moshi.adapter(
        Types.newParameterizedType(
            List.class,
            Types.newParameterizedType(
                Map.class,
                String.class,
                String.class
            )
        ),
        EmptySet.INSTANCE,
        "members"
    );
    Intrinsics.checkNotNullExpressionValue(
        listOfMapOfStringStringAdapter,
        "moshi.adapter(Types.newP…   emptySet(), \"members\")"
    );
    this.listOfMapOfStringStringAdapter = listOfMapOfStringStringAdapter;
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue(
        "GeneratedJsonAdapter(AddMembersReq)",
        "StringBuilder(capacity).…builderAction).toString()"
    );
    return "GeneratedJsonAdapter(AddMembersReq)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(
        reader,
        "reader"
    );
    reader.beginObject();
    String childId = null;
    List<Map<String, String>> members = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // Unknown names return -1 without being consumed, so both the name and its value, however
        // deeply nested, are skipped.
        case -1 :
          reader.skipName();
          reader.skipValue();
          break;
        case 0 :
          childId = this.stringAdapter.fromJson(reader);
          // A JSON null for child_id is rejected at once rather than counted as missing.
          if (childId == null) {
            throw Util.unexpectedNull(
                "childId",
                "child_id",
                reader
            );
          }
          break;
        case 1 :
          // If members appears twice, the later array replaces the earlier one, because the
          // variable is simply overwritten.
          members = this.listOfMapOfStringStringAdapter.fromJson(reader);
          if (members == null) {
            throw Util.unexpectedNull(
                "members",
                "members",
                reader
            );
          }
          break;
        default :
          break;
      }
    }
    reader.endObject();
    // Missing keys fail only after the whole object is consumed, with child_id checked first; e.g.
    // {"members":[]} fails on child_id.
    if (childId == null) {
      throw Util.missingProperty(
          "childId",
          "child_id",
          reader
      );
    }
    if (members == null) {
      throw Util.missingProperty(
          "members",
          "members",
          reader
      );
    }
    return new AddMembersReq(
        childId,
        members
    );
  }

  @Override
  public void toJson(JsonWriter
                         writer, Object object) throws IOException {
    AddMembersReq value_ = (AddMembersReq) object;
    Intrinsics.checkNotNullParameter(
        writer,
        "writer"
    );
    // Writing a null request throws; nullSafe() is the way to allow null values.
    Objects.requireNonNull(
        value_,
        "value_ was null! Wrap in .nullSafe() to write nullable values."
    );
    writer.beginObject();
    writer.name("child_id");
    this.stringAdapter.toJson(
        writer,
        value_.childId
    );
    writer.name("members");
    this.listOfMapOfStringStringAdapter.toJson(
        writer,
        value_.members
    );
    writer.endObject();
  }
}
