/*
 * Moshi adapter converting a JSON object to and from WeChatMessage. The constructor resolves a
 * name table and two delegate adapters once; fromJson matches each key against that table by
 * index, keeps the last value read per key, then requires all eight before constructing. toJson
 * writes the eight keys back in a fixed order through the same delegates, so a round trip keeps
 * the snake_case names.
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class WeChatMessageJsonAdapter extends JsonAdapter {

  /**
   * Key names whose indexes 0 to 7 the switch in fromJson handles; reordering them requires
   * renumbering the cases.
   */
  private final JsonReader.Options options;

  /**
   * Shared by all seven string fields; only the null checks in fromJson make them required.
   */
  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<List<String>> listOfStringAdapter;


  public WeChatMessageJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of("content", "icon", "invite_code", "invite_type", "object_type", "scene", "title", "url");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"content\", \"icon\", \"i… \"scene\", \"title\", \"url\")");
      this.options = options;
      JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "content");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…tySet(),\n      \"content\")");
      this.stringAdapter = adapter;
      // Builds the List<String> type at runtime because List.class alone carries no element type.
      JsonAdapter<List<String>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "scenes");
      Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…ptySet(),\n      \"scenes\")");
      this.listOfStringAdapter = adapter2;
  }

  @Override
  public WeChatMessage fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Two stages of failure: a key present with JSON null throws unexpectedNull inside the loop,
      // while a key never seen leaves its local null and throws missingProperty after the object
      // closes.
      reader.beginObject();
      String content = null;
      String icon = null;
      String inviteCode = null;
      String inviteType = null;
      String objectType = null;
      List<String> scenes = null;
      String title = null;
      String url = null;
      // hasNext turns false at the closing brace, so an empty object {} skips the loop and then
      // fails on content being missing.
      while (reader.hasNext()) {
          switch (reader.selectName(this.options)) {
              // Unknown keys: both name and value are skipped, so extra fields are ignored instead
              // of failing the parse.
              case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
              case 0:
                  // A repeated key overwrites the earlier value; only the last occurrence is kept.
                  content = this.stringAdapter.fromJson(reader);
                  if (content == null) {
                      throw Util.unexpectedNull("content", "content", reader);
                  }
                  break;
              case 1:
                  icon = this.stringAdapter.fromJson(reader);
                  if (icon == null) {
                      throw Util.unexpectedNull("icon", "icon", reader);
                  }
                  break;
              case 2:
                  inviteCode = this.stringAdapter.fromJson(reader);
                  if (inviteCode == null) {
                      throw Util.unexpectedNull("inviteCode", "invite_code", reader);
                  }
                  break;
              case 3:
                  inviteType = this.stringAdapter.fromJson(reader);
                  if (inviteType == null) {
                      throw Util.unexpectedNull("inviteType", "invite_type", reader);
                  }
                  break;
              case 4:
                  objectType = this.stringAdapter.fromJson(reader);
                  if (objectType == null) {
                      throw Util.unexpectedNull("objectType", "object_type", reader);
                  }
                  break;
              case 5:
                  scenes = this.listOfStringAdapter.fromJson(reader);
                  if (scenes == null) {
                      throw Util.unexpectedNull("scenes", "scene", reader);
                  }
                  break;
              case 6:
                  title = this.stringAdapter.fromJson(reader);
                  if (title == null) {
                      throw Util.unexpectedNull("title", "title", reader);
                  }
                  break;
              case 7:
                  url = this.stringAdapter.fromJson(reader);
                  if (url == null) {
                      throw Util.unexpectedNull("url", "url", reader);
                  }
                  break;
              default:
                  break;
          }
      }
      // The checks run in field order, so with several keys absent the error names the first one,
      // content before icon and so on.
      reader.endObject();
      WeChatMessage weChatMessage;
      if (content == null) {
          throw Util.missingProperty("content", "content", reader);
      }
      if (icon == null) {
          throw Util.missingProperty("icon", "icon", reader);
      }
      if (inviteCode == null) {
          throw Util.missingProperty("inviteCode", "invite_code", reader);
      }
      if (inviteType == null) {
          throw Util.missingProperty("inviteType", "invite_type", reader);
      }
      if (objectType == null) {
          throw Util.missingProperty("objectType", "object_type", reader);
      }
      if (scenes == null) {
          throw Util.missingProperty("scenes", "scene", reader);
      }
      if (title == null) {
          throw Util.missingProperty("title", "title", reader);
      }
      if (url == null) {
          throw Util.missingProperty("url", "url", reader);
      }
      weChatMessage = new WeChatMessage(content, icon, inviteCode, inviteType, objectType, scenes, title, url);
      return weChatMessage;
  }

  /**
   * The value arrives as Object and is cast, so a non-WeChatMessage throws ClassCastException; a
   * null passes the cast and is then rejected by requireNonNull instead of being written as JSON
   * null.
   */
  @Override
  public void toJson(JsonWriter writer, Object value_) throws IOException {
      WeChatMessage weChatMessage = (WeChatMessage) value_;
      Intrinsics.checkNotNullParameter(writer, "writer");
      Objects.requireNonNull(weChatMessage, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      // Keys are emitted in one fixed order matching the options table; "scene" goes through the
      // list adapter.
      writer.beginObject();
      writer.name("content");
      this.stringAdapter.toJson(writer, weChatMessage.content);
      writer.name("icon");
      this.stringAdapter.toJson(writer, weChatMessage.icon);
      writer.name("invite_code");
      this.stringAdapter.toJson(writer, weChatMessage.inviteCode);
      writer.name("invite_type");
      this.stringAdapter.toJson(writer, weChatMessage.inviteType);
      writer.name("object_type");
      this.stringAdapter.toJson(writer, weChatMessage.objectType);
      writer.name("scene");
      this.listOfStringAdapter.toJson(writer, weChatMessage.scenes);
      writer.name("title");
      this.stringAdapter.toJson(writer, weChatMessage.title);
      writer.name("url");
      this.stringAdapter.toJson(writer, weChatMessage.url);
      writer.endObject();
  }

  @Override
  public String toString() {
      // The check on a literal cannot fail; the method just returns a fixed label naming the
      // target type.
      Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(WeChatMessage)", "StringBuilder(capacity).…builderAction).toString()");
      return "GeneratedJsonAdapter(WeChatMessage)";
  }
}
