/*
 * Converts InviteConfig to and from a JSON object with Moshi. The constructor sets up the key
 * table and the per-type delegate adapters once, and all later calls share them as final fields.
 * fromJson matches each key against the table and keeps values in nullable locals until the object
 * ends, then checks that all four are present and builds the result. toJson writes the same four
 * keys in table order and spelling, so its output reads back through fromJson.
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

public final class InviteConfigJsonAdapter extends JsonAdapter<InviteConfig> {

  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Long> longAdapter;

  private final JsonAdapter<Integer> intAdapter;

  public InviteConfigJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // The position of each key here is the index selectName returns, and those indexes are the
    // case labels in fromJson. Reordering this list without changing the switch would put values
    // into the wrong properties.
    JsonReader.Options of = JsonReader.Options.of("childId", "closeTimeMillis", "closesCount", "close_strong_prompt_time");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"childId\", \"closeTime\u2026lose_strong_prompt_time\")");
    this.options = of;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"childId\")");
    this.stringAdapter = adapter;
    // One long adapter serves both long properties, closeTimeMillis and close_strong_prompt_time.
    JsonAdapter<Long> adapter0 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "closeTimeMillis");
    Intrinsics.checkNotNullExpressionValue(adapter0, "moshi.adapter(Long::clas\u2026\n      \"closeTimeMillis\")");
    this.longAdapter = adapter0;
    JsonAdapter<Integer> adapter1 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "closesCount");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(Int::class\u2026t(),\n      \"closesCount\")");
    this.intAdapter = adapter1;
  }

  @Override
  public InviteConfig fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Boxed locals start as null, meaning the key has not been seen yet, so a missing key is not
    // confused with a real zero.
    String childId = null;
    Long closeTimeMillis = null;
    Integer closesCount = null;
    Long closeStrongPromptTimeMillis = null;
    // Keys may arrive in any order, and a repeated key overwrites the value read earlier.
    while (reader.hasNext()) {
      int selection = reader.selectName(this.options);
      switch (selection) {
        // selectName gives -1 for a key that is not in the table and does not consume it. Both the
        // name and its value are therefore skipped, so extra keys are ignored rather than
        // rejected.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          String result = this.stringAdapter.fromJson(reader);
          // A JSON null for a required property fails at once. The Java name and the JSON key are
          // both passed, and here they are the same.
          if (result == null) {
            throw Util.unexpectedNull("childId", "childId", reader);
          }
          childId = result;
          break;
        case 1:
          Long result1 = this.longAdapter.fromJson(reader);
          if (result1 == null) {
            throw Util.unexpectedNull("closeTimeMillis", "closeTimeMillis", reader);
          }
          closeTimeMillis = result1;
          break;
        case 2:
          Integer result2 = this.intAdapter.fromJson(reader);
          if (result2 == null) {
            throw Util.unexpectedNull("closesCount", "closesCount", reader);
          }
          closesCount = result2;
          break;
        case 3:
          Long result3 = this.longAdapter.fromJson(reader);
          if (result3 == null) {
            // Only this property has a JSON key that differs from its Java name, so the error
            // reports both.
            throw Util.unexpectedNull("closeStrongPromptTimeMillis", "close_strong_prompt_time", reader);
          }
          closeStrongPromptTimeMillis = result3;
          break;
      }
    }
    reader.endObject();
    // Presence is checked only after endObject. An absent key raises missingProperty, which
    // differs from the unexpectedNull raised for an explicit null, and the first absent property
    // in field order is the one reported.
    String childId0 = childId;
    if (childId0 == null) {
      throw Util.missingProperty("childId", "childId", reader);
    }
    Long closeTimeMillis0 = closeTimeMillis;
    if (closeTimeMillis0 == null) {
      throw Util.missingProperty("closeTimeMillis", "closeTimeMillis", reader);
    }
    long closeTimeMillis1 = closeTimeMillis0;
    Integer closesCount0 = closesCount;
    if (closesCount0 == null) {
      throw Util.missingProperty("closesCount", "closesCount", reader);
    }
    int closesCount1 = closesCount0;
    Long closeStrongPromptTimeMillis0 = closeStrongPromptTimeMillis;
    if (closeStrongPromptTimeMillis0 == null) {
      throw Util.missingProperty("closeStrongPromptTimeMillis", "close_strong_prompt_time", reader);
    }
    long closeStrongPromptTimeMillis1 = closeStrongPromptTimeMillis0;
    InviteConfig result = new InviteConfig(childId0,
        closeTimeMillis1,
        closesCount1,
        closeStrongPromptTimeMillis1);
    return result;
  }

  @Override
  public void toJson(JsonWriter writer, InviteConfig value_) throws IOException {
    // Throws before beginObject, so nothing has been written to the writer when a null value is
    // rejected.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("childId");
    this.stringAdapter.toJson(writer, value_.childId);
    writer.name("closeTimeMillis");
    // writes the value, then the name of the following property
    JsonFieldWriter.writeField(value_.closeTimeMillis, this.longAdapter, writer, "closesCount");
    // Works like the call above for closesCount and leaves close_strong_prompt_time already named,
    // so the next line supplies only its value.
    JsonFieldWriter.writeField(value_.closesCount, this.intAdapter, writer, "close_strong_prompt_time");
    this.longAdapter.toJson(writer, value_.closeStrongPromptTimeMillis);
    writer.endObject();
  }

  @Override
  public String toString() {
    String result = "GeneratedJsonAdapter(InviteConfig)";
    return result;
  }
}
