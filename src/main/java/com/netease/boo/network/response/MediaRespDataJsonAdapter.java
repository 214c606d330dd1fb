/*
 * Converts MediaRespData to and from a JSON object with the keys "cursor_to_EARLIEST",
 * "cursor_to_LATEST" and "media". The constructor builds the key table and gets a String adapter
 * and a List<Media> adapter from Moshi once, and both directions reuse them. fromJson matches each
 * name against the table, and toJson writes the three keys in a fixed order. The cursors may be
 * absent or null, but reading fails unless media is present and non-null.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.Media;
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

public final class MediaRespDataJsonAdapter extends JsonAdapter<MediaRespData> {

  /**
   * Key table whose order fixes the index that selectName returns: 0 for the earliest cursor, 1
   * for the latest and 2 for media.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<List<Media>> listOfMediaAdapter;

  public MediaRespDataJsonAdapter(Moshi moshi) {
    Intrinsics.checkParameterIsNotNull(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("cursor_to_EARLIEST", "cursor_to_LATEST", "media");
    Intrinsics.checkExpressionValueIsNotNull(options, "of(\"cursor_to_EARLIEST\",…rsor_to_LATEST\", \"media\")");
    this.options = options;
    // The empty set means no qualifier annotations; the last argument is the property name Moshi
    // uses in error messages.
    JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "cursorToEarliest");
    Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(String::cl…et(), \"cursorToEarliest\")");
    this.nullableStringAdapter = adapter;
    adapter = moshi.adapter(Types.newParameterizedType(List.class, Media.class), EmptySet.INSTANCE, "media");
    Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Types.newP…mptySet(),\n      \"media\")");
    this.listOfMediaAdapter = adapter;
  }

  @Override
  public MediaRespData fromJson(JsonReader reader)
      throws IOException{
    Intrinsics.checkParameterIsNotNull(reader, "reader");
    reader.beginObject();
    String cursorToEarliest = null;
    String cursorToLatest = null;
    List<Media> media = null;

    // The outer loop runs only once, because after the object ends its body always returns or
    // throws.
    while(true) {
      while(reader.hasNext()) {
        switch(reader.selectName(this.options)) {
        // An unknown key gives -1; skipping both its name and its value keeps the reader lined up
        // on the next key.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          // If a key repeats, the later value overwrites the earlier one, so the last occurrence
          // wins.
          cursorToEarliest = this.nullableStringAdapter.fromJson(reader);
          break;
        case 1:
          cursorToLatest = this.nullableStringAdapter.fromJson(reader);
          break;
        case 2:
          media = this.listOfMediaAdapter.fromJson(reader);
          // Rejects an explicit JSON null for media at once, naming both the property and the JSON
          // key.
          if (media == null) {
            throw Util.unexpectedNull("media", "media", reader);
          }
        }
      }

      reader.endObject();
      // Reached when the media key never appeared; for example, {"cursor_to_LATEST":"a"} ends here
      // and throws.
      if (media == null) {
        throw Util.missingProperty("media", "media", reader);
      } else {
        return new MediaRespData(cursorToEarliest, cursorToLatest, media);
      }
    }
  }

  @Override
  public void toJson(JsonWriter writer, MediaRespData value_)
      throws IOException{
    Intrinsics.checkParameterIsNotNull(writer, "writer");
    // Throws on a null value; a caller that wants null written must wrap the adapter with
    // nullSafe.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("cursor_to_EARLIEST");
    this.nullableStringAdapter.toJson(writer, value_.cursorToEarliest);
    writer.name("cursor_to_LATEST");
    this.nullableStringAdapter.toJson(writer, value_.getCursorToLatest());
    writer.name("media");
    this.listOfMediaAdapter.toJson(writer, value_.getMedia());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(MediaRespData)";
  }
}
