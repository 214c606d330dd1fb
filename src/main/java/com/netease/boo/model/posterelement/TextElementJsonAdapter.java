/*
 * Converts TextElement objects to and from JSON objects with the keys type, location, keys, style,
 * content and text, using Moshi. The constructor builds a key table and one delegate adapter per
 * field type, all taken from the Moshi instance it is given. fromJson matches each key to its
 * position in that table, reads the value through the matching delegate, and only after the whole
 * object is read checks that the required fields were present before building the element. toJson
 * writes all six keys in the same order as the table.
 */
package com.netease.boo.model.posterelement;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import kotlin.collections.EmptySet;


public final class TextElementJsonAdapter extends JsonAdapter<TextElement> {
   /**
    * The key order here fixes the indexes selectName returns (0 type, 1 location, 2 keys, 3 style,
    * 4 content, 5 text), so reordering it means renumbering the switch cases in fromJson.
    */
   private final JsonReader.Options options;
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<List<Float>> listOfFloatAdapter;
   private final JsonAdapter<List<String>> listOfStringAdapter;
   private final JsonAdapter<TextElement.Style> styleAdapter;
   /**
    * Requested with the same String type as stringAdapter, but used only for content, the one
    * field whose null value fromJson accepts instead of rejecting.
    */
   private final JsonAdapter<String> nullableStringAdapter;

   public TextElementJsonAdapter(Moshi moshi) {
      super();
      this.options = JsonReader.Options.of("type", "location", "keys", "style", "content", "text");
      this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "type");
      this.listOfFloatAdapter = moshi.adapter(Types.newParameterizedType(List.class, Float.class), EmptySet.INSTANCE, "location");
      this.listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "keys");
      this.styleAdapter = moshi.adapter(TextElement.Style.class, EmptySet.INSTANCE, "style");
      this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "content");
   }

   @Override
   public TextElement fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // Every field starts as null to mean "not seen yet", which is how the checks after the loop
      // tell a missing key from a present one.
      String text = null;
      String type = null;
      List<Float> location = null;
      List<String> keys = null;
      TextElement.Style style = null;
      String content = null;

      while (reader.hasNext()) {
         switch (reader.selectName(this.options)) {
         case -1:
            // Unrecognised keys are skipped by name and value, so extra JSON properties are
            // ignored rather than failing the read.
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            type = this.stringAdapter.fromJson(reader);
            // An explicit JSON null for a required key fails here with unexpectedNull, while a key
            // that never appears is reported after the loop with missingProperty.
            if (type == null) {
               throw Util.unexpectedNull("type", "type", reader);
            }
            break;
         case 1:
            location = this.listOfFloatAdapter.fromJson(reader);
            if (location == null) {
               throw Util.unexpectedNull("location", "location", reader);
            }
            break;
         case 2:
            keys = this.listOfStringAdapter.fromJson(reader);
            if (keys == null) {
               throw Util.unexpectedNull("keys", "keys", reader);
            }
            break;
         case 3:
            style = this.styleAdapter.fromJson(reader);
            if (style == null) {
               throw Util.unexpectedNull("style", "style", reader);
            }
            break;
         case 4:
            // content may be null, either from an explicit JSON null or from an absent key, and is
            // passed to the constructor as is.
            content = this.nullableStringAdapter.fromJson(reader);
            break;
         case 5:
            // text is required to be non-null when present, but unlike the other required keys it
            // is not checked after the loop.
            text = this.stringAdapter.fromJson(reader);
            if (text == null) {
               throw Util.unexpectedNull("text", "text", reader);
            }
            break;
         }
      }

      reader.endObject();
      // The checks run in field order, so with several keys missing the error names the first of
      // type, location, keys and style.
      if (type == null) {
         throw Util.missingProperty("type", "type", reader);
      }

      if (location == null) {
         throw Util.missingProperty("location", "location", reader);
      }

      if (keys == null) {
         throw Util.missingProperty("keys", "keys", reader);
      }

      if (style == null) {
         throw Util.missingProperty("style", "style", reader);
      }

      TextElement textElement = new TextElement(type, location, keys, style, content);
      // "text" is optional; without it the element keeps its own default text
      textElement.setText(text != null ? text : textElement.text);
      return textElement;
   }

   @Override
   public void toJson(JsonWriter writer, TextElement value_) throws IOException {
      // A null element is rejected rather than written as JSON null; callers needing nulls wrap
      // the adapter with nullSafe(), as the message says.
      if (value_ != null) {
         writer.beginObject();
         writer.name("type");
         this.stringAdapter.toJson(writer, value_.type);
         writer.name("location");
         this.listOfFloatAdapter.toJson(writer, value_.location);
         writer.name("keys");
         this.listOfStringAdapter.toJson(writer, value_.keys);
         writer.name("style");
         this.styleAdapter.toJson(writer, value_.style);
         writer.name("content");
         // content is written even when it is null, through the adapter that accepts null on
         // reading.
         this.nullableStringAdapter.toJson(writer, value_.content);
         writer.name("text");
         this.stringAdapter.toJson(writer, value_.text);
         writer.endObject();
      } else {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(TextElement)";
   }
}
