/*
 * Converts PrivacyProtocolConfig objects to and from a JSON object with a boolean under
 * dialog_enable and a long under show_time_millis; these JSON keys differ from the property names
 * dialogEnable and showTimeMillis. Moshi supplies the two adapters once, in the constructor.
 * fromJson reads the keys in any order, skips unknown ones, refuses nulls and tracks present keys
 * in a mask. It builds the result through the plain constructor when both keys were seen, and
 * through a cached reflective constructor that receives the mask when one or both are absent.
 * toJson writes the keys in the options' order.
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

public final class PrivacyProtocolConfigJsonAdapter extends JsonAdapter {
   /**
    * Index 0 is dialog_enable and index 1 is show_time_millis; the cases in fromJson use these
    * numbers.
    */
   private final JsonReader.Options options;
   private final JsonAdapter<Boolean> booleanAdapter;
   private final JsonAdapter<Long> longAdapter;
   /**
    * Looked up only when a read lacks a key; volatile, so a constructor cached by one thread is
    * seen by the others.
    */
   private volatile Constructor<PrivacyProtocolConfig> constructorRef;

   public PrivacyProtocolConfigJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of("dialog_enable", "show_time_millis");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"dialog_enable\",\n      \"show_time_millis\")");
      this.options = options;
      EmptySet emptySet = EmptySet.INSTANCE;
      JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, emptySet, "dialogEnable");
      Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c…(),\n      \"dialogEnable\")");
      this.booleanAdapter = booleanAdapter;
      JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, emptySet, "showTimeMillis");
      Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas…,\n      \"showTimeMillis\")");
      this.longAdapter = longAdapter;
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      PrivacyProtocolConfig value_ = (PrivacyProtocolConfig) value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value ends here with a NullPointerException whose message points to nullSafe().
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("dialog_enable");
      // The helper is handed dialogEnable's value, the boolean adapter, the writer and the next
      // key name; the long value follows.
      NamedBooleanWriter.writeNamedBoolean(value_.getDialogEnable(), this.booleanAdapter, writer, "show_time_millis");
      this.longAdapter.toJson(writer, value_.getShowTimeMillis());
      writer.endObject();
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         // These placeholders are what the mask-taking constructor receives for any key that stays
         // absent.
         Boolean dialogEnable = Boolean.FALSE;
         Long showTimeMillis = 0L;
         reader.beginObject();
         // Each cleared bit marks a property that was present in the JSON.
         int mask = -1;
         while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            switch (selectName) {
               // An unrecognised key yields -1; its name and value are both consumed so the loop
               // can continue.
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  dialogEnable = this.booleanAdapter.fromJson(reader);
                  if (dialogEnable == null) {
                     // Both the property name and the JSON key appear in the error, since they
                     // differ here.
                     throw Util.unexpectedNull("dialogEnable", "dialog_enable", reader);
                  }

                  // Clears bit 0 to mark dialog_enable as read.
                  mask &= -2;
                  break;
               case 1:
                  showTimeMillis = this.longAdapter.fromJson(reader);
                  if (showTimeMillis == null) {
                     throw Util.unexpectedNull("showTimeMillis", "show_time_millis", reader);
                  }

                  // Clears bit 1; with both keys read, mask is -1 & -2 & -3 = -4.
                  mask &= -3;
                  break;
               default:
                  break;
            }
         }

         reader.endObject();
         PrivacyProtocolConfig config;
         // Only -4 means both keys arrived; a JSON object with just show_time_millis leaves mask
         // at -3 and goes to the reflective branch.
         if (mask == -4) {
            config = new PrivacyProtocolConfig(dialogEnable.booleanValue(), showTimeMillis.longValue());
         } else {
            // Missing properties get their defaults from the constructor that takes the mask.
            Constructor<PrivacyProtocolConfig> constructor = this.constructorRef;
            if (constructor == null) {
               // Parameter list: boolean, long, the int mask and the marker type; this lookup
               // throws NoSuchMethodException if no such constructor exists.
               constructor = PrivacyProtocolConfig.class.getDeclaredConstructor(Boolean.TYPE, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
               Intrinsics.checkNotNullExpressionValue(constructor, "PrivacyProtocolConfig::c…his.constructorRef = it }");
            }

            // The trailing null fills the marker parameter; the boxed Boolean and Long are unboxed
            // by reflection.
            Object instance = constructor.newInstance(dialogEnable, showTimeMillis, mask, null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            config = (PrivacyProtocolConfig) instance;
         }

         return config;
      } catch (Throwable throwable) {
         // rethrow hands back the original throwable, so checked reflective exceptions are not
         // wrapped.
         throw rethrow(throwable);
      }
   }

   @Override
   public String toString() {
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(PrivacyProtocolConfig)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(PrivacyProtocolConfig)";
   }

   // Rethrows checked reflection exceptions unchanged.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
