/*
 * Moshi adapter that converts ChildInfo to and from a JSON object with "birthday", "child_id",
 * "album_type" and "child_name" keys. The constructor obtains one adapter per value type, and the
 * string adapter serves both the id and the name. fromJson collects all four values, skipping
 * unknown keys, and builds ChildInfo only when each value is present and non-null. toJson writes
 * the keys in a fixed order.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.TargetKind;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class ChildInfoJsonAdapter extends JsonAdapter<ChildInfo> {
  private final JsonReader.Options options;

  private final JsonAdapter<Long> longAdapter;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<TargetKind> albumTypeAdapter;

  public ChildInfoJsonAdapter(Moshi moshi) {
    Intrinsics.checkParameterIsNotNull(moshi, "moshi");
    // Indexes 0 to 3 follow this order and match the switch cases in fromJson.
    options = JsonReader.Options.of("birthday",
        "child_id",
        "album_type",
        "child_name");
    // Requesting long.class gives the primitive long adapter, typed as Long so that its result can
    // be held in a nullable local.
    JsonAdapter<Long> adapter = moshi.adapter(long.class, EmptySet.INSTANCE, "birthMicro");
    Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Long::clas\u2026et(),\n      \"birthMicro\")");
    longAdapter = adapter;
    JsonAdapter<String> adapter1 = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
    Intrinsics.checkExpressionValueIsNotNull(adapter1, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
    stringAdapter = adapter1;
    JsonAdapter<TargetKind> adapter2 = moshi.adapter(TargetKind.class, EmptySet.INSTANCE, "albumType");
    Intrinsics.checkExpressionValueIsNotNull(adapter2, "moshi.adapter(AlbumType:\u2026 emptySet(), \"albumType\")");
    albumTypeAdapter = adapter2;
  }

  @Override
  public ChildInfo fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkParameterIsNotNull(reader, "reader");
    reader.beginObject();
    // All four locals start null so that, after the loop, null means the key was absent;
    // birthMicro is a boxed Long for the same reason.
    Long birthMicro = null;
    String id = null;
    TargetKind albumType = null;
    String name = null;
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          // Each known key is checked for JSON null right after decoding, so the error names the
          // exact key instead of reporting it as missing.
          birthMicro = longAdapter.fromJson(reader);
          if (birthMicro == null) {
            throw Util.unexpectedNull("birthMicro", "birthday", reader);
          }
          break;
        case 1:
          id = stringAdapter.fromJson(reader);
          if (id == null) {
            throw Util.unexpectedNull("id", "child_id", reader);
          }
          break;
        case 2:
          albumType = albumTypeAdapter.fromJson(reader);
          if (albumType == null) {
            throw Util.unexpectedNull("albumType", "album_type", reader);
          }
          break;
        case 3:
          name = stringAdapter.fromJson(reader);
          if (name == null) {
            throw Util.unexpectedNull("name", "child_name", reader);
          }
          break;
      }
    }
    reader.endObject();
    // Absent keys are reported in the order birthday, child_id, album_type, child_name, so only
    // the first gap shows. The long is unboxed only after its check passes.
    if (birthMicro == null) {
      throw Util.missingProperty("birthMicro", "birthday", reader);
    } else {
      long birthMicro$ = birthMicro.longValue();
      if (id == null) {
        throw Util.missingProperty("id", "child_id", reader);
      }
      if (albumType == null) {
        throw Util.missingProperty("albumType", "album_type", reader);
      }
      if (name == null) {
        throw Util.missingProperty("name", "child_name", reader);
      }
      return new ChildInfo(birthMicro$, id, albumType, name);
    }
  }

  @Override
  public void toJson(JsonWriter writer, ChildInfo value) throws IOException {
    Intrinsics.checkParameterIsNotNull(writer, "writer");
    // Writing null for the whole object is refused; wrap the adapter with nullSafe() when null
    // must be written.
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("birthday");
    // Writes the birthday value, then the "child_id" name.
    JsonFieldWriter.writeField(value.birthMicro, longAdapter, writer, "child_id");
    stringAdapter.toJson(writer, value.childId);
    writer.name("album_type");
    albumTypeAdapter.toJson(writer, value.albumType);
    writer.name("child_name");
    stringAdapter.toJson(writer, value.childName);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(ChildInfo)";
  }
}
