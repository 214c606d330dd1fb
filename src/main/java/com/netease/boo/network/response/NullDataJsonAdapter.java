/*
 * Moshi adapter for NullData. It accepts any JSON object and ignores its contents, and it writes
 * an empty object. Reading needs no shared state beyond an empty key table.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class NullDataJsonAdapter extends JsonAdapter<NullData> {
   private final JsonReader.Options options;

   public NullDataJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The table has no names, so selectName returns -1 for every key and each one ends up
      // skipped.
      JsonReader.Options of = JsonReader.Options.of();
      Intrinsics.checkNotNullExpressionValue(of, "of()");
      this.options = of;
   }

   @Override
   public NullData fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
            // Both the name and its value are skipped so that the reader stays aligned for the
            // next key. Falling through into the empty default does nothing more.
            case -1:
               reader.skipName();
               reader.skipValue();
            default:
         }
      }

      reader.endObject();
      // A new instance is returned whatever the object contained. An input of {} and one of
      // {"a":1} give equal results.
      return new NullData();
   }

   @Override
   public void toJson(JsonWriter writer, NullData value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value fails here. Use nullSafe() to allow nulls.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

      writer.beginObject();
      writer.endObject();
   }

   @Override
   public String toString() {
      byte capacity = 21;
      StringBuilder builder = new StringBuilder(capacity);
      String name = "GeneratedJsonAdapter(" + "NullData" + ')';
      return builder.append(name).toString();
   }
}
