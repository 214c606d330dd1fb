/*
 * Moshi adapter that turns a JSON object into a CreateChild and back. The constructor asks the
 * Moshi instance once for an adapter per field type and keeps them, together with a prebuilt
 * Options table of the eight accepted keys, for reuse on every call. fromJson matches keys against
 * that table, delegates each value to its field adapter, and only after the closing brace checks
 * that all eight were seen before calling the CreateChild constructor. toJson writes the same
 * eight keys in a fixed order. The class extends the raw JsonAdapter, so fromJson returns Object
 * and callers must cast the result.
 */
package com.netease.boo.model.server;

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

public final class CreateChildJsonAdapter extends JsonAdapter {
  private final JsonReader.Options options;
  private final JsonAdapter<String> stringAdapter;
  private final JsonAdapter<MomentType> momentTypeAdapter;
  private final JsonAdapter<Long> longAdapter;
  private final JsonAdapter<List<String>> listOfStringAdapter;
  private final JsonAdapter<UserForMoment> userForMomentAdapter;

  public CreateChildJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // The key order here fixes the indexes that selectName returns in fromJson: action_status is 0
    // and unique_action_key is 7. Reordering these names without renumbering the switch cases
    // would route values into the wrong fields.
    JsonReader.Options options = JsonReader.Options.of("action_status", "action_type", "add_time", "child_ids", "child_names", "cursor", "from_user_info", "unique_action_key");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"action_status\", \"act\u2026fo\", \"unique_action_key\")");
    this.options = options;
    // One String adapter serves status, cursor and the unique action key; the empty set means no
    // qualifier annotations are applied.
    JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "status");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")");
    this.stringAdapter = adapter;
    adapter = moshi.adapter(MomentType.class, EmptySet.INSTANCE, "actionType");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(MomentType\u2026emptySet(), \"actionType\")");
    this.momentTypeAdapter = adapter;
    JsonAdapter longAdapter = moshi.adapter(long.class, EmptySet.INSTANCE, "addTimeMicros");
    Intrinsics.checkNotNullExpressionValue(longAdapter, "moshi.adapter(Long::clas\u2026),\n      \"addTimeMicros\")");
    this.longAdapter = longAdapter;
    // Types.newParameterizedType keeps the String element type, so the lookup is for List<String>
    // rather than a raw List; the same adapter reads both child_ids and child_names.
    adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "childIds");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026ySet(),\n      \"childIds\")");
    this.listOfStringAdapter = adapter;
    adapter = moshi.adapter(UserForMoment.class, EmptySet.INSTANCE, "user");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(UserForMom\u2026java, emptySet(), \"user\")");
    this.userForMomentAdapter = adapter;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Every slot starts null so the checks after the loop can tell a key that never appeared from
    // one that did; addTime is boxed for this reason even though the field is a primitive long.
    Long addTime = null;
    String status = null;
    MomentType actionType = null;
    List<String> childIds = null;
    List<String> childNames = null;
    String cursor = null;
    UserForMoment user = null;
    String id = null;

    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a key not in the table. A key sent
      // twice simply overwrites the earlier value.
      switch (reader.selectName(this.options)) {
        case -1:
          // Unknown keys are consumed name and value together so the reader stays aligned on the
          // next key; without skipValue the following selectName would land on a value.
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          status = this.stringAdapter.fromJson(reader);
          // An explicit JSON null for a required key fails here, with a message naming both the
          // Java property and the JSON key, rather than being treated as absent.
          if (status == null) {
            throw Util.unexpectedNull("status", "action_status", reader);
          }
          break;
        case 1:
          actionType = this.momentTypeAdapter.fromJson(reader);
          if (actionType == null) {
            throw Util.unexpectedNull("actionType", "action_type", reader);
          }
          break;
        case 2:
          addTime = this.longAdapter.fromJson(reader);
          if (addTime == null) {
            throw Util.unexpectedNull("addTimeMicros", "add_time", reader);
          }
          break;
        case 3:
          childIds = this.listOfStringAdapter.fromJson(reader);
          if (childIds == null) {
            throw Util.unexpectedNull("childIds", "child_ids", reader);
          }
          break;
        case 4:
          childNames = this.listOfStringAdapter.fromJson(reader);
          if (childNames == null) {
            throw Util.unexpectedNull("childNames", "child_names", reader);
          }
          break;
        case 5:
          cursor = this.stringAdapter.fromJson(reader);
          if (cursor == null) {
            throw Util.unexpectedNull("cursor", "cursor", reader);
          }
          break;
        case 6:
          user = this.userForMomentAdapter.fromJson(reader);
          if (user == null) {
            throw Util.unexpectedNull("user", "from_user_info", reader);
          }
          break;
        case 7:
          id = this.stringAdapter.fromJson(reader);
          if (id == null) {
            throw Util.unexpectedNull("id", "unique_action_key", reader);
          }
          break;
        default:
          break;
      }
    }

    // endObject must consume the closing brace before the presence checks; any slot still null
    // after the loop belongs to a key that was never sent.
    reader.endObject();
    if (status == null) {
      throw Util.missingProperty("status", "action_status", reader);
    }
    if (actionType == null) {
      throw Util.missingProperty("actionType", "action_type", reader);
    }
    if (addTime == null) {
      throw Util.missingProperty("addTimeMicros", "add_time", reader);
    }
    // Unboxing is safe only after the null check just above.
    long addTimeMicros = addTime;
    if (childIds == null) {
      throw Util.missingProperty("childIds", "child_ids", reader);
    }
    if (childNames == null) {
      throw Util.missingProperty("childNames", "child_names", reader);
    }
    if (cursor == null) {
      throw Util.missingProperty("cursor", "cursor", reader);
    }
    if (user == null) {
      throw Util.missingProperty("user", "from_user_info", reader);
    }
    if (id == null) {
      throw Util.missingProperty("id", "unique_action_key", reader);
    }
    // The CreateChild constructor repeats the null checks, but by this point each argument is
    // already known to be non-null.
    return new CreateChild(status, actionType, addTimeMicros, childIds, childNames, cursor, user, id);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    // Casting null succeeds, so it is requireNonNull below that rejects a null value.
    CreateChild child = (CreateChild) value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(child, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    // Keys are written in the same order as the options table, and every field is always present
    // because none can be null.
    writer.beginObject();
    writer.name("action_status");
    this.stringAdapter.toJson(writer, child.status);
    writer.name("action_type");
    this.momentTypeAdapter.toJson(writer, child.actionType);
    writer.name("add_time");
    this.longAdapter.toJson(writer, child.addTimeMicros);
    writer.name("child_ids");
    this.listOfStringAdapter.toJson(writer, child.childIds);
    writer.name("child_names");
    this.listOfStringAdapter.toJson(writer, child.childNames);
    writer.name("cursor");
    this.stringAdapter.toJson(writer, child.cursor);
    writer.name("from_user_info");
    this.userForMomentAdapter.toJson(writer, child.user);
    writer.name("unique_action_key");
    this.stringAdapter.toJson(writer, child.uniqueActionKey);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(CreateChild)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(CreateChild)";
  }
}
