/*
 * Reads and writes an UnprocessedMessageResp as a JSON object with the single key un_confirm. The
 * constructor gets one adapter for Map<String, List<NullData>> from the Moshi instance. fromJson
 * scans the object's keys, skips any other key, and requires un_confirm to be present and non-null
 * before building the value. toJson writes that one key back.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class UnprocessedMessageRespJsonAdapter extends JsonAdapter<UnprocessedMessageResp> {
   private final Options options;
   private final JsonAdapter<Map<String, List<NullData>>> mapOfStringListOfNullDataAdapter;

   public UnprocessedMessageRespJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // With a single-entry table, selectName returns 0 for un_confirm and -1 for any other key.
      Options options = Options.of("un_confirm");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"un_confirm\")");
      this.options = options;
      // The nested parameterized type describes a map from String to List<NullData>. The trailing
      // "message" is the property name Moshi uses in its error messages.
      JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Types.newParameterizedType(List.class, NullData.class)), EmptySet.INSTANCE, "message");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…), emptySet(), \"message\")");
      this.mapOfStringListOfNullDataAdapter = adapter;
   }

   @Override
   public String toString() {
      String description = "GeneratedJsonAdapter(UnprocessedMessageResp)";
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
   }

   @Override
   public UnprocessedMessageResp fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Stays null until un_confirm is read; if the key appears more than once, the last value
      // wins.
      Map message = null;

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            // Skipping both the name and the value of an unknown key keeps the reader aligned on
            // the next key.
            reader.skipValue();
            break;
         case 0:
            message = (Map)this.mapOfStringListOfNullDataAdapter.fromJson(reader);
            // Example: {"un_confirm": null} fails here with an unexpected-null error, while {}
            // gets through the loop and fails at the missing-property check below.
            if (message == null) {
               throw Util.unexpectedNull("message", "un_confirm", reader);
            }
         }
      }

      reader.endObject();
      if (message == null) {
         throw Util.missingProperty("message", "un_confirm", reader);
      } else {
         // Reaching this point guarantees a non-null map, which satisfies the constructor's null
         // check.
         return new UnprocessedMessageResp(message);
      }
   }

   @Override
   public void toJson(JsonWriter writer, UnprocessedMessageResp value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("un_confirm");
         // The whole map, with its lists, is written through the same nested adapter that reads
         // it.
         this.mapOfStringListOfNullDataAdapter.toJson(writer, value_.unconfirmedMessages);
         writer.endObject();
      }
   }
}
