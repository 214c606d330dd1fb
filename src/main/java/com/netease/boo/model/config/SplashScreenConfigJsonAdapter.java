/*
 * Converts SplashScreenConfig objects to and from a JSON object with a boolean under
 * show_launch_cover and a long under show_next_launch_cover_time_interval. These keys map to the
 * properties showSplashScreenServer and showNextSplashScreenTimeIntervalMillis. The constructor
 * obtains one boolean adapter and one long adapter from Moshi. fromJson matches keys by index,
 * ignores unknown ones, refuses JSON nulls and notes each key read by clearing a mask bit. If both
 * keys were read it calls the two-argument constructor; otherwise it uses a constructor that takes
 * the mask, looked up reflectively and cached. toJson writes show_launch_cover first and then the
 * interval.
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
import unnamed.NamedBooleanWriter;
import kotlin.collections.EmptySet;

public final class SplashScreenConfigJsonAdapter extends JsonAdapter {
   /**
    * Index 0 is show_launch_cover and index 1 is show_next_launch_cover_time_interval; the case
    * labels in fromJson depend on this order.
    */
   private final JsonReader.Options options;
   private final JsonAdapter<Boolean> booleanAdapter;
   private final JsonAdapter<Long> longAdapter;
   /**
    * Filled in only when a read is missing a key, and reused afterwards; volatile for visibility
    * across threads.
    */
   private volatile Constructor<SplashScreenConfig> constructorRef;

   public SplashScreenConfigJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of("show_launch_cover", "show_next_launch_cover_time_interval");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"show_launch_cover\",\n…nch_cover_time_interval\")");
      this.options = options;
      EmptySet emptySet = EmptySet.INSTANCE;
      JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, emptySet, "showSplashScreenServer");
      Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c…\"showSplashScreenServer\")");
      this.booleanAdapter = booleanAdapter;
      JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, emptySet, "showNextSplashScreenTimeIntervalMillis");
      Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas…creenTimeIntervalMillis\")");
      this.longAdapter = longAdapter;
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      SplashScreenConfig value_ = (SplashScreenConfig) value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // The unchecked cast passes null through, so a null value is caught here with a
      // NullPointerException.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("show_launch_cover");
      // The helper is given the boolean value, its adapter, the writer and the second key's name;
      // the long value is written right after.
      NamedBooleanWriter.writeNamedBoolean(value_.getShowSplashScreenServer(), this.booleanAdapter, writer, "show_next_launch_cover_time_interval");
      this.longAdapter.toJson(writer, value_.getShowNextSplashScreenTimeIntervalMillis());
      // Closes the object opened at beginObject; the two keys are the only content written.
      writer.endObject();
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // Placeholders for absent keys; they are passed as they are to the mask-taking
         // constructor.
         Boolean showSplashScreenServer = Boolean.FALSE;
         Long showNextSplashScreenTimeIntervalMillis = 0L;
         reader.beginObject();
         // Each cleared bit marks a property that was present in the JSON.
         int mask = -1;
         while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            switch (selectName) {
               // -1 marks a key outside options; the name and the value are skipped so the read
               // continues.
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  showSplashScreenServer = this.booleanAdapter.fromJson(reader);
                  if (showSplashScreenServer == null) {
                     // The error names the property showSplashScreenServer and its JSON key
                     // show_launch_cover, which differ.
                     throw Util.unexpectedNull("showSplashScreenServer", "show_launch_cover", reader);
                  }

                  // Clears bit 0, marking show_launch_cover as seen.
                  mask &= -2;
                  break;
               case 1:
                  showNextSplashScreenTimeIntervalMillis = this.longAdapter.fromJson(reader);
                  if (showNextSplashScreenTimeIntervalMillis == null) {
                     // A JSON null for the interval is rejected instead of falling back to 0.
                     throw Util.unexpectedNull("showNextSplashScreenTimeIntervalMillis", "show_next_launch_cover_time_interval", reader);
                  }

                  // Clears bit 1; after both keys, mask = -1 & -2 & -3 = -4.
                  mask &= -3;
                  break;
               default:
                  break;
            }
         }

         reader.endObject();
         SplashScreenConfig config;
         // -4 requires both bits cleared; for example, JSON with only show_launch_cover leaves
         // mask at -2, so the reflective branch builds the object.
         if (mask == -4) {
            config = new SplashScreenConfig(showSplashScreenServer.booleanValue(), showNextSplashScreenTimeIntervalMillis.longValue());
         } else {
            // Missing properties get their defaults from the constructor that takes the mask.
            Constructor<SplashScreenConfig> constructor = this.constructorRef;
            if (constructor == null) {
               // The signature looked up is boolean, long, the int mask and the marker type; a
               // missing match throws NoSuchMethodException.
               constructor = SplashScreenConfig.class.getDeclaredConstructor(Boolean.TYPE, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
               Intrinsics.checkNotNullExpressionValue(constructor, "SplashScreenConfig::clas…his.constructorRef = it }");
            }

            // Reflection unboxes the Boolean and the Long; the null is the marker argument.
            Object instance = constructor.newInstance(showSplashScreenServer, showNextSplashScreenTimeIntervalMillis, mask, null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            config = (SplashScreenConfig) instance;
         }

         return config;
      } catch (Throwable throwable) {
         // Checked exceptions from the reflective calls are passed on unwrapped through rethrow.
         throw rethrow(throwable);
      }
   }

   @Override
   public String toString() {
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(SplashScreenConfig)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(SplashScreenConfig)";
   }

   // Rethrows checked reflection exceptions unchanged.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
