/*
 * Converts MediaForMoment objects to and from JSON with Moshi, reading eight keys and writing them
 * back in a fixed order. fromJson reads the object into nullable locals and rejects a JSON null
 * for every property except cover_url and file_type. A bit mask records which of those two keys
 * appeared. When both did, the public constructor is called directly; otherwise a reflective
 * constructor that also takes the mask is looked up once, cached in constructorRef, and used so
 * the absent ones get their defaults.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaForMomentJsonAdapter extends JsonAdapter<MediaForMoment> {
  /**
   * Key table for selectName; its order fixes the case numbers in fromJson, so media_id is 0 and
   * type is 7, and inserting a key shifts every later case.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<List<String>> listOfStringAdapter;

  /**
   * Built exactly like stringAdapter; the difference is only that fromJson skips the null check
   * after reading through it, so cover_url and file_type may hold JSON null.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<Integer> intAdapter;

  /**
   * Reflective constructor for the defaults path, filled on first use so later calls skip
   * getDeclaredConstructor; volatile so a value stored by one thread is seen by others.
   */
  private volatile Constructor<MediaForMoment> constructorRef;

  public MediaForMomentJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("media_id", "child_ids", "cover_url",
        "file_type", "file_url", "height", "width", "type");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"media_id\", \"child_id\u2026height\", \"width\", \"type\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")");
    this.stringAdapter = adapter;
    JsonAdapter<List<String>> adapter1 = moshi.adapter(Types.newParameterizedType(List.class, String.class),
        EmptySet.INSTANCE, "childIds");
    Intrinsics.checkNotNullExpressionValue(adapter1, "moshi.adapter(Types.newP\u2026ySet(),\n      \"childIds\")");
    this.listOfStringAdapter = adapter1;
    JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "videoCoverUrl");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl\u2026tySet(), \"videoCoverUrl\")");
    this.nullableStringAdapter = adapter2;
    JsonAdapter<Integer> adapter3 = moshi.adapter(int.class, EmptySet.INSTANCE, "height");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Int::class\u2026va, emptySet(), \"height\")");
    this.intAdapter = adapter3;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("GeneratedJsonAdapter(MediaForMoment)");
    String sb2 = sb.toString();
    Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb2;
  }

  @Override
  public MediaForMoment fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      String id = null;
      List<String> childIds = null;
      String videoCoverUrl = null;
      String fileType = null;
      String uri = null;
      Integer height = null;
      Integer width = null;
      String mediaType = null;
      // Starts with every bit set; reading cover_url clears bit 2 and reading file_type clears bit
      // 3, even when the value is JSON null, so the mask tracks presence, not value.
      int mask0 = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        // selectName gives the key's index in options, or -1 for a key not listed; a key that
        // appears twice is read twice and the later value wins.
        switch (reader.selectName(this.options)) {
          case -1: {
            // Unknown name, skip it.
            reader.skipName();
            // Skipping the value as well as the name keeps the reader on the next key, so unknown
            // keys are ignored instead of failing.
            reader.skipValue();
            break;
          }
          case 0: {
            id = this.stringAdapter.fromJson(reader);
            if (id == null) {
              // A JSON null for a required key fails here, naming both the property and the JSON
              // key, such as id and media_id.
              throw com.squareup.moshi.internal.Util.unexpectedNull("id", "media_id", reader);
            }
            break;
          }
          case 1: {
            childIds = this.listOfStringAdapter.fromJson(reader);
            if (childIds == null) {
              throw com.squareup.moshi.internal.Util.unexpectedNull("childIds", "child_ids", reader);
            }
            break;
          }
          case 2: {
            videoCoverUrl = this.nullableStringAdapter.fromJson(reader);
            // Clearing bit 2: -1 & ~4 gives -5, marking cover_url as present.
            mask0 &= ~(1 << 2);
            break;
          }
          case 3: {
            fileType = this.nullableStringAdapter.fromJson(reader);
            mask0 &= ~(1 << 3);
            break;
          }
          case 4: {
            uri = this.stringAdapter.fromJson(reader);
            if (uri == null) {
              throw com.squareup.moshi.internal.Util.unexpectedNull("uri", "file_url", reader);
            }
            break;
          }
          case 5: {
            height = this.intAdapter.fromJson(reader);
            if (height == null) {
              throw com.squareup.moshi.internal.Util.unexpectedNull("height", "height", reader);
            }
            break;
          }
          case 6: {
            width = this.intAdapter.fromJson(reader);
            if (width == null) {
              throw com.squareup.moshi.internal.Util.unexpectedNull("width", "width", reader);
            }
            break;
          }
          case 7: {
            mediaType = this.stringAdapter.fromJson(reader);
            if (mediaType == null) {
              throw com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader);
            }
            break;
          }
        }
      }
      reader.endObject();
      // -13 is -1 with bits 2 and 3 cleared (~(4 | 8)), so this branch runs only when both
      // optional keys appeared; cover_url alone leaves -5 and takes the reflective branch.
      if (mask0 == -13) {
        // Keys that never appeared are still null here, and missingProperty reports the first in
        // this order: with media_id and type both absent, the error names id.
        if (id == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("id", "media_id", reader);
        }
        if (childIds == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("childIds", "child_ids", reader);
        }
        if (uri == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("uri", "file_url", reader);
        }
        if (height == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("height", "height", reader);
        }
        int height_int = height.intValue();
        if (width == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("width", "width", reader);
        }
        int width_int = width.intValue();
        if (mediaType == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("type", "type", reader);
        }
        return new MediaForMoment(id, childIds, videoCoverUrl, fileType, uri, height_int, width_int, mediaType);
      }
      else {
        Constructor<MediaForMoment> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // The signature is the eight properties, then an int for the mask, then the marker class
          // carried by the defaults constructor.
          localConstructor = MediaForMoment.class.getDeclaredConstructor(String.class, List.class,
                                                                         String.class, String.class,
                                                                         String.class, int.class,
                                                                         int.class, String.class,
                                                                         int.class,
                                                                         com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "MediaForMoment::class.ja\u2026his.constructorRef = it }");
        }
        Object dataModel;
        // The same required-key checks as the direct branch, so a missing key fails with
        // missingProperty here too.
        if (id == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("id", "media_id", reader);
        }
        else if (childIds == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("childIds", "child_ids", reader);
        }
        else if (uri == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("uri", "file_url", reader);
        }
        else if (height == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("height", "height", reader);
        }
        else if (width == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("width", "width", reader);
        }
        else if (mediaType == null) {
          throw com.squareup.moshi.internal.Util.missingProperty("type", "type", reader);
        }
        else {
          // Bits still set in mask0 mark which of cover_url and file_type were absent, and the
          // trailing null fills the marker slot.
          dataModel = localConstructor.newInstance(id, childIds, videoCoverUrl, fileType, uri,
                                                   height.intValue(), width.intValue(), mediaType,
                                                   mask0, null);
        }
        Intrinsics.checkNotNullExpressionValue(dataModel, "localConstructor.newInst\u2026torMarker */ null\n      )");
        return (MediaForMoment) dataModel;
      }
    } catch (Throwable thrown) {
      // Catches everything from parsing and reflection, including checked exceptions such as
      // NoSuchMethodException, and rethrows the same object, so JSON errors keep their type.
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, MediaForMoment value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value throws NullPointerException with this message instead of writing JSON null.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    MediaForMoment mediaForMoment = value_;
    writer.beginObject();
    writer.name("media_id");
    stringAdapter.toJson(writer, mediaForMoment.getId());
    writer.name("child_ids");
    listOfStringAdapter.toJson(writer, mediaForMoment.getChildIds());
    writer.name("cover_url");
    nullableStringAdapter.toJson(writer, mediaForMoment.getVideoCoverUrl());
    writer.name("file_type");
    nullableStringAdapter.toJson(writer, mediaForMoment.getMimeType());
    writer.name("file_url");
    stringAdapter.toJson(writer, mediaForMoment.getUri());
    writer.name("height");
    intAdapter.toJson(writer, mediaForMoment.getHeight());
    writer.name("width");
    intAdapter.toJson(writer, mediaForMoment.getWidth());
    writer.name("type");
    stringAdapter.toJson(writer, mediaForMoment.getType());
    writer.endObject();
  }

  // Rethrows checked reflection exceptions without declaring them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so this throws the original throwable; the
    // RuntimeException return type only lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
