/*
 * Converts TextElement.Style objects to and from JSON, mapping the JSON keys angle, color, font,
 * weight and autoScale to the fields angle, textColor, textSizePx, textStyle and autoScale.
 * fromJson reads each recognised key through a shared float, String or boolean delegate, requires
 * the first four, and sets autoScale afterwards only if the key was present. toJson writes all
 * five keys in the same order, passing autoScale through JsonWriterHelper.
 */
package com.netease.boo.model.posterelement;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import unnamed.JsonWriterHelper;
import kotlin.collections.EmptySet;
public final class TextElement_StyleJsonAdapter extends JsonAdapter<TextElement.Style> {
   private final JsonReader.Options options;
   private final JsonAdapter<Float> floatAdapter;
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<Boolean> booleanAdapter;

   public TextElement_StyleJsonAdapter(Moshi moshi) {
      super();
      // Indexes follow this order: 0 angle, 1 color, 2 font, 3 weight, 4 autoScale; the switch in
      // fromJson depends on it.
      this.options = JsonReader.Options.of("angle", "color", "font", "weight", "autoScale");
      // Float.TYPE requests the primitive float adapter; this one delegate serves both angle and
      // font.
      this.floatAdapter = moshi.adapter(Float.TYPE, EmptySet.INSTANCE, "angle");
      this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "textColor");
      this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "autoScale");
   }

   @Override
   public TextElement.Style fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      Float angle = null;
      String textColor = null;
      // Error calls name both the Java field and the JSON key, e.g. a null font is reported as
      // textSizePx read from "font".
      Float textSizePx = null;
      String textStyle = null;
      Boolean autoScale = null;

      while (reader.hasNext()) {
         switch (reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            angle = this.floatAdapter.fromJson(reader);
            if (angle == null) {
               throw Util.unexpectedNull("angle", "angle", reader);
            }
            break;
         case 1:
            textColor = this.stringAdapter.fromJson(reader);
            if (textColor == null) {
               throw Util.unexpectedNull("textColor", "color", reader);
            }
            break;
         case 2:
            textSizePx = this.floatAdapter.fromJson(reader);
            if (textSizePx == null) {
               throw Util.unexpectedNull("textSizePx", "font", reader);
            }
            break;
         case 3:
            textStyle = this.stringAdapter.fromJson(reader);
            if (textStyle == null) {
               throw Util.unexpectedNull("textStyle", "weight", reader);
            }
            break;
         case 4:
            // As the last case it needs no break; control leaves the switch after the null check
            // either way.
            autoScale = this.booleanAdapter.fromJson(reader);
            if (autoScale == null) {
               throw Util.unexpectedNull("autoScale", "autoScale", reader);
            }
         }
      }

      reader.endObject();
      if (angle == null) {
         throw Util.missingProperty("angle", "angle", reader);
      }
      // Unboxing happens only after the null check, since unboxing a null Float would throw
      // NullPointerException.
      float angleValue = angle;
      if (textColor == null) {
         throw Util.missingProperty("textColor", "color", reader);
      }
      if (textSizePx == null) {
         throw Util.missingProperty("textSizePx", "font", reader);
      }
      float textSizePxValue = textSizePx;
      if (textStyle == null) {
         throw Util.missingProperty("textStyle", "weight", reader);
      }

      // autoScale is not a constructor argument, so it is applied to the built style afterwards.
      TextElement.Style style = new TextElement.Style(angleValue, textColor, textSizePxValue, textStyle);
      // "autoScale" is optional; without it the style keeps its default
      style.autoScale = autoScale != null ? autoScale : style.autoScale;
      return style;
   }

   @Override
   public void toJson(JsonWriter writer, TextElement.Style value_) throws IOException {
      if (value_ != null) {
         writer.beginObject();
         writer.name("angle");
         // The primitive angle and textSizePx are boxed with Float.valueOf to suit the Float-typed
         // delegate.
         this.floatAdapter.toJson(writer, Float.valueOf(value_.angle));
         writer.name("color");
         this.stringAdapter.toJson(writer, value_.textColor);
         writer.name("font");
         this.floatAdapter.toJson(writer, Float.valueOf(value_.textSizePx));
         writer.name("weight");
         this.stringAdapter.toJson(writer, value_.textStyle);
         writer.name("autoScale");
         JsonAdapter<Boolean> booleanAdapter = this.booleanAdapter;
         // autoScale is written through JsonWriterHelper with the boolean delegate instead of
         // calling that delegate directly.
         JsonWriterHelper.writeWithAdapter(value_.autoScale, booleanAdapter, writer);
      } else {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(TextElement.Style)";
   }
}
