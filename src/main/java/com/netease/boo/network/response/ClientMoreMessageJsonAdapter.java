/*
 * Turns a JSON object into a ClientMoreMessage and back. The constructor prepares a table of the
 * eight JSON keys, one String adapter shared by the seven text fields and a List<String> adapter
 * for the scene array. fromJson loops over the object's keys and sends each known key, by its
 * table index, into a local. It rejects explicit nulls at once and absent keys after the object
 * closes, and only then calls the constructor. toJson writes all eight keys in table order.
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

public final class ClientMoreMessageJsonAdapter extends JsonAdapter<ClientMoreMessage> {

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<List<String>> listOfStringAdapter;

  /**
   * Order here defines the switch indices in fromJson: content 0, icon 1, invite_code 2,
   * invite_type 3, object_type 4, scene 5, title 6, url 7. Reordering one side without the other
   * puts values into the wrong fields.
   */
  private final JsonReader.Options options;

  public ClientMoreMessageJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    options = JsonReader.Options.of("content", "icon", "invite_code", "invite_type", "object_type", "scene", "title", "url");
    // One String adapter serves all seven text fields, although it is requested under the name
    // content.
    stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "content");
    listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "scenes");
  }

  @Override
  public ClientMoreMessage fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String content = null;
    String icon = null;
    String inviteCode = null;
    String inviteType = null;
    String objectType = null;
    List<String> scenes = null;
    String title = null;
    String url = null;

    while (reader.hasNext()) {
      // Example: for the key invite_type, selectName returns 3 and the value lands in inviteType;
      // a key such as extra returns -1 and is skipped with its value. If a key repeats, the later
      // value wins.
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          content = stringAdapter.fromJson(reader);
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader);
          }
          break;
        case 1:
          icon = stringAdapter.fromJson(reader);
          if (icon == null) {
            throw Util.unexpectedNull("icon", "icon", reader);
          }
          break;
        case 2:
          inviteCode = stringAdapter.fromJson(reader);
          if (inviteCode == null) {
            throw Util.unexpectedNull("inviteCode", "invite_code", reader);
          }
          break;
        case 3:
          inviteType = stringAdapter.fromJson(reader);
          if (inviteType == null) {
            throw Util.unexpectedNull("inviteType", "invite_type", reader);
          }
          break;
        case 4:
          objectType = stringAdapter.fromJson(reader);
          if (objectType == null) {
            throw Util.unexpectedNull("objectType", "object_type", reader);
          }
          break;
        case 5:
          // The scene value must be a JSON array of strings; an explicit null fails here, and an
          // empty array gives an empty list.
          scenes = listOfStringAdapter.fromJson(reader);
          if (scenes == null) {
            throw Util.unexpectedNull("scenes", "scene", reader);
          }
          break;
        case 6:
          title = stringAdapter.fromJson(reader);
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader);
          }
          break;
        case 7:
          url = stringAdapter.fromJson(reader);
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader);
          }
          break;
      }
    }
    reader.endObject();
    // These checks run only after endObject and in field order, so an object lacking both icon and
    // url fails naming icon; past this chain every local is non-null.
    if (content == null) {
      throw Util.missingProperty("content", "content", reader);
    } else if (icon == null) {
      throw Util.missingProperty("icon", "icon", reader);
    } else if (inviteCode == null) {
      throw Util.missingProperty("inviteCode", "invite_code", reader);
    } else if (inviteType == null) {
      throw Util.missingProperty("inviteType", "invite_type", reader);
    } else if (objectType == null) {
      throw Util.missingProperty("objectType", "object_type", reader);
    } else if (scenes == null) {
      throw Util.missingProperty("scenes", "scene", reader);
    } else if (title == null) {
      throw Util.missingProperty("title", "title", reader);
    } else if (url == null) {
      throw Util.missingProperty("url", "url", reader);
    }

    ClientMoreMessage clientMoreMessage = new ClientMoreMessage(content, icon, inviteCode, inviteType, objectType, scenes, title, url);
    return clientMoreMessage;
  }

  @Override
  public void toJson(JsonWriter writer, ClientMoreMessage value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // Writing a null message fails immediately; nullable values need the nullSafe wrapper the
    // message names.
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("content");
    stringAdapter.toJson(writer, value.content);
    writer.name("icon");
    stringAdapter.toJson(writer, value.icon);
    writer.name("invite_code");
    stringAdapter.toJson(writer, value.inviteCode);
    writer.name("invite_type");
    stringAdapter.toJson(writer, value.inviteType);
    writer.name("object_type");
    stringAdapter.toJson(writer, value.objectType);
    // The list is written under scene, the same key fromJson reads, so the output of toJson can be
    // read back into an equal message.
    writer.name("scene");
    listOfStringAdapter.toJson(writer, value.scenes);
    writer.name("title");
    stringAdapter.toJson(writer, value.title);
    writer.name("url");
    stringAdapter.toJson(writer, value.url);
    writer.endObject();
  }

  @Override
  public String toString() {
    // The builder's capacity is only a size hint; the result is
    // GeneratedJsonAdapter(ClientMoreMessage).
    StringBuilder capacity = new StringBuilder(38);

    return capacity
        .append("GeneratedJsonAdapter(")
        .append("ClientMoreMessage")
        .append(')')
        .toString();
  }
}
