/*
 * Converts MediaTagConfig objects to and from a JSON object with the integer keys maxCount and
 * tagNameMaxLength, using one int adapter from Moshi for both. fromJson walks the object and
 * matches keys through the prepared options. It rejects JSON nulls and records in a bit mask which
 * keys appeared. When both keys are present it calls the two-int constructor directly. Otherwise
 * it looks up, caches in constructorRef and calls a constructor that also takes the mask and a
 * marker argument.
 */
package com.netease.boo.model.config;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import unnamed.JsonWriterHelper;
import kotlin.collections.EmptySet;

public final class MediaTagConfigJsonAdapter extends JsonAdapter {
   /**
    * Key order fixes the indexes selectName reports, 0 for maxCount and 1 for tagNameMaxLength,
    * and the switch in fromJson depends on that order.
    */
   private final JsonReader.Options options;
   private final JsonAdapter<Integer> intAdapter;
   /**
    * Set on the first read that lacks a key and reused after that; volatile, so a reference stored
    * by one thread is visible to the others.
    */
   private volatile Constructor<MediaTagConfig> constructorRef;

   public MediaTagConfigJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of("maxCount", "tagNameMaxLength");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"maxCount\", \"tagNameMaxLength\")");
      this.options = options;
      JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "maxCount");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…, emptySet(), \"maxCount\")");
      this.intAdapter = adapter;
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      MediaTagConfig value_ = (MediaTagConfig) value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // The cast above lets null through, so this is where a null value fails, with a
      // NullPointerException.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("maxCount");
      // The helper receives maxCount's value, the shared adapter, the writer and the next key
      // name, tagNameMaxLength.
      JsonFieldWriter.writeField(value_.getMaxCount(), this.intAdapter, writer, "tagNameMaxLength");
      // Writes the last value and ends the object.
      JsonWriterHelper.writeWithAdapter(value_.getTagNameMaxLength(), this.intAdapter, writer);
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Integer maxCount = 0;
         reader.beginObject();
         // Both start as the same boxed zero; Integer is immutable, so reassigning one later
         // leaves the other untouched.
         Integer tagNameMaxLength = maxCount;
         // Each cleared bit marks a property that was present in the JSON.
         int mask = -1;
         while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            switch (selectName) {
               // selectName gives -1 for a key not in options; skipping the name and then its
               // value lets unknown keys pass without error.
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  maxCount = this.intAdapter.fromJson(reader);
                  if (maxCount == null) {
                     // A JSON null is rejected with an error that names both the property and its
                     // JSON key.
                     throw Util.unexpectedNull("maxCount", "maxCount", reader);
                  }

                  // Clears bit 0, so mask goes from -1 to -2.
                  mask &= -2;
                  break;
               case 1:
                  tagNameMaxLength = this.intAdapter.fromJson(reader);
                  if (tagNameMaxLength == null) {
                     throw Util.unexpectedNull("tagNameMaxLength", "tagNameMaxLength", reader);
                  }

                  mask &= -3;
                  break;
               default:
                  break;
            }
         }

         reader.endObject();
         MediaTagConfig config;
         // -4 means bits 0 and 1 are both cleared; for example, a JSON object holding only
         // maxCount leaves mask at -2 and takes the reflective path.
         if (mask == -4) {
            config = new MediaTagConfig(maxCount.intValue(), tagNameMaxLength.intValue());
         } else {
            // Missing properties get their defaults from the constructor that takes the mask.
            Constructor<MediaTagConfig> constructor = this.constructorRef;
            if (constructor == null) {
               constructor = MediaTagConfig.class.getDeclaredConstructor(Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
               Intrinsics.checkNotNullExpressionValue(constructor, "MediaTagConfig::class.ja…his.constructorRef = it }");
            }

            // Reflection unboxes the Integer values into the int parameters; the trailing null
            // fills the marker parameter that sets this constructor apart.
            Object instance = constructor.newInstance(maxCount, tagNameMaxLength, mask, null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            config = (MediaTagConfig) instance;
         }

         return config;
      } catch (Throwable throwable) {
         // Catching Throwable also covers the checked reflective exceptions and the errors from
         // unexpectedNull, and all of them reach the caller unwrapped.
         throw rethrow(throwable);
      }
   }

   @Override
   public String toString() {
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(MediaTagConfig)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(MediaTagConfig)";
   }

   // Rethrows checked reflection exceptions unchanged.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
