/*
 * Moshi adapter that converts between a JSON object and DelMedia. The constructor looks up one
 * adapter per field type from the Moshi instance and builds an Options table of the twelve
 * accepted keys. fromJson walks the object, routes each matched key to its adapter and collects
 * the values in local slots. Once the object is closed, it checks that the ten required keys
 * appeared before building DelMedia, while cover_url and cover_url_token may be absent or null.
 * toJson emits all twelve keys in a fixed order. Extending the raw JsonAdapter makes fromJson
 * return Object, which callers must cast.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class DelMediaJsonAdapter extends JsonAdapter {
  private final JsonReader.Options options;
  private final JsonAdapter<String> stringAdapter;
  private final JsonAdapter<String> nullableStringAdapter;
  private final JsonAdapter<Long> longAdapter;
  private final JsonAdapter<Integer> intAdapter;

  public DelMediaJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Index order here drives the switch in fromJson: media_id is 0, cover_url 5, cover_url_token
    // 6 and remain_days_to_clear 11.
    JsonReader.Options options = JsonReader.Options.of("media_id", "cursor", "file_type", "file_url", "file_url_token", "cover_url", "cover_url_token", "file_duration", "width", "height", "type", "remain_days_to_clear");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"media_id\", \"cursor\",\u2026, \"remain_days_to_clear\")");
    this.options = options;
    JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
    this.stringAdapter = adapter;
    // Same lookup as stringAdapter; the separate field only marks which values fromJson and toJson
    // allow to be null.
    adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "coverUrl");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026  emptySet(), \"coverUrl\")");
    this.nullableStringAdapter = adapter;
    // Requests the primitive long type, but the adapter still hands back a boxed Long, which
    // fromJson relies on to detect absence.
    adapter = moshi.adapter(long.class, EmptySet.INSTANCE, "videoDurationMillis");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Long::clas\u2026   \"videoDurationMillis\")");
    this.longAdapter = adapter;
    // One int adapter is shared by width, height and remain_days_to_clear.
    adapter = moshi.adapter(int.class, EmptySet.INSTANCE, "width");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class\u2026ava, emptySet(), \"width\")");
    this.intAdapter = adapter;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // All slots start null so that a key never seen stays null and is caught after the loop; the
    // numeric slots are boxed for this reason.
    Integer remainDays = null;
    Integer height = null;
    Integer width = null;
    Long duration = null;
    String id = null;
    String cursor = null;
    String mimeType = null;
    String uri = null;
    String coverUrlToken = null;
    String fileUrlToken = null;
    String coverUrl = null;
    String mediaType = null;

    while (reader.hasNext()) {
      // selectName maps a key to its options index, or -1 if it is unknown; a key sent twice keeps
      // its last value.
      switch (reader.selectName(this.options)) {
        case -1:
          // skipName plus skipValue discards an unknown key and whatever value follows, even a
          // nested object, keeping the reader aligned.
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          id = this.stringAdapter.fromJson(reader);
          if (id == null) {
            throw Util.unexpectedNull("id", "media_id", reader);
          }
          break;
        case 1:
          cursor = this.stringAdapter.fromJson(reader);
          if (cursor == null) {
            throw Util.unexpectedNull("cursor", "cursor", reader);
          }
          break;
        case 2:
          mimeType = this.stringAdapter.fromJson(reader);
          if (mimeType == null) {
            throw Util.unexpectedNull("mimeType", "file_type", reader);
          }
          break;
        case 3:
          uri = this.stringAdapter.fromJson(reader);
          if (uri == null) {
            throw Util.unexpectedNull("uri", "file_url", reader);
          }
          break;
        case 4:
          fileUrlToken = this.stringAdapter.fromJson(reader);
          if (fileUrlToken == null) {
            throw Util.unexpectedNull("fileUrlToken", "file_url_token", reader);
          }
          break;
        case 5:
          // No null check here: an explicit null and a missing key both leave coverUrl null, which
          // the constructor accepts.
          coverUrl = this.nullableStringAdapter.fromJson(reader);
          break;
        case 6:
          // A null or absent token makes effectiveCoverUrl fall back to fileUrlToken when the
          // DelMedia is built.
          coverUrlToken = this.nullableStringAdapter.fromJson(reader);
          break;
        case 7:
          duration = this.longAdapter.fromJson(reader);
          if (duration == null) {
            throw Util.unexpectedNull("videoDurationMillis", "file_duration", reader);
          }
          break;
        case 8:
          width = this.intAdapter.fromJson(reader);
          if (width == null) {
            throw Util.unexpectedNull("width", "width", reader);
          }
          break;
        case 9:
          height = this.intAdapter.fromJson(reader);
          if (height == null) {
            throw Util.unexpectedNull("height", "height", reader);
          }
          break;
        case 10:
          mediaType = this.stringAdapter.fromJson(reader);
          if (mediaType == null) {
            throw Util.unexpectedNull("mediaType", "type", reader);
          }
          break;
        case 11:
          remainDays = this.intAdapter.fromJson(reader);
          if (remainDays == null) {
            throw Util.unexpectedNull("remainDaysToClear", "remain_days_to_clear", reader);
          }
          break;
        default:
          break;
      }
    }

    // The closing brace must be consumed before the required-key checks; each missing key throws
    // with both the property name and the JSON key.
    reader.endObject();
    if (id == null) {
      throw Util.missingProperty("id", "media_id", reader);
    }
    if (cursor == null) {
      throw Util.missingProperty("cursor", "cursor", reader);
    }
    if (mimeType == null) {
      throw Util.missingProperty("mimeType", "file_type", reader);
    }
    if (uri == null) {
      throw Util.missingProperty("uri", "file_url", reader);
    }
    if (fileUrlToken == null) {
      throw Util.missingProperty("fileUrlToken", "file_url_token", reader);
    }
    if (duration == null) {
      throw Util.missingProperty("videoDurationMillis", "file_duration", reader);
    }
    // Unboxed only after its null check; the same pattern follows for width, height and
    // remainDays.
    long durationValue = duration;
    if (width == null) {
      throw Util.missingProperty("width", "width", reader);
    }
    int widthValue = width;
    if (height == null) {
      throw Util.missingProperty("height", "height", reader);
    }
    int heightValue = height;
    if (mediaType == null) {
      throw Util.missingProperty("mediaType", "type", reader);
    }
    if (remainDays == null) {
      throw Util.missingProperty("remainDaysToClear", "remain_days_to_clear", reader);
    }
    int remainDaysValue = remainDays;
    // cover_url and cover_url_token have no presence check, so they may reach the constructor as
    // null.
    return new DelMedia(id, cursor, mimeType, uri, fileUrlToken, coverUrl, coverUrlToken, durationValue, widthValue, heightValue, mediaType, remainDaysValue);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    // The cast does not fail on null; requireNonNull below does, and its message points the caller
    // to nullSafe() for nullable values.
    DelMedia media = (DelMedia) value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(media, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("media_id");
    this.stringAdapter.toJson(writer, media.mediaId);
    writer.name("cursor");
    this.stringAdapter.toJson(writer, media.cursor);
    writer.name("file_type");
    this.stringAdapter.toJson(writer, media.mimeType);
    writer.name("file_url");
    this.stringAdapter.toJson(writer, media.uri);
    writer.name("file_url_token");
    this.stringAdapter.toJson(writer, media.fileUrlToken);
    writer.name("cover_url");
    // The two cover fields go through nullableStringAdapter, since they are the only values here
    // that may be null.
    this.nullableStringAdapter.toJson(writer, media.coverUrl);
    writer.name("cover_url_token");
    this.nullableStringAdapter.toJson(writer, media.coverUrlToken);
    writer.name("file_duration");
    this.longAdapter.toJson(writer, media.videoDurationMillis);
    writer.name("width");
    this.intAdapter.toJson(writer, media.width);
    writer.name("height");
    this.intAdapter.toJson(writer, media.height);
    writer.name("type");
    this.stringAdapter.toJson(writer, media.mediaType);
    writer.name("remain_days_to_clear");
    this.intAdapter.toJson(writer, media.remainDaysToClear);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(DelMedia)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(DelMedia)";
  }
}
