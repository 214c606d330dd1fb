/*
 * Moshi adapter for TimePosterResp. It reads cursor_to_EARLIEST and cursor_to_LATEST as optional
 * strings and poster as a required list of TimePoster, handing element parsing to the adapter
 * Moshi supplies for TimePoster. fromJson leaves a cursor null when its key is missing or holds
 * JSON null, but throws if poster is null or missing. toJson writes all three keys in order and
 * passes null cursors to the string adapter.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.server.timeposter.TimePoster;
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

public final class TimePosterRespJsonAdapter extends JsonAdapter {
  private final JsonReader.Options options;

  /**
   * Both cursor fields accept null, and this one adapter reads and writes both of them.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<List<TimePoster>> listOfTimePosterAdapter;

  public TimePosterRespJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("cursor_to_EARLIEST", "cursor_to_LATEST", "poster");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"cursor_to_EARLIEST\",…sor_to_LATEST\", \"poster\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "cursorToEarliest");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…et(), \"cursorToEarliest\")");
    this.nullableStringAdapter = adapter;
    // The parameterized type keeps TimePoster as the element type, so each array entry goes
    // through Moshi's TimePoster adapter.
    JsonAdapter<List<TimePoster>> listAdapter = moshi.adapter(Types.newParameterizedType(List.class, TimePoster.class), EmptySet.INSTANCE, "timePosters");
    Intrinsics.checkNotNullExpressionValue(listAdapter, "moshi.adapter(Types.newP…mptySet(), \"timePosters\")");
    this.listOfTimePosterAdapter = listAdapter;
  }

  @Override
   public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();

    String earliest = null;
    String latest = null;
    List<TimePoster> posters = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(this.options);
      if (selectName != -1) {
        if (selectName != 0) {
          if (selectName != 1) {
            if (selectName != 2) {
            } else {
               posters = this.listOfTimePosterAdapter.fromJson(reader);
              if (posters == null) {
                throw Util.unexpectedNull("timePosters", "poster", reader);
              }
            }
          } else {
             // There is no null check: a missing or null cursor_to_LATEST leaves latest null,
             // which the constructor accepts.
             latest = this.nullableStringAdapter.fromJson(reader);
          }
        } else {
           earliest = this.nullableStringAdapter.fromJson(reader);
        }
      } else {
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // Example: {"cursor_to_EARLIEST":"x","poster":[]} yields earliest "x", latest null and an
    // empty list; leaving out poster throws missingProperty instead.
    if (posters != null) {
      return new TimePosterResp(earliest, latest, posters);
    }
    throw Util.missingProperty("timePosters", "poster", reader);
  }

  @Override
   public void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    TimePosterResp timePosterResp = (TimePosterResp) value;
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    Objects.requireNonNull(timePosterResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    jsonWriter.beginObject();
    jsonWriter.name("cursor_to_EARLIEST");
    this.nullableStringAdapter.toJson(jsonWriter, timePosterResp.cursorToEarliest);
    jsonWriter.name("cursor_to_LATEST");
    this.nullableStringAdapter.toJson(jsonWriter, timePosterResp.cursorToLatest);
    jsonWriter.name("poster");
    this.listOfTimePosterAdapter.toJson(jsonWriter, timePosterResp.timePosters);
    jsonWriter.endObject();
  }

  @Override
   public String toString() {
      String description = "GeneratedJsonAdapter" + '(' + "TimePosterResp" + ')';
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
  }
}
