/*
 * Converts between a JSON object holding one remaining_duration integer and SmsRespData, using a
 * Moshi-supplied int adapter for the value. The constructor resolves the name table and the
 * adapter once. fromJson scans the object field by field, skips names it does not know, and fails
 * when the field is null or absent. toJson writes the field back under the same JSON name.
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
import unnamed.JsonWriterHelper;
import kotlin.collections.EmptySet;

public final class SmsRespDataJsonAdapter extends JsonAdapter {
  /**
   * Name table matched by selectName: index 0 is remaining_duration, and -1 means any other name.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<Integer> intAdapter;

  public SmsRespDataJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("remaining_duration");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"remaining_duration\")");
    this.options = options;
    // Looked up for the primitive int type; the last argument labels the Kotlin property in
    // Moshi's lookup error messages.
    JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "remainingDuration");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…     \"remainingDuration\")");
    this.intAdapter = adapter;
  }

  @Override
   public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Stays null until the field is read, which is how a missing field is told apart from a
    // present one.
    Integer num = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(this.options);
      if (selectName != -1) {
        if (selectName != 0) {
        } else {
          Integer duration = this.intAdapter.fromJson(reader);
          if (duration != null) {
              num = duration.intValue();
          } else {
            throw Util.unexpectedNull("remainingDuration", "remaining_duration", reader);
          }
        }
      } else {
        // Unknown fields are consumed together with their values so the reader stays positioned at
        // the next name.
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // A duplicate remaining_duration key simply overwrites num, so the last value wins.
    if (num != null) {
        return new SmsRespData(num.intValue());
    }
    throw Util.missingProperty("remainingDuration", "remaining_duration", reader);
  }

  @Override
   public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
      SmsRespData smsRespData = (SmsRespData) value;
      Intrinsics.checkNotNullParameter(jsonWriter, "writer");
      Objects.requireNonNull(smsRespData, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      jsonWriter.beginObject();
      jsonWriter.name("remaining_duration");
      JsonWriterHelper.writeWithAdapter(Integer.valueOf(smsRespData.remainingDuration), this.intAdapter, jsonWriter);
  }

  @Override
   public String toString() {
      // Yields "GeneratedJsonAdapter(SmsRespData)".
      String description = "GeneratedJsonAdapter" + '(' + "SmsRespData" + ')';
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
  }
}
