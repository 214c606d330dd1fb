/*
 * Converts PrivilegeConfig objects to and from a JSON object with a single integer key,
 * freeUploadCount. fromJson uses an if/else on the selectName result instead of a switch. It
 * clears one mask bit when the key is read and calls the one-int constructor if the key was
 * present. If the key was absent, it uses a reflectively found constructor that takes the mask.
 * toJson names the key and passes the value to a helper.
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
import unnamed.JsonWriterHelper;
import kotlin.collections.EmptySet;

public final class PrivilegeConfigJsonAdapter extends JsonAdapter {
   /**
    * Holds only freeUploadCount, so selectName returns 0 for it and -1 for any other key.
    */
   private final JsonReader.Options options;
   private final JsonAdapter<Integer> intAdapter;
   /**
    * Cached after the first lookup; volatile so all threads see the stored reference.
    */
   private volatile Constructor<PrivilegeConfig> constructorRef;

   public PrivilegeConfigJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of("freeUploadCount");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"freeUploadCount\")");
      this.options = options;
      JsonAdapter<Integer> adapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "freeUploadCount");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…\n      \"freeUploadCount\")");
      this.intAdapter = adapter;
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      PrivilegeConfig value_ = (PrivilegeConfig) value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // Null fails here with a NullPointerException; a nullable caller has to wrap the adapter
      // with nullSafe().
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("freeUploadCount");
      // Writes the last value and ends the object.
      JsonWriterHelper.writeWithAdapter(value_.getFreeUploadCount(), this.intAdapter, writer);
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // Stays 0 when the key is missing; that 0 is then passed to the mask-taking constructor.
         Integer freeUploadCount = 0;
         reader.beginObject();
         // Each cleared bit marks a property that was present in the JSON.
         int mask = -1;
         while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // Indexes other than -1 and 0 cannot occur with a single option, so no further branch
            // is needed.
            if (selectName != -1) {
               if (selectName == 0) {
                  freeUploadCount = this.intAdapter.fromJson(reader);
                  if (freeUploadCount == null) {
                     // A JSON null under freeUploadCount is refused rather than left as the
                     // placeholder.
                     throw Util.unexpectedNull("freeUploadCount", "freeUploadCount", reader);
                  }

                  // Clears bit 0; -1 becomes -2.
                  mask &= -2;
               }
            } else {
               // Unknown keys are dropped together with their values.
               reader.skipName();
               reader.skipValue();
            }
         }

         reader.endObject();
         PrivilegeConfig config;
         // -2 means the key was read; an empty JSON object leaves mask at -1 and uses the
         // constructor below with mask -1.
         if (mask == -2) {
            config = new PrivilegeConfig(freeUploadCount.intValue());
         } else {
            // Missing properties get their defaults from the constructor that takes the mask.
            Constructor<PrivilegeConfig> constructor = this.constructorRef;
            if (constructor == null) {
               // Looks for a constructor taking int, the int mask and the marker type.
               constructor = PrivilegeConfig.class.getDeclaredConstructor(Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
               Intrinsics.checkNotNullExpressionValue(constructor, "PrivilegeConfig::class.j…his.constructorRef = it }");
            }

            // The null argument fills the marker parameter; reflection unboxes freeUploadCount to
            // int.
            Object instance = constructor.newInstance(freeUploadCount, mask, null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            config = (PrivilegeConfig) instance;
         }

         return config;
      } catch (Throwable throwable) {
         // Any failure, including checked reflective ones, reaches the caller as it was thrown.
         throw rethrow(throwable);
      }
   }

   @Override
   public String toString() {
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(PrivilegeConfig)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(PrivilegeConfig)";
   }

   // Rethrows checked reflection exceptions unchanged.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
