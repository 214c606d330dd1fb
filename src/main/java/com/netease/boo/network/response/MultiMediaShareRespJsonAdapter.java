/*
 * Converts MultiMediaShareResp to and from a JSON object with six snake_case keys: two string
 * lists and four strings. The constructor builds a table of key names and gets two delegate
 * adapters from Moshi. fromJson matches each incoming key to its index in that table and hands the
 * value to the matching delegate. An explicit null is rejected as soon as it is read, and a key
 * that never appeared is rejected after the closing brace. toJson writes all six keys in a fixed
 * order through the same delegates.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class MultiMediaShareRespJsonAdapter extends JsonAdapter<MultiMediaShareResp> {
   /**
    * Key table built in the constructor. The position of each name is the index that selectName
    * returns in fromJson: 0 is success_media_ids and 5 is content. Reordering the names without
    * reordering the switch cases would store values in the wrong fields.
    */
   private final JsonReader.Options options;
   /**
    * Shared by both id lists, since they have the same element type.
    */
   private final JsonAdapter<List<String>> listOfStringAdapter;
   /**
    * Shared by the four string fields: first_media_url, first_media_url_token, url and content.
    */
   private final JsonAdapter<String> stringAdapter;

   public MultiMediaShareRespJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options of = JsonReader.Options.of("success_media_ids", "fail_media_ids", "first_media_url", "first_media_url_token", "url", "content");
      Intrinsics.checkNotNullExpressionValue(of, "of(\"success_media_ids\",\n…token\", \"url\", \"content\")");
      this.options = of;
      // The empty annotation set means the adapter is looked up with no qualifier annotations, so
      // Moshi returns its plain adapter for List<String>.
      JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "successMediaIds");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…\n      \"successMediaIds\")");
      this.listOfStringAdapter = adapter;
      adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "firstMediaUrl");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…),\n      \"firstMediaUrl\")");
      this.stringAdapter = adapter;
   }

   @Override
   public MultiMediaShareResp fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Each local stays null until its key is read. The checks after the loop rely on this to
      // tell which keys were missing.
      List<String> successMediaIds = null;
      List<String> failedMediaIds = null;
      String firstMediaUrl = null;
      String firstMediaUrlToken = null;
      String url = null;
      String content = null;
      while(reader.hasNext()) {
         // selectName gives the key's index in options, or -1 for a key that is not listed.
         switch(reader.selectName(this.options)) {
            case -1:
               // An unknown key and its value must both be consumed. Otherwise the next
               // hasNext/selectName would land inside the skipped value and lose its place in the
               // stream.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               successMediaIds = this.listOfStringAdapter.fromJson(reader);
               // A key that is present with a JSON null fails here, right away. This is a
               // different error from a key that is absent, which is reported after endObject. If
               // a key appears twice, the later value replaces the earlier one.
               if (successMediaIds == null) {
                  throw Util.unexpectedNull("successMediaIds", "success_media_ids", reader);
               }
               break;
            case 1:
               failedMediaIds = this.listOfStringAdapter.fromJson(reader);
               if (failedMediaIds == null) {
                  throw Util.unexpectedNull("failedMediaIds", "fail_media_ids", reader);
               }
               break;
            case 2:
               firstMediaUrl = this.stringAdapter.fromJson(reader);
               if (firstMediaUrl == null) {
                  throw Util.unexpectedNull("firstMediaUrl", "first_media_url", reader);
               }
               break;
            case 3:
               firstMediaUrlToken = this.stringAdapter.fromJson(reader);
               if (firstMediaUrlToken == null) {
                  throw Util.unexpectedNull("firstMediaUrlToken", "first_media_url_token", reader);
               }
               break;
            case 4:
               url = this.stringAdapter.fromJson(reader);
               if (url == null) {
                  throw Util.unexpectedNull("url", "url", reader);
               }
               break;
            case 5:
               content = this.stringAdapter.fromJson(reader);
               if (content == null) {
                  throw Util.unexpectedNull("content", "content", reader);
               }
         }
      }

      // The checks below run only after the closing brace has been consumed, so a missing key is
      // reported once the whole object has been read.
      reader.endObject();
      // The order of these checks decides which missing key is named. For example, an object
      // holding only "url" fails on successMediaIds first, even though four other keys are also
      // missing.
      if (successMediaIds == null) {
         throw Util.missingProperty("successMediaIds", "success_media_ids", reader);
      } else if (failedMediaIds == null) {
         throw Util.missingProperty("failedMediaIds", "fail_media_ids", reader);
      } else if (firstMediaUrl == null) {
         throw Util.missingProperty("firstMediaUrl", "first_media_url", reader);
      } else if (firstMediaUrlToken == null) {
         throw Util.missingProperty("firstMediaUrlToken", "first_media_url_token", reader);
      } else if (url == null) {
         throw Util.missingProperty("url", "url", reader);
      } else if (content == null) {
         throw Util.missingProperty("content", "content", reader);
      } else {
         return new MultiMediaShareResp(successMediaIds, failedMediaIds, firstMediaUrl, firstMediaUrlToken, url, content);
      }
   }

   @Override
   public void toJson(JsonWriter writer, MultiMediaShareResp value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value fails here. Callers that need nulls written must wrap this adapter with
      // nullSafe(), as the message says.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

      // Keys are always written in this order, whatever order they had in the input.
      writer.beginObject();
      writer.name("success_media_ids");
      this.listOfStringAdapter.toJson(writer, value_.successMediaIds);
      writer.name("fail_media_ids");
      this.listOfStringAdapter.toJson(writer, value_.failedMediaIds);
      writer.name("first_media_url");
      this.stringAdapter.toJson(writer, value_.firstMediaUrl);
      writer.name("first_media_url_token");
      this.stringAdapter.toJson(writer, value_.firstMediaUrlToken);
      writer.name("url");
      this.stringAdapter.toJson(writer, value_.url);
      writer.name("content");
      this.stringAdapter.toJson(writer, value_.content);
      writer.endObject();
   }

   @Override
   public String toString() {
      // 21 is only the starting capacity. The builder grows to fit the longer name that is
      // appended.
      byte capacity = 21;
      StringBuilder builder = new StringBuilder(capacity);
      String name = "GeneratedJsonAdapter(" + "MultiMediaShareResp" + ')';
      return builder.append(name).toString();
   }
}
