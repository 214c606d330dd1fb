/*
 * Moshi adapter that maps a JSON object's tag_name string to TagResp and back. fromJson walks the
 * object with a precomputed name table, skips unrecognised keys, and throws when tag_name is null
 * or never appears. toJson writes exactly one tag_name entry inside a new object.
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

public final class TagRespJsonAdapter extends JsonAdapter {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  public TagRespJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("tag_name");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"tag_name\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "tagName");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…tySet(),\n      \"tagName\")");
    this.stringAdapter = adapter;
  }

  @Override
   public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Null here doubles as the "not seen yet" marker that is checked after endObject.
    String tagName = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(this.options);
      if (selectName != -1) {
        if (selectName != 0) {
        } else {
           tagName = this.stringAdapter.fromJson(reader);
          // An explicit JSON null is rejected at once rather than treated as absent, so the error
          // names the offending field.
          if (tagName == null) {
            throw Util.unexpectedNull("tagName", "tag_name", reader);
          }
        }
      } else {
        // skipName then skipValue discards an unknown key together with its whole value, nested
        // objects or arrays included.
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    if (tagName != null) {
      return new TagResp(tagName);
    }
    // Reached for an empty object {} or for one that holds only unknown keys.
    throw Util.missingProperty("tagName", "tag_name", reader);
  }

  @Override
   
   public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
      TagResp tagResp = (TagResp) value;
      Intrinsics.checkNotNullParameter(jsonWriter, "writer");
      // This adapter rejects a null value; callers that need nulls must wrap it with nullSafe().
      Objects.requireNonNull(tagResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      jsonWriter.beginObject();
      jsonWriter.name("tag_name");
      this.stringAdapter.toJson(jsonWriter, tagResp.tagName);
      jsonWriter.endObject();
  }

  @Override
   public String toString() {
      String description = "GeneratedJsonAdapter" + '(' + "TagResp" + ')';
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
  }
}
