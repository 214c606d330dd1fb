/*
 * Maps a JSON object with one required string key, token, to and from an UploadTokenRespData.
 * fromJson walks the object's keys, matches them against a one-entry key table and skips all
 * others. It throws if token is null or never appears. toJson writes the single key.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class UploadTokenRespDataJsonAdapter extends JsonAdapter<UploadTokenRespData> {
   private final Options options;
   /**
    * Resolved once in the constructor and used for both reading and writing. fromJson null-checks
    * each result itself, because this adapter can return null.
    */
   private final JsonAdapter<String> stringAdapter;

   public UploadTokenRespDataJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      Options options = Options.of("token");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"token\")");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "token");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…mptySet(),\n      \"token\")");
      this.stringAdapter = adapter;
   }

   @Override
   public String toString() {
      String description = "GeneratedJsonAdapter(UploadTokenRespData)";
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
   }

   @Override
   public UploadTokenRespData fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String token = null;

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         case -1:
            // An unknown key's name and value are both skipped, so extra fields in the response
            // are tolerated.
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            token = this.stringAdapter.fromJson(reader);
            // A repeated token key overwrites the earlier value, but an explicit null throws at
            // once.
            if (token == null) {
               throw Util.unexpectedNull("token", "token", reader);
            }
         }
      }

      reader.endObject();
      // Example: {"other":1} ends the loop with token still null and throws a missing-property
      // error naming token.
      if (token == null) {
         throw Util.missingProperty("token", "token", reader);
      } else {
         return new UploadTokenRespData(token);
      }
   }

   @Override
   public void toJson(JsonWriter writer, UploadTokenRespData value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("token");
         this.stringAdapter.toJson(writer, value_.token);
         writer.endObject();
      }
   }
}
