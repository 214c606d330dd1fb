/*
 * Maps MediaUploadedRespData to and from a JSON object with the single key "media_id". fromJson
 * reads the id when the key is present and otherwise leaves it null, so a missing key gives an
 * instance with a null id rather than an error. toJson writes the id under that same key.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaUploadedRespDataJsonAdapter extends JsonAdapter<MediaUploadedRespData> {

  private final JsonReader.Options options;

  private final JsonAdapter<String> nullableStringAdapter;

  public MediaUploadedRespDataJsonAdapter(Moshi moshi) {
    Intrinsics.checkParameterIsNotNull(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("media_id");
    Intrinsics.checkExpressionValueIsNotNull(options, "of(\"media_id\")");
    this.options = options;
    // Gets a plain String adapter; the name "id" is what Moshi reports in error messages.
    JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
    Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(String::cl…,\n      emptySet(), \"id\")");
    this.nullableStringAdapter = adapter;
  }

  @Override
  public MediaUploadedRespData fromJson(JsonReader reader)
      throws IOException{
    Intrinsics.checkParameterIsNotNull(reader, "reader");
    reader.beginObject();
    String id = null;

    while(true) {
      while(reader.hasNext()) {
        switch(reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        // No null check follows, so a JSON null stores null, and a repeated key keeps the last
        // value.
        case 0:
          id = this.nullableStringAdapter.fromJson(reader);
        }
      }

      reader.endObject();
      // Returns without a missing-property check, so {} yields an instance whose id is null.
      return new MediaUploadedRespData(id);
    }
  }

  @Override
  public void toJson(JsonWriter writer, MediaUploadedRespData value_)
      throws IOException{
    Intrinsics.checkParameterIsNotNull(writer, "writer");
    // Only the wrapper object must be non-null; a null id inside it is passed on to the string
    // adapter.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("media_id");
    this.nullableStringAdapter.toJson(writer, value_.mediaId);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(MediaUploadedRespData)";
  }
}
