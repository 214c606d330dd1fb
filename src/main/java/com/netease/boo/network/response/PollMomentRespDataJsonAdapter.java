/*
 * Moshi adapter that reads and writes PollMomentRespData as a JSON object with the single key
 * child_action. The constructor gets a boolean adapter from Moshi. fromJson stores the parsed
 * value in a boxed local so that "not seen yet" can be told apart from false. It rejects an
 * explicit null in the loop and an absent key after the closing brace, then unboxes the value into
 * the constructor. toJson writes the key name and then passes the flag, the delegate and the
 * writer to JsonWriterHelper.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonWriterHelper;
public final class PollMomentRespDataJsonAdapter extends JsonAdapter<PollMomentRespData> {
   private final JsonReader.Options options;
   /**
    * Holds the adapter looked up for the primitive boolean type (Boolean.TYPE). It is used both to
    * read and to write the flag.
    */
   private final JsonAdapter<Boolean> booleanAdapter;

   public PollMomentRespDataJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // Index 0 is child_action, which matches case 0 below.
      JsonReader.Options of = JsonReader.Options.of("child_action");
      Intrinsics.checkNotNullExpressionValue(of, "of(\"child_action\")");
      this.options = of;
      JsonAdapter adapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "hasNewMoment");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…(),\n      \"hasNewMoment\")");
      this.booleanAdapter = adapter;
   }

   @Override
   public PollMomentRespData fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Boxed so that null can mean "key not read yet". A primitive would start as false and hide
      // a missing key.
      Boolean hasNewMoment = null;

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
            case -1:
               // Consumes the unknown key and its value so that the next key is read correctly.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               // Control falls through into the empty default after this assignment, which adds
               // nothing. A repeated child_action key overwrites the earlier value.
               hasNewMoment = this.booleanAdapter.fromJson(reader);
               if (hasNewMoment == null) {
                  throw Util.unexpectedNull("hasNewMoment", "child_action", reader);
               }
            default:
         }
      }

      reader.endObject();
      // Reached only when child_action never appeared. JSON null was already rejected in the loop.
      if (hasNewMoment == null) {
         throw Util.missingProperty("hasNewMoment", "child_action", reader);
      } else {
         // The boxed value is unboxed into the primitive constructor parameter. The check above
         // ensures it is not null at this point.
         return new PollMomentRespData(hasNewMoment);
      }
   }

   @Override
   public void toJson(JsonWriter writer, PollMomentRespData value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value fails here. Wrap in nullSafe() to write nulls.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

      writer.beginObject();
      writer.name("child_action");
      JsonAdapter<Boolean> booleanAdapter = this.booleanAdapter;
      // writes the value and closes the object
      JsonWriterHelper.writeWithAdapter(value_.hasNewMoment, booleanAdapter, writer);
   }

   @Override
   public String toString() {
      // 21 is an initial capacity, and the builder grows to hold the full name.
      byte capacity = 21;
      StringBuilder builder = new StringBuilder(capacity);
      String name = "GeneratedJsonAdapter(" + "PollMomentRespData" + ')';
      return builder.append(name).toString();
   }
}
