/*
 * Maps a JSON object with music_type, name and file_url onto TimeBGMResp and back. The constructor
 * obtains one String adapter, shared by the two text fields, and a List<String> adapter for
 * file_url. fromJson dispatches on the index returned by selectName and rejects an explicit null
 * for any of the three fields. After the object ends, it throws for the first field still missing,
 * checking music_type, then name, then file_url. toJson writes the three names in that same order.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class TimeBGMRespJsonAdapter extends JsonAdapter {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<List<String>> listOfStringAdapter;

  public TimeBGMRespJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // The order here fixes the branch numbers in fromJson: 0 is music_type, 1 is name and 2 is
    // file_url.
    JsonReader.Options options = JsonReader.Options.of("music_type", "name", "file_url");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"music_type\", \"name\", \"file_url\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "type");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…emptySet(),\n      \"type\")");
    this.stringAdapter = adapter;
    // Built with Types.newParameterizedType so the String element type survives erasure and each
    // list entry is read as a string.
    JsonAdapter<List<String>> listAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "urls");
    Intrinsics.checkNotNullExpressionValue(listAdapter, "moshi.adapter(Types.newP…emptySet(),\n      \"urls\")");
    this.listOfStringAdapter = listAdapter;
  }

  @Override
   public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String type = null;
    String name = null;
    List<String> urls = null;
    while (reader.hasNext()) {
      // Any name not in options returns -1, which routes to the skip branch.
      int selectName = reader.selectName(this.options);
      if (selectName != -1) {
        if (selectName != 0) {
          if (selectName != 1) {
            if (selectName != 2) {
            } else {
               // A later duplicate file_url replaces an earlier one.
               urls = this.listOfStringAdapter.fromJson(reader);
              if (urls == null) {
                throw Util.unexpectedNull("urls", "file_url", reader);
              }
            }
          } else {
             name = this.stringAdapter.fromJson(reader);
            if (name == null) {
              throw Util.unexpectedNull("name", "name", reader);
            }
          }
        } else {
          type = this.stringAdapter.fromJson(reader);
          if (type == null) {
            throw Util.unexpectedNull("type", "music_type", reader);
          }
        }
      } else {
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // Example: {"name":"a","file_url":[]} ends with type still null, so this throws for music_type
    // before name or urls are checked; an empty list counts as present.
    if (type == null) {
      throw Util.missingProperty("type", "music_type", reader);
    }
    if (name == null) {
      throw Util.missingProperty("name", "name", reader);
    }
    if (urls != null) {
      return new TimeBGMResp(type, name, urls);
    }
    throw Util.missingProperty("urls", "file_url", reader);
  }

  @Override
   public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
      TimeBGMResp timeBGMResp = (TimeBGMResp) value;
      Intrinsics.checkNotNullParameter(jsonWriter, "writer");
      Objects.requireNonNull(timeBGMResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      jsonWriter.beginObject();
      jsonWriter.name("music_type");
      // The same stringAdapter instance serves both text fields.
      this.stringAdapter.toJson(jsonWriter, timeBGMResp.musicType);
      jsonWriter.name("name");
      this.stringAdapter.toJson(jsonWriter, timeBGMResp.name);
      jsonWriter.name("file_url");
      this.listOfStringAdapter.toJson(jsonWriter, timeBGMResp.fileUrls);
      jsonWriter.endObject();
  }

  @Override
   public String toString() {
      String description = "GeneratedJsonAdapter" + '(' + "TimeBGMResp" + ')';
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
  }
}
