/*
 * Converts between a TimeThemeResp and a JSON object with the keys cursor_to_EARLIEST,
 * cursor_to_LATEST and mv. The constructor builds the key table and gets a String adapter and a
 * List<TimeTheme> adapter from the Moshi instance. fromJson and toJson then reuse both adapters
 * for every object. Reading accepts keys in any order and skips unknown ones. Both cursors are
 * optional, but mv must be present and non-null.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.server.timeTheme.TimeTheme;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class TimeThemeRespJsonAdapter extends JsonAdapter<TimeThemeResp> {
   /**
    * The order of this key table fixes the indices that selectName returns: 0 for
    * cursor_to_EARLIEST, 1 for cursor_to_LATEST and 2 for mv. Reordering it means renumbering the
    * switch cases in fromJson to match.
    */
   private final Options options;
   /**
    * Both cursor fields share this adapter, and nothing null-checks what it returns, so a JSON
    * null leaves that cursor null.
    */
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<List<TimeTheme>> listOfTimeThemeAdapter;

   public TimeThemeRespJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      Options options = Options.of("cursor_to_EARLIEST", "cursor_to_LATEST", "mv");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"cursor_to_EARLIEST\",…\"cursor_to_LATEST\", \"mv\")");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "cursorToEarliest");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…et(), \"cursorToEarliest\")");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(Types.newParameterizedType(List.class, TimeTheme.class), EmptySet.INSTANCE, "timeThemes");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…et(),\n      \"timeThemes\")");
      this.listOfTimeThemeAdapter = adapter;
   }

   @Override
   public String toString() {
      String description = "GeneratedJsonAdapter(TimeThemeResp)";
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
   }

   @Override
   public TimeThemeResp fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String cursorToEarliest = null;
      String cursorToLatest = null;
      // Stays null until mv is read; the check after endObject turns a still-null list into a
      // missing-property error.
      List timeThemes = null;

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         case -1:
            // For an unknown key, both the name and its value must be consumed so the reader sits
            // on the next key; without skipValue the next selectName would land on a value.
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            cursorToEarliest = this.nullableStringAdapter.fromJson(reader);
            break;
         case 1:
            cursorToLatest = this.nullableStringAdapter.fromJson(reader);
            break;
         case 2:
            timeThemes = (List)this.listOfTimeThemeAdapter.fromJson(reader);
            // An explicit "mv": null fails here with an unexpected-null error. An absent mv key is
            // caught later by the missing-property check instead.
            if (timeThemes == null) {
               throw Util.unexpectedNull("timeThemes", "mv", reader);
            }
         }
      }

      reader.endObject();
      // Example: {"cursor_to_LATEST":"x"} finishes the loop with timeThemes still null and throws
      // here, even though a cursor was read.
      if (timeThemes == null) {
         throw Util.missingProperty("timeThemes", "mv", reader);
      } else {
         return new TimeThemeResp(cursorToEarliest, cursorToLatest, timeThemes);
      }
   }

   @Override
   public void toJson(JsonWriter writer, TimeThemeResp value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("cursor_to_EARLIEST");
         // Both cursors are passed to the nullable adapter even when they are null, so each key is
         // always named in the output.
         this.nullableStringAdapter.toJson(writer, value_.cursorToEarliest);
         writer.name("cursor_to_LATEST");
         this.nullableStringAdapter.toJson(writer, value_.cursorToLatest);
         writer.name("mv");
         this.listOfTimeThemeAdapter.toJson(writer, value_.timeThemes);
         writer.endObject();
      }
   }
}
