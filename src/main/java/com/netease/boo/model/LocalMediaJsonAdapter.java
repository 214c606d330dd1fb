/*
 * Converts LocalMedia to and from a JSON object with 21 keys, using one Moshi adapter per property
 * type that the constructor fetches once. fromJson reads keys in any order into local variables
 * and rejects an explicit null for every key except fileName and videoDurationMillis. It then
 * builds the object with the plain constructor when both videoDurationMillis and mediaStoreId were
 * read; otherwise it uses a reflectively found constructor that fills in defaults. Five keys that
 * are not constructor parameters are applied afterwards through setters. toJson writes the keys in
 * a fixed order and refuses a null value.
 */
package com.netease.boo.model;

import android.net.Uri;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import unnamed.JsonWriterHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import unnamed.NamedBooleanWriter;
import kotlin.collections.EmptySet;

public final class LocalMediaJsonAdapter extends JsonAdapter<LocalMedia> {
  /**
   * Key table for selectName: a name's position here is its case number in fromJson's switch, so
   * reordering or inserting names means renumbering those cases.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<Uri> uriAdapter;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<MediaType> mediaTypeAdapter;

  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<Long> longAdapter;

  /**
   * Requested the same way as stringAdapter, but fromJson uses it only for fileName, the one
   * string key whose null is kept rather than rejected.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Boxed Long rather than Long.TYPE, so a JSON null reads as null instead of failing; fromJson
   * uses it only for videoDurationMillis.
   */
  private final JsonAdapter<Long> nullableLongAdapter;

  private final JsonAdapter<List<String>> listOfStringAdapter;

  private final JsonAdapter<Boolean> booleanAdapter;

  /**
   * Defaults constructor, looked up on first need and reused; volatile so other threads see the
   * cached value, and a race only repeats the lookup.
   */
  private volatile Constructor<LocalMedia> constructorRef;

  public LocalMediaJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("uri", "uriString", "type", "mimeType",
            "width", "height", "hashCacheKey", "size", "description", "timeTakenMicros",
            "fileTimeMicros", "fileName", "filePath", "videoDurationMillis", "tags", "mediaStoreId",
            "batchTimeMills", "diffTimeTaken", "fileTypeSupported", "hash", "updateTimeTaken");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"uri\", \"uriString\", \"\u2026hash\", \"updateTimeTaken\")");
    this.options = options;
    // No qualifier annotations for any lookup; the third argument is the property name passed
    // along with the lookup.
    EmptySet emptySet = EmptySet.INSTANCE;
    JsonAdapter<Uri> adapter = moshi.adapter(Uri.class, emptySet, "uri");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Uri::class.java, emptySet(), \"uri\")");
    this.uriAdapter = adapter;
    JsonAdapter<String> adapter2 = moshi.adapter(String.class, emptySet, "uriString");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl\u2026Set(),\n      \"uriString\")");
    this.stringAdapter = adapter2;
    JsonAdapter<MediaType> adapter3 = moshi.adapter(MediaType.class, emptySet, "type");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(MediaType:\u2026      emptySet(), \"type\")");
    this.mediaTypeAdapter = adapter3;
    JsonAdapter<Integer> adapter4 = moshi.adapter(Integer.TYPE, emptySet, "width");
    Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Int::class\u2026ava, emptySet(), \"width\")");
    this.intAdapter = adapter4;
    JsonAdapter<Long> adapter5 = moshi.adapter(Long.TYPE, emptySet, "size");
    Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(Long::clas\u2026java, emptySet(), \"size\")");
    this.longAdapter = adapter5;
    JsonAdapter<String> adapter6 = moshi.adapter(String.class, emptySet, "fileName");
    Intrinsics.checkNotNullExpressionValue(adapter6, "moshi.adapter(String::cl\u2026  emptySet(), \"fileName\")");
    this.nullableStringAdapter = adapter6;
    JsonAdapter<Long> adapter7 = moshi.adapter(Long.class, emptySet, "videoDurationMillis");
    Intrinsics.checkNotNullExpressionValue(adapter7, "moshi.adapter(Long::clas\u2026), \"videoDurationMillis\")");
    this.nullableLongAdapter = adapter7;
    JsonAdapter<List<String>> adapter8 = moshi.adapter(Types.newParameterizedType(List.class, String.class),
            emptySet, "tags");
    Intrinsics.checkNotNullExpressionValue(adapter8, "moshi.adapter(Types.newP\u2026emptySet(),\n      \"tags\")");
    this.listOfStringAdapter = adapter8;
    JsonAdapter<Boolean> adapter9 = moshi.adapter(Boolean.TYPE, emptySet, "fileTypeSupported");
    Intrinsics.checkNotNullExpressionValue(adapter9, "moshi.adapter(Boolean::c\u2026     \"fileTypeSupported\")");
    this.booleanAdapter = adapter9;
  }

  @Override
  public LocalMedia fromJson(JsonReader reader) throws IOException {
    // Reflective checked exceptions are rethrown unchecked.
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Placeholder only: if the key never appears, bit 15 of mask stays set and the constructor
      // substitutes its own default for this argument.
      Long mediaStoreId = 0L;
      reader.beginObject();
      // All bits set means both defaultable parameters are still missing; reading
      // videoDurationMillis clears bit 13 (-8193 is ~0x2000) and reading mediaStoreId clears bit
      // 15 (-32769 is ~0x8000). No other bit is ever cleared.
      int mask = -1;
      Uri uri = null;
      String uriString = null;
      MediaType type = null;
      String mimeType = null;
      Integer width = null;
      Integer height = null;
      String hashCacheKey = null;
      Long size = null;
      String description = null;
      Long timeTakenMicros = null;
      Long fileTimeMicros = null;
      String fileName = null;
      String filePath = null;
      Long videoDurationMillis = null;
      List<String> tags = null;
      Long batchTimeMills = null;
      Long diffTimeTaken = null;
      Boolean fileTypeSupported = null;
      String hash = null;
      Boolean updateTimeTaken = null;
      // Keys may come in any order; a repeated key simply overwrites the earlier value.
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          // Unknown key: both its name and its whole value are skipped, so extra properties are
          // ignored.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            uri = uriAdapter.fromJson(reader);
            if (uri == null) {
              // An explicit null is an error here; a key that is absent altogether is reported
              // after the loop as a missing property.
              throw Util.unexpectedNull("uri", "uri", reader);
            }
            break;
          case 1:
            uriString = stringAdapter.fromJson(reader);
            if (uriString == null) {
              throw Util.unexpectedNull("uriString", "uriString", reader);
            }
            break;
          case 2:
            type = mediaTypeAdapter.fromJson(reader);
            if (type == null) {
              throw Util.unexpectedNull("type", "type", reader);
            }
            break;
          case 3:
            mimeType = stringAdapter.fromJson(reader);
            if (mimeType == null) {
              throw Util.unexpectedNull("mimeType", "mimeType", reader);
            }
            break;
          case 4:
            width = intAdapter.fromJson(reader);
            if (width == null) {
              throw Util.unexpectedNull("width", "width", reader);
            }
            break;
          case 5:
            height = intAdapter.fromJson(reader);
            if (height == null) {
              throw Util.unexpectedNull("height", "height", reader);
            }
            break;
          case 6:
            hashCacheKey = stringAdapter.fromJson(reader);
            if (hashCacheKey == null) {
              throw Util.unexpectedNull("hashCacheKey", "hashCacheKey", reader);
            }
            break;
          case 7:
            size = longAdapter.fromJson(reader);
            if (size == null) {
              throw Util.unexpectedNull("size", "size", reader);
            }
            break;
          case 8:
            description = stringAdapter.fromJson(reader);
            if (description == null) {
              throw Util.unexpectedNull("description", "description", reader);
            }
            break;
          case 9:
            timeTakenMicros = longAdapter.fromJson(reader);
            if (timeTakenMicros == null) {
              throw Util.unexpectedNull("timeTakenMicros", "timeTakenMicros", reader);
            }
            break;
          case 10:
            fileTimeMicros = longAdapter.fromJson(reader);
            if (fileTimeMicros == null) {
              throw Util.unexpectedNull("fileTimeMicros", "fileTimeMicros", reader);
            }
            break;
          case 11:
            // No null check: fileName may be null in both the JSON and the object.
            fileName = nullableStringAdapter.fromJson(reader);
            break;
          case 12:
            filePath = stringAdapter.fromJson(reader);
            if (filePath == null) {
              throw Util.unexpectedNull("filePath", "filePath", reader);
            }
            break;
          case 13:
            videoDurationMillis = nullableLongAdapter.fromJson(reader);
            // The bit is cleared even when the value read is null, so an explicit null replaces
            // the constructor default while an absent key keeps it.
            mask &= -8193;
            break;
          case 14:
            tags = listOfStringAdapter.fromJson(reader);
            if (tags == null) {
              throw Util.unexpectedNull("tags", "tags", reader);
            }
            break;
          case 15:
            mediaStoreId = longAdapter.fromJson(reader);
            if (mediaStoreId == null) {
              throw Util.unexpectedNull("mediaStoreId", "mediaStoreId", reader);
            }
            mask = mask & -32769;
            break;
          case 16:
            batchTimeMills = longAdapter.fromJson(reader);
            if (batchTimeMills == null) {
              throw Util.unexpectedNull("batchTimeMills", "batchTimeMills", reader);
            }
            break;
          case 17:
            diffTimeTaken = longAdapter.fromJson(reader);
            if (diffTimeTaken == null) {
              throw Util.unexpectedNull("diffTimeTaken", "diffTimeTaken", reader);
            }
            break;
          case 18:
            fileTypeSupported = booleanAdapter.fromJson(reader);
            if (fileTypeSupported == null) {
              throw Util.unexpectedNull("fileTypeSupported", "fileTypeSupported", reader);
            }
            break;
          case 19:
            hash = stringAdapter.fromJson(reader);
            if (hash == null) {
              throw Util.unexpectedNull("hash", "hash", reader);
            }
            break;
          case 20:
            updateTimeTaken = booleanAdapter.fromJson(reader);
            if (updateTimeTaken == null) {
              throw Util.unexpectedNull("updateTimeTaken", "updateTimeTaken", reader);
            }
            break;
          default:
            break;
        }
      }
      reader.endObject();
      LocalMedia newInstance;
      // -40961 is ~0xA000, meaning bits 13 and 15 were both cleared, so every argument is known
      // and no defaults are needed. Example: a document with mediaStoreId but no
      // videoDurationMillis leaves mask at -1 & -32769 = -32769, so the else branch runs.
      if (mask == -40961) {
        // Required keys are checked in constructor order, so when several are missing the first in
        // that order is the one reported.
        if (uri == null) {
          throw Util.missingProperty("uri", "uri", reader);
        }
        if (uriString == null) {
          throw Util.missingProperty("uriString", "uriString", reader);
        }
        if (type == null) {
          throw Util.missingProperty("type", "type", reader);
        }
        if (mimeType == null) {
          throw Util.missingProperty("mimeType", "mimeType", reader);
        }
        if (width == null) {
          throw Util.missingProperty("width", "width", reader);
        }
        // Unboxing is done only after the null check, so a missing width gives a missing-property
        // error rather than a NullPointerException.
        int intValue = width;
        if (height == null) {
          throw Util.missingProperty("height", "height", reader);
        }
        int intValue2 = height;
        if (hashCacheKey == null) {
          throw Util.missingProperty("hashCacheKey", "hashCacheKey", reader);
        }
        if (size == null) {
          throw Util.missingProperty("size", "size", reader);
        }
        long longValue = size;
        if (description == null) {
          throw Util.missingProperty("description", "description", reader);
        }
        if (timeTakenMicros == null) {
          throw Util.missingProperty("timeTakenMicros", "timeTakenMicros", reader);
        }
        long longValue2 = timeTakenMicros;
        if (fileTimeMicros == null) {
          throw Util.missingProperty("fileTimeMicros", "fileTimeMicros", reader);
        }
        long longValue3 = fileTimeMicros;
        if (filePath == null) {
          throw Util.missingProperty("filePath", "filePath", reader);
        }
        if (tags == null) {
          throw Util.missingProperty("tags", "tags", reader);
        }
        newInstance = new LocalMedia(uri, uriString, type, mimeType, intValue, intValue2, hashCacheKey, longValue, description, longValue2, longValue3, fileName, filePath, videoDurationMillis, tags, mediaStoreId);
      } else {
        Constructor<LocalMedia> constructor = this.constructorRef;
        if (constructor == null) {
          // The 16 declared parameters followed by the int default mask and the marker type; this
          // must match LocalMedia's parameter list exactly or the lookup throws.
          constructor = LocalMedia.class.getDeclaredConstructor(Uri.class, String.class, MediaType.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE, String.class, Long.TYPE, Long.TYPE, String.class, String.class, Long.class, List.class, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = constructor;
          Intrinsics.checkNotNullExpressionValue(constructor, "LocalMedia::class.java.g\u2026his.constructorRef = it }");
        }
        // One slot per parameter of that constructor: 16 property values, the mask and the marker.
        Object[] objArr = new Object[18];
        if (uri == null) {
          throw Util.missingProperty("uri", "uri", reader);
        }
        objArr[0] = uri;
        if (uriString == null) {
          throw Util.missingProperty("uriString", "uriString", reader);
        }
        objArr[1] = uriString;
        if (type == null) {
          throw Util.missingProperty("type", "type", reader);
        }
        objArr[2] = type;
        if (mimeType == null) {
          throw Util.missingProperty("mimeType", "mimeType", reader);
        }
        objArr[3] = mimeType;
        if (width == null) {
          throw Util.missingProperty("width", "width", reader);
        }
        objArr[4] = Integer.valueOf(width.intValue());
        if (height == null) {
          throw Util.missingProperty("height", "height", reader);
        }
        objArr[5] = Integer.valueOf(height.intValue());
        if (hashCacheKey == null) {
          throw Util.missingProperty("hashCacheKey", "hashCacheKey", reader);
        }
        objArr[6] = hashCacheKey;
        if (size == null) {
          throw Util.missingProperty("size", "size", reader);
        }
        objArr[7] = Long.valueOf(size.longValue());
        if (description == null) {
          throw Util.missingProperty("description", "description", reader);
        }
        objArr[8] = description;
        if (timeTakenMicros == null) {
          throw Util.missingProperty("timeTakenMicros", "timeTakenMicros", reader);
        }
        objArr[9] = Long.valueOf(timeTakenMicros.longValue());
        if (fileTimeMicros == null) {
          throw Util.missingProperty("fileTimeMicros", "fileTimeMicros", reader);
        }
        objArr[10] = Long.valueOf(fileTimeMicros.longValue());
        // fileName and videoDurationMillis go in unchecked because both may be null.
        objArr[11] = fileName;
        if (filePath == null) {
          throw Util.missingProperty("filePath", "filePath", reader);
        }
        objArr[12] = filePath;
        objArr[13] = videoDurationMillis;
        if (tags == null) {
          throw Util.missingProperty("tags", "tags", reader);
        }
        objArr[14] = tags;
        // May still be the 0 placeholder; when bit 15 is set the constructor ignores it and uses
        // its default.
        objArr[15] = mediaStoreId;
        // Each set bit tells the constructor to use that parameter's default instead of the array
        // value; only bits 13 and 15 can be clear here.
        objArr[16] = Integer.valueOf(mask);
        // The marker argument is always passed as null.
        objArr[17] = null;
        LocalMedia newInstance2 = constructor.newInstance(objArr);
        Intrinsics.checkNotNullExpressionValue(newInstance2, "localConstructor.newInst\u2026torMarker */ null\n      )");
        newInstance = newInstance2;
      }
      // These five keys are not constructor parameters. Each one is applied only if present;
      // otherwise the getter's current value, as left by the constructor, is written back. The
      // JSON names differ from the properties: batchTimeMills feeds sizeBytes, diffTimeTaken
      // originalTimeMicros, fileTypeSupported supportedType, hash remotePath, and updateTimeTaken
      // selected.
      newInstance.setSizeBytes(batchTimeMills != null ? batchTimeMills.longValue() : newInstance.getSizeBytes());
      newInstance.setOriginalTimeMicros(diffTimeTaken != null ? diffTimeTaken.longValue() : newInstance.getOriginalTimeMicros());
      newInstance.setSupportedType(fileTypeSupported != null ? fileTypeSupported.booleanValue() : newInstance.isSupportedType());
      String str = hash;
      if (str == null) {
        str = newInstance.getRemotePath();
      }
      // setRemotePath takes a non-null String, so this throws if hash was absent and getRemotePath
      // returned null.
      Intrinsics.checkNotNullParameter(str, "<set-?>");
      newInstance.setRemotePath(str);
      newInstance.setSelected(updateTimeTaken != null ? updateTimeTaken.booleanValue() : newInstance.isSelected());
      return newInstance;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override // com.squareup.moshi.JsonAdapter
  public void toJson(JsonWriter writer, LocalMedia localMedia) throws IOException {
    LocalMedia localMedia2 = localMedia;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null LocalMedia is rejected; callers that need to write JSON null must use a nullSafe()
    // wrapper.
    if (localMedia2 != null) {
      writer.beginObject();
      writer.name("uri");
      uriAdapter.toJson(writer, localMedia2.getUri());
      writer.name("uriString");
      stringAdapter.toJson(writer, localMedia2.getUriString());
      writer.name("type");
      mediaTypeAdapter.toJson(writer, localMedia2.getType());
      writer.name("mimeType");
      stringAdapter.toJson(writer, localMedia2.getMimeType());
      writer.name("width");
      // In each JsonFieldWriter call, the last argument is the key of the following property; the
      // next statement writes that key's value without its own writer.name call.
      JsonFieldWriter.writeField(localMedia2.getWidth(), intAdapter, writer, "height");
      JsonFieldWriter.writeField(localMedia2.getHeight(), intAdapter, writer, "hashCacheKey");
      stringAdapter.toJson(writer, localMedia2.getHashCacheKey());
      writer.name("size");
      JsonFieldWriter.writeField(localMedia2.getSize(), longAdapter, writer, "description");
      stringAdapter.toJson(writer, localMedia2.getDescription());
      writer.name("timeTakenMicros");
      JsonFieldWriter.writeField(localMedia2.getTimeTakenMicros(), longAdapter, writer, "fileTimeMicros");
      JsonFieldWriter.writeField(localMedia2.getFileTimeMicros(), longAdapter, writer, "fileName");
      nullableStringAdapter.toJson(writer, localMedia2.getFileName());
      writer.name("filePath");
      stringAdapter.toJson(writer, localMedia2.getFilePath());
      writer.name("videoDurationMillis");
      nullableLongAdapter.toJson(writer, localMedia2.getVideoDurationMillis());
      writer.name("tags");
      listOfStringAdapter.toJson(writer, localMedia2.getTags());
      writer.name("mediaStoreId");
      // Reverse of the mapping in fromJson: sizeBytes goes out under batchTimeMills,
      // originalTimeMicros under diffTimeTaken, supportedType under fileTypeSupported, remotePath
      // under hash, and selected under updateTimeTaken.
      JsonFieldWriter.writeField(localMedia2.getMediaStoreId(), longAdapter, writer, "batchTimeMills");
      JsonFieldWriter.writeField(localMedia2.getSizeBytes(), longAdapter, writer, "diffTimeTaken");
      JsonFieldWriter.writeField(localMedia2.getOriginalTimeMicros(), longAdapter, writer, "fileTypeSupported");
      NamedBooleanWriter.writeNamedBoolean(localMedia2.isSupportedType(), booleanAdapter, writer, "hash");
      stringAdapter.toJson(writer, localMedia2.getRemotePath());
      writer.name("updateTimeTaken");
      // Last property, so no following key name is passed.
      JsonWriterHelper.writeWithAdapter(localMedia2.isSelected(), booleanAdapter, writer);
      return;
    }
    throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  /**
   * Returns a fixed label; it contains no field values.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("GeneratedJsonAdapter(LocalMedia)");
    Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb.toString();
  }

  /**
   * Throws its argument unchanged and never returns. At the call site T is inferred as
   * RuntimeException, so checked exceptions can be thrown without a throws clause, and the
   * RuntimeException return type lets callers write throw sneakyThrow(e). The cast is unchecked
   * and cannot fail.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
