/*
 * Moshi adapter that reads and writes QQMessage as a JSON object with five string keys. The
 * constructor builds a key table and gets one string adapter from Moshi, which all five fields
 * share. fromJson matches each key to its table index, parses the value with the shared adapter
 * and rejects an explicit null at once. Unknown keys are skipped. After the closing brace it
 * reports the first key still missing, checking in table order, and only then builds the message.
 * toJson writes the five keys in that same fixed order. Reading and writing share one adapter, so
 * the string encoding is the same both ways.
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

public final class QQMessageJsonAdapter extends JsonAdapter<QQMessage> {
   private final JsonReader.Options options;
   /**
    * A single String adapter is reused for every field because they all have the same type.
    */
   private final JsonAdapter<String> stringAdapter;

   public QQMessageJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // The position of each name is the index selectName returns. Content is 0 and url is 4,
      // matching the switch cases in fromJson.
      JsonReader.Options of = JsonReader.Options.of("content", "invite_code", "invite_type", "object_type", "url");
      Intrinsics.checkNotNullExpressionValue(of, "of(\"content\", \"invite_co…e\", \"object_type\", \"url\")");
      this.options = of;
      JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "content");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…tySet(),\n      \"content\")");
      this.stringAdapter = adapter;
   }

   @Override
   public QQMessage fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Each local stays null until its key is read. The checks after endObject use this to find
      // missing keys.
      String content = null;
      String inviteCode = null;
      String inviteType = null;
      String objectType = null;
      String url = null;

      while(reader.hasNext()) {
         // selectName returns -1 for a key not in the table, and the key's index otherwise.
         switch(reader.selectName(this.options)) {
            case -1:
               // Skipping both the name and the value keeps the reader positioned at the next key.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               content = this.stringAdapter.fromJson(reader);
               // A key present with JSON null fails here, apart from the missing-key check. A
               // duplicate key overwrites the earlier value.
               if (content == null) {
                  throw Util.unexpectedNull("content", "content", reader);
               }
               break;
            case 1:
               inviteCode = this.stringAdapter.fromJson(reader);
               if (inviteCode == null) {
                  throw Util.unexpectedNull("inviteCode", "invite_code", reader);
               }
               break;
            case 2:
               inviteType = this.stringAdapter.fromJson(reader);
               if (inviteType == null) {
                  throw Util.unexpectedNull("inviteType", "invite_type", reader);
               }
               break;
            case 3:
               objectType = this.stringAdapter.fromJson(reader);
               if (objectType == null) {
                  throw Util.unexpectedNull("objectType", "object_type", reader);
               }
               break;
            case 4:
               url = this.stringAdapter.fromJson(reader);
               if (url == null) {
                  throw Util.unexpectedNull("url", "url", reader);
               }
         }
      }

      // Missing keys are checked only after the whole object, including its closing brace, has
      // been consumed.
      reader.endObject();
      // The checks run in table order, so the first absent key is the one reported. For example,
      // input holding only "url" fails on content.
      if (content == null) {
         throw Util.missingProperty("content", "content", reader);
      } else if (inviteCode == null) {
         throw Util.missingProperty("inviteCode", "invite_code", reader);
      } else if (inviteType == null) {
         throw Util.missingProperty("inviteType", "invite_type", reader);
      } else if (objectType == null) {
         throw Util.missingProperty("objectType", "object_type", reader);
      } else if (url == null) {
         throw Util.missingProperty("url", "url", reader);
      } else {
         return new QQMessage(content, inviteCode, inviteType, objectType, url);
      }
   }

   @Override
   public void toJson(JsonWriter writer, QQMessage value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value fails here. Use nullSafe() to write nulls.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

      // The output key order is always content, invite_code, invite_type, object_type, url,
      // whatever order the input had.
      writer.beginObject();
      writer.name("content");
      this.stringAdapter.toJson(writer, value_.content);
      writer.name("invite_code");
      this.stringAdapter.toJson(writer, value_.inviteCode);
      writer.name("invite_type");
      this.stringAdapter.toJson(writer, value_.inviteType);
      writer.name("object_type");
      this.stringAdapter.toJson(writer, value_.objectType);
      writer.name("url");
      this.stringAdapter.toJson(writer, value_.url);
      writer.endObject();
   }

   @Override
   public String toString() {
      // 21 is only the starting capacity, and the builder grows to fit the name.
      byte capacity = 21;
      StringBuilder builder = new StringBuilder(capacity);
      String name = "GeneratedJsonAdapter(" + "QQMessage" + ')';
      return builder.append(name).toString();
   }
}
