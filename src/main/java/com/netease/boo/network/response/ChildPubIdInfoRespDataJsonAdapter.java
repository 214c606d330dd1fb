/*
 * Moshi adapter that maps a JSON object with an optional "child" key to ChildPubIdInfoRespData.
 * fromJson scans the object, decodes "child" with a ChildPubIdInfo adapter and skips other keys,
 * and it builds a result whether or not "child" appears. toJson writes the one key.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ChildPubIdInfoRespDataJsonAdapter
    extends JsonAdapter<ChildPubIdInfoRespData> {
  private final JsonReader.Options options;

  private final JsonAdapter<ChildPubIdInfo> nullableChildPubIdInfoAdapter;

  public ChildPubIdInfoRespDataJsonAdapter(Moshi moshi) {
    Intrinsics.checkParameterIsNotNull(moshi, "moshi");
    options = JsonReader.Options.of("child");
    JsonAdapter<ChildPubIdInfo> adapter = moshi.adapter(ChildPubIdInfo.class, EmptySet.INSTANCE, "childPubIdInfo");
    Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(ChildPubId\u2026ySet(), \"childPubIdInfo\")");
    this.nullableChildPubIdInfoAdapter = adapter;
  }

  @Override
  public ChildPubIdInfoRespData fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkParameterIsNotNull(reader, "reader");
    reader.beginObject();
    // This stays null if "child" never appears. No missing-property or null check follows, so {}
    // decodes to a wrapper holding null.
    ChildPubIdInfo childPubIdInfo = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          // A repeated "child" key keeps the last value, and whatever the nested adapter returns
          // is stored unchecked.
          childPubIdInfo = nullableChildPubIdInfoAdapter.fromJson(reader);
          break;
      }
    }
    reader.endObject();
    return new ChildPubIdInfoRespData(childPubIdInfo);
  }

  @Override
  public void toJson(JsonWriter writer, ChildPubIdInfoRespData value) throws IOException {
    Intrinsics.checkParameterIsNotNull(writer, "writer");
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("child");
    // A null child is passed straight to the nested adapter, which decides how it is written.
    nullableChildPubIdInfoAdapter.toJson(writer, value.childPubIdInfo);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(ChildPubIdInfoRespData)";
  }
}
