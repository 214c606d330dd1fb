/*
 * Converts MediaLike to and from JSON with Moshi, delegating each property to an adapter resolved
 * once in the constructor. fromJson reads keys in any order into nullable locals, skips unknown
 * keys, and rejects JSON null for every property. After the object ends it requires all ten keys
 * and calls the MediaLike constructor directly, as no property here has a default. toJson writes
 * the ten keys back in declaration order.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaLikeJsonAdapter extends JsonAdapter<MediaLike> {
  /**
   * Key order here fixes the selectName case numbers, from action_status at 0 to unique_action_key
   * at 9.
   */
  private final JsonReader.Options options;

  /**
   * Shared by action_status, cursor and unique_action_key.
   */
  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<MomentType> momentTypeAdapter;

  /**
   * Requested for the primitive long type; the value comes back boxed, so an absent add_time shows
   * up as a null local.
   */
  private final JsonAdapter<Long> longAdapter;

  /**
   * Shared by child_ids and child_names.
   */
  private final JsonAdapter<List<String>> listOfStringAdapter;

  private final JsonAdapter<UserForMoment> userForMomentAdapter;

  /**
   * Moshi builds this list adapter around whatever adapter it holds for MediaForMoment, so each
   * element follows that adapter's rules.
   */
  private final JsonAdapter<List<MediaForMoment>> mutableListOfMediaForMomentAdapter;

  private final JsonAdapter<Integer> intAdapter;

  /**
   * All lookups happen once here; fromJson and toJson only use the stored adapters.
   */
  public MediaLikeJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("action_status", "action_type", "add_time",
        "child_ids", "child_names", "cursor", "from_user_info", "media", "media_like_num",
        "unique_action_key");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"action_status\", \"act\u2026     \"unique_action_key\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "status");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")");
    this.stringAdapter = adapter;
    JsonAdapter<MomentType> adapter1 = moshi.adapter(MomentType.class, EmptySet.INSTANCE, "actionType");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(MomentType\u2026emptySet(), \"actionType\")");
    this.momentTypeAdapter = adapter1;
    JsonAdapter<Long> adapter2 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "addTimeMicros");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Long::clas\u2026),\n      \"addTimeMicros\")");
    this.longAdapter = adapter2;
    JsonAdapter<List<String>> adapter3 = moshi.adapter(Types.newParameterizedType(List.class, String.class),
        EmptySet.INSTANCE, "childIds");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Types.newP\u2026ySet(),\n      \"childIds\")");
    this.listOfStringAdapter = adapter3;
    JsonAdapter<UserForMoment> adapter4 = moshi.adapter(UserForMoment.class, EmptySet.INSTANCE,
        "user");
    Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(UserForMom\u2026java, emptySet(), \"user\")");
    this.userForMomentAdapter = adapter4;
    JsonAdapter<List<MediaForMoment>> adapter5 = moshi.adapter(Types.newParameterizedType(List.class, MediaForMoment.class),
        EmptySet.INSTANCE, "media");
    Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(Types.newP\u2026     emptySet(), \"media\")");
    this.mutableListOfMediaForMomentAdapter = adapter5;
    JsonAdapter<Integer> adapter6 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "mediaLikeCount");
    Intrinsics.checkNotNullExpressionValue(adapter6, "moshi.adapter(Int::class\u2026,\n      \"mediaLikeCount\")");
    this.intAdapter = adapter6;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("GeneratedJsonAdapter(MediaLike)");
    String sb2 = sb.toString();
    Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb2;
  }

  @Override
  public MediaLike fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    // Each local stays null until its key is read, so null after the loop means the key was
    // absent.
    String status = null;
    MomentType actionType = null;
    Long addTimeMicros = null;
    List<String> childIds = null;
    List<String> childNames = null;
    String cursor = null;
    UserForMoment user = null;
    List<MediaForMoment> media = null;
    Integer mediaLikeCount = null;
    String id = null;
    reader.beginObject();
    while (reader.hasNext()) {
      // -1 marks a key not in options; a repeated key is read again and its later value replaces
      // the earlier one.
      switch (reader.selectName(this.options)) {
        case -1: {
          // Unknown name, skip it.
          reader.skipName();
          // Skipping the value as well keeps the reader positioned at the next name.
          reader.skipValue();
          break;
        }
        case 0: {
          status = this.stringAdapter.fromJson(reader);
          // A JSON null for a required key fails at once, naming the property and the key, such as
          // status and action_status.
          if (status == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("status", "action_status", reader);
          }
          break;
        }
        case 1: {
          actionType = this.momentTypeAdapter.fromJson(reader);
          if (actionType == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("actionType", "action_type", reader);
          }
          break;
        }
        case 2: {
          addTimeMicros = this.longAdapter.fromJson(reader);
          if (addTimeMicros == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("addTimeMicros", "add_time", reader);
          }
          break;
        }
        case 3: {
          childIds = this.listOfStringAdapter.fromJson(reader);
          if (childIds == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("childIds", "child_ids", reader);
          }
          break;
        }
        case 4: {
          childNames = this.listOfStringAdapter.fromJson(reader);
          if (childNames == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("childNames", "child_names", reader);
          }
          break;
        }
        case 5: {
          cursor = this.stringAdapter.fromJson(reader);
          if (cursor == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("cursor", "cursor", reader);
          }
          break;
        }
        case 6: {
          user = this.userForMomentAdapter.fromJson(reader);
          if (user == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("user", "from_user_info", reader);
          }
          break;
        }
        case 7: {
          media = this.mutableListOfMediaForMomentAdapter.fromJson(reader);
          if (media == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("media", "media", reader);
          }
          break;
        }
        case 8: {
          mediaLikeCount = this.intAdapter.fromJson(reader);
          if (mediaLikeCount == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("mediaLikeCount", "media_like_num", reader);
          }
          break;
        }
        case 9: {
          id = this.stringAdapter.fromJson(reader);
          if (id == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("id", "unique_action_key", reader);
          }
          break;
        }
      }
    }
    reader.endObject();
    // Checks run in declaration order and report the first absent key; with both cursor and
    // unique_action_key missing, the error names cursor.
    if (status == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("status", "action_status", reader);
    }
    else if (actionType == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("actionType", "action_type", reader);
    }
    else if (addTimeMicros == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("addTimeMicros", "add_time", reader);
    }
    // Unboxed only after its null check, so an absent add_time raises the JSON error rather than
    // NullPointerException.
    long addTimeMicros_long = addTimeMicros.longValue();
    if (childIds == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("childIds", "child_ids", reader);
    }
    else if (childNames == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("childNames", "child_names", reader);
    }
    else if (cursor == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("cursor", "cursor", reader);
    }
    else if (user == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("user", "from_user_info", reader);
    }
    else if (media == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("media", "media", reader);
    }
    else if (mediaLikeCount == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("mediaLikeCount", "media_like_num", reader);
    }
    int mediaLikeCount_int = mediaLikeCount.intValue();
    if (id == null) {
      throw com.squareup.moshi.internal.Util.missingProperty("id", "unique_action_key", reader);
    }
    // Every value has passed a null check by now, so the constructor's own checks succeed.
    return new MediaLike(status, actionType, addTimeMicros_long, childIds, childNames, cursor, user,
                         media, mediaLikeCount_int, id);
  }

  @Override
  public void toJson(JsonWriter writer, MediaLike value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null MediaLike throws NullPointerException with this message rather than writing JSON
    // null.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    MediaLike mediaLike = value_;
    // Keys are written in the same order as options; unknown keys skipped on reading are not kept,
    // so they do not come back out.
    writer.beginObject();
    writer.name("action_status");
    stringAdapter.toJson(writer, mediaLike.status);
    writer.name("action_type");
    momentTypeAdapter.toJson(writer, mediaLike.actionType);
    writer.name("add_time");
    // The primitive field is boxed to Long for the adapter.
    longAdapter.toJson(writer, mediaLike.addTimeMicros);
    writer.name("child_ids");
    listOfStringAdapter.toJson(writer, mediaLike.childIds);
    writer.name("child_names");
    listOfStringAdapter.toJson(writer, mediaLike.childNames);
    writer.name("cursor");
    stringAdapter.toJson(writer, mediaLike.cursor);
    writer.name("from_user_info");
    userForMomentAdapter.toJson(writer, mediaLike.user);
    writer.name("media");
    mutableListOfMediaForMomentAdapter.toJson(writer, mediaLike.media);
    writer.name("media_like_num");
    intAdapter.toJson(writer, mediaLike.mediaLikeCount);
    writer.name("unique_action_key");
    stringAdapter.toJson(writer, mediaLike.id);
    writer.endObject();
  }
}
