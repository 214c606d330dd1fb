/*
 * Converts InvitedInfoProcessingResp to and from a JSON object with the single key child_id.
 * Reading skips unknown keys and fails when child_id is null or absent, so it always returns an
 * instance with an id. Writing refuses a null value and emits an object holding only that key.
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

public final class InvitedInfoProcessingRespJsonAdapter extends com.squareup.moshi.JsonAdapter<InvitedInfoProcessingResp> {
  
  /**
   * One-entry key table, so selectName returns 0 for child_id and -1 for any other key.
   */
  private final com.squareup.moshi.JsonReader.Options options;
  
  private final com.squareup.moshi.JsonAdapter<String> stringAdapter;
  
  public InvitedInfoProcessingRespJsonAdapter(Moshi moshi) {
    super();
    JsonReader.Options options = JsonReader.Options.of("child_id");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"child_id\")");
    this.options = options;
    Set emptySet = kotlin.collections.EmptySet.INSTANCE;
    JsonAdapter adapter = moshi.adapter(String.class, emptySet, "childId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"childId\")");
    this.stringAdapter = adapter;
  }
  
  @Override
  public void toJson(JsonWriter writer, InvitedInfoProcessingResp value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value throws NullPointerException; use nullSafe() to write JSON null.
    if (value_ != null) {
      {
        writer.beginObject();
        writer.name("child_id");
        this.stringAdapter.toJson(writer, value_.childId);
        writer.endObject();
        return;
      }
    }
    else {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
  }
  
  @Override
  public InvitedInfoProcessingResp fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String childId = null;
    // Runs until the object's keys are used up. If child_id repeats, the last value wins.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case 0:
          childId = this.stringAdapter.fromJson(reader);
          // An explicit JSON null fails here with an unexpected-null error, not a missing-property
          // error.
          if (childId == null) {
            throw Util.unexpectedNull("childId", "child_id", reader);
          }
          break;
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // Reached when child_id never appeared, or when the object was empty.
    if (childId == null) {
      throw Util.missingProperty("childId", "child_id", reader);
    }
    return new InvitedInfoProcessingResp(childId);
  }
  
  @Override
  public String toString() {
    return "GeneratedJsonAdapter(InvitedInfoProcessingResp)";
  }
  
}
