/*
 * Converts MediaCache to and from a JSON object with the keys media, cursor and version. fromJson
 * requires media and cursor and rejects null for all three keys. version is optional: when it is
 * absent, the object is built through a defaults constructor that is found by reflection once and
 * cached. toJson writes the three keys in order and refuses a null value.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonWriterHelper;
import kotlin.collections.EmptySet;

public final class MediaCacheJsonAdapter extends JsonAdapter<MediaCache> {
  private final JsonReader.Options options;

  private final JsonAdapter<List<Media>> listOfMediaAdapter;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Integer> intAdapter;

  /**
   * Looked up on first use of the defaults path and then reused; a race between threads only
   * repeats the lookup.
   */
  private volatile Constructor<MediaCache> constructorRef;

  public MediaCacheJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("media", "cursor", "version");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"media\", \"cursor\", \"version\")");
    this.options = options;
    ParameterizedType listType = Types.newParameterizedType(List.class, Media.class);
    EmptySet emptySet = EmptySet.INSTANCE;
    JsonAdapter<List<Media>> adapter = moshi.adapter(listType, emptySet, "media");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026mptySet(),\n      \"media\")");
    this.listOfMediaAdapter = adapter;
    JsonAdapter<String> adapter2 = moshi.adapter(String.class, emptySet, "cursor");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl\u2026ptySet(),\n      \"cursor\")");
    this.stringAdapter = adapter2;
    JsonAdapter<Integer> adapter3 = moshi.adapter(Integer.TYPE, emptySet, "version");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Int::class\u2026a, emptySet(), \"version\")");
    this.intAdapter = adapter3;
  }

  @Override
  public MediaCache fromJson(JsonReader reader) throws IOException {
    // Reflective checked exceptions are rethrown unchecked.
    try {
      MediaCache newInstance;
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Placeholder only: if version is absent, bit 2 of mask stays set and the constructor
      // applies its own default instead.
      Integer version = 0;
      reader.beginObject();
      List<Media> list = null;
      String cursor = null;
      // Only bit 2 (version) is ever cleared; all other bits stay set.
      int mask = -1;
      while (reader.hasNext()) {
        int selectName = reader.selectName(options);
        if (selectName == -1) {
          reader.skipName();
          reader.skipValue();
        } else if (selectName == 0) {
          list = listOfMediaAdapter.fromJson(reader);
          if (list == null) {
            throw Util.unexpectedNull("media", "media", reader);
          }
        } else if (selectName == 1) {
          cursor = stringAdapter.fromJson(reader);
          if (cursor == null) {
            throw Util.unexpectedNull("cursor", "cursor", reader);
          }
        } else if (selectName == 2) {
          version = intAdapter.fromJson(reader);
          if (version == null) {
            throw Util.unexpectedNull("version", "version", reader);
          }
          // -5 is ~4, which clears bit 2 to record that version was supplied.
          mask &= -5;
        }
      }
      reader.endObject();
      // Example: {"media":[],"cursor":"a","version":3} leaves mask at -5 and uses the plain
      // constructor with 3; without version, mask stays -1 and the else branch runs. media is
      // checked before cursor, so when both are missing, media is reported.
      if (mask == -5) {
        if (list == null) {
          throw Util.missingProperty("media", "media", reader);
        } else if (cursor != null) {
          newInstance = new MediaCache(list, cursor, version.intValue());
        } else {
          throw Util.missingProperty("cursor", "cursor", reader);
        }
      } else {
        Constructor<MediaCache> constructor = this.constructorRef;
        if (constructor == null) {
          // List and String for media and cursor, int for version, then the int mask and the
          // marker type; this must match MediaCache's parameter list or the lookup throws.
          constructor = MediaCache.class.getDeclaredConstructor(List.class, String.class, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = constructor;
          Intrinsics.checkNotNullExpressionValue(constructor, "MediaCache::class.java.g\u2026his.constructorRef = it }");
        }
        Object[] objArr = new Object[5];
        if (list == null) {
          throw Util.missingProperty("media", "media", reader);
        }
        objArr[0] = list;
        if (cursor != null) {
          objArr[1] = cursor;
          // Still the 0 placeholder on this path; the set bit 2 in the mask below makes the
          // constructor ignore it.
          objArr[2] = version;
          objArr[3] = Integer.valueOf(mask);
          objArr[4] = null;
          MediaCache newInstance2 = constructor.newInstance(objArr);
          Intrinsics.checkNotNullExpressionValue(newInstance2, "localConstructor.newInst\u2026torMarker */ null\n      )");
          newInstance = newInstance2;
        } else {
          throw Util.missingProperty("cursor", "cursor", reader);
        }
      }
      return newInstance;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override // com.squareup.moshi.JsonAdapter
  public void toJson(JsonWriter writer, MediaCache mediaCache) throws IOException {
    MediaCache mediaCache2 = mediaCache;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null MediaCache is rejected; writing JSON null needs a nullSafe() wrapper.
    if (mediaCache2 != null) {
      writer.beginObject();
      writer.name("media");
      listOfMediaAdapter.toJson(writer, mediaCache2.getMedia());
      writer.name("cursor");
      stringAdapter.toJson(writer, mediaCache2.getCursor());
      writer.name("version");
      JsonWriterHelper.writeWithAdapter(mediaCache2.getVersion(), intAdapter, writer);
      return;
    }
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("GeneratedJsonAdapter(MediaCache)");
    Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb.toString();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
