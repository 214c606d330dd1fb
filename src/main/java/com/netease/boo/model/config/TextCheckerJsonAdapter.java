/*
 * Converts TextChecker objects to and from a JSON object with six keys: nullable integers
 * minLength and maxLength, a nullable string pattern, and the booleans trim, toUpper and toLower.
 * Moshi supplies three adapters, one for each value kind. fromJson clears one mask bit for each
 * key it reads, refusing nulls only for the booleans. When all six keys appear it calls the
 * six-argument constructor. Otherwise it calls a cached, reflectively found constructor that also
 * takes the mask and a marker. toJson writes the first four keys itself and passes the boolean
 * values, with the following key names, to helpers.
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

import unnamed.JsonWriterHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NamedBooleanWriter;
import kotlin.collections.EmptySet;

public final class TextCheckerJsonAdapter extends JsonAdapter {
   /**
    * Indexes 0 to 5 follow the order minLength, maxLength, pattern, trim, toUpper, toLower,
    * matching the switch cases and mask bits 0 to 5.
    */
   private final JsonReader.Options options;
   /**
    * Requested with the boxed Integer.class, and its results in fromJson are stored without a null
    * check.
    */
   private final JsonAdapter<Integer> nullableIntAdapter;
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<Boolean> booleanAdapter;
   /**
    * Looked up on the first read that lacks any of the six keys; volatile so the cached reference
    * is visible to all threads.
    */
   private volatile Constructor<TextChecker> constructorRef;

   public TextCheckerJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of("minLength", "maxLength", "pattern", "trim", "toUpper", "toLower");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"minLength\", \"maxLeng…m\", \"toUpper\", \"toLower\")");
      this.options = options;
      EmptySet emptySet = EmptySet.INSTANCE;
      JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.class, emptySet, "minLength");
      Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class…, emptySet(), \"minLength\")");
      this.nullableIntAdapter = intAdapter;
      JsonAdapter<String> stringAdapter = moshi.adapter(String.class, emptySet, "pattern");
      Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…   emptySet(), \"pattern\")");
      this.nullableStringAdapter = stringAdapter;
      JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE, emptySet, "trim");
      Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c…emptySet(),\n      \"trim\")");
      this.booleanAdapter = booleanAdapter;
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      TextChecker value_ = (TextChecker) value;
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value is stopped here with a NullPointerException; the cast above does not reject
      // null.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      writer.beginObject();
      writer.name("minLength");
      // minLength, maxLength and pattern go through their nullable adapters directly, so a null
      // property can be written as a JSON null.
      this.nullableIntAdapter.toJson(writer, value_.getMinLength());
      writer.name("maxLength");
      this.nullableIntAdapter.toJson(writer, value_.getMaxLength());
      writer.name("pattern");
      this.nullableStringAdapter.toJson(writer, value_.getPattern());
      writer.name("trim");
      // Each helper call gets a boolean value, the adapter, the writer and the next key's name;
      // the final call below takes no name.
      NamedBooleanWriter.writeNamedBoolean(value_.getTrim(), this.booleanAdapter, writer, "toUpper");
      NamedBooleanWriter.writeNamedBoolean(value_.getToUpper(), this.booleanAdapter, writer, "toLower");
      // Writes the last value and ends the object.
      JsonWriterHelper.writeWithAdapter(value_.getToLower(), this.booleanAdapter, writer);
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         Boolean trim = Boolean.FALSE;
         reader.beginObject();
         // trim, toLower and toUpper all start as Boolean.FALSE, the shared immutable constant, so
         // aliasing them is harmless.
         Boolean toLower = trim;
         // Each cleared bit marks a property that was present in the JSON.
         int mask = -1;
         // These nulls double as the values passed for absent nullable keys.
         Integer minLength = null;
         Integer maxLength = null;
         String pattern = null;
         Boolean toUpper = toLower;
         while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            switch (selectName) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  // An explicit JSON null is accepted here and still clears the bit, so null sent
                  // by the JSON differs from an absent key, which leaves the bit set for the
                  // constructor to handle.
                  minLength = this.nullableIntAdapter.fromJson(reader);
                  mask &= -2;
                  break;
               case 1:
                  maxLength = this.nullableIntAdapter.fromJson(reader);
                  mask &= -3;
                  break;
               case 2:
                  pattern = this.nullableStringAdapter.fromJson(reader);
                  // Bits so far: -2 clears bit 0, -3 bit 1, -5 bit 2.
                  mask &= -5;
                  break;
               case 3:
                  trim = this.booleanAdapter.fromJson(reader);
                  if (trim == null) {
                     // Only the three booleans reject JSON null; the error names the property and
                     // its key.
                     throw Util.unexpectedNull("trim", "trim", reader);
                  }

                  // -9, -17 and -33 clear bits 3, 4 and 5 for trim, toUpper and toLower.
                  mask &= -9;
                  break;
               case 4:
                  toUpper = this.booleanAdapter.fromJson(reader);
                  if (toUpper == null) {
                     throw Util.unexpectedNull("toUpper", "toUpper", reader);
                  }

                  mask &= -17;
                  break;
               case 5:
                  toLower = this.booleanAdapter.fromJson(reader);
                  if (toLower == null) {
                     throw Util.unexpectedNull("toLower", "toLower", reader);
                  }

                  mask &= -33;
                  break;
               default:
                  break;
            }
         }

         reader.endObject();
         TextChecker checker;
         // -64 is -1 with bits 0 to 5 cleared, so every key was read; JSON holding only trim gives
         // mask -1 & -9 = -9 and takes the reflective path.
         if (mask == -64) {
            checker = new TextChecker(minLength, maxLength, pattern, trim.booleanValue(), toUpper.booleanValue(), toLower.booleanValue());
         } else {
            // Missing properties get their defaults from the constructor that takes the mask.
            Constructor<TextChecker> constructor = this.constructorRef;
            if (constructor == null) {
               Class<Boolean> booleanType = Boolean.TYPE;
               // Parameters: Integer, Integer, String, three primitive booleans, the int mask and
               // the marker type.
               constructor = TextChecker.class.getDeclaredConstructor(Integer.class, Integer.class, String.class, booleanType, booleanType, booleanType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = constructor;
               Intrinsics.checkNotNullExpressionValue(constructor, "TextChecker::class.java.…his.constructorRef = it }");
            }

            // Reflection unboxes the three Boolean values; the trailing null is the marker
            // argument.
            Object instance = constructor.newInstance(minLength, maxLength, pattern, trim, toUpper, toLower, mask, null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            checker = (TextChecker) instance;
         }

         return checker;
      } catch (Throwable throwable) {
         // The reflective lookup and call can throw checked exceptions; rethrow passes them on
         // without wrapping.
         throw rethrow(throwable);
      }
   }

   @Override
   public String toString() {
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(TextChecker)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(TextChecker)";
   }

   // Rethrows checked reflection exceptions unchanged.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
