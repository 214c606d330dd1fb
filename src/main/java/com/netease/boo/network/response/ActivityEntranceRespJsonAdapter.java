/*
 * Converts between ActivityEntranceResp and a JSON object holding a single url string, using a
 * String adapter obtained once from Moshi. fromJson skips unknown keys and rejects a url that is
 * null or missing. toJson writes only the url key.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;

public final class ActivityEntranceRespJsonAdapter extends JsonAdapter {
   private final JsonReader.Options options;
   private final JsonAdapter<String> stringAdapter;

   public ActivityEntranceRespJsonAdapter(Moshi moshi) {
      // Index 0 in this table is the value the case 0 branch below matches.
      JsonReader.Options options = JsonReader.Options.of("url");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(String.class, Collections.emptySet(), "url");
      this.stringAdapter = adapter;
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String url = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               // If url appears twice, the later value wins because each read overwrites the
               // local.
               url = this.stringAdapter.fromJson(reader);
               if (url == null) {
                  throw Util.unexpectedNull("url", "url", reader);
               }
         }
      }

      reader.endObject();
      // This check catches a missing key, as in {"link":"x"} where the unknown key is skipped. An
      // explicit null was already caught inside the loop.
      if (url == null) {
         throw Util.missingProperty("url", "url", reader);
      } else {
         return new ActivityEntranceResp(url);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      ActivityEntranceResp value_ = (ActivityEntranceResp) value;
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("url");
         this.stringAdapter.toJson(writer, value_.url);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(ActivityEntranceResp)";
   }
}
