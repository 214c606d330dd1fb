/*
 * Converts UploadMedia objects to and from JSON objects with Moshi. Each property's value is
 * handed to an adapter that Moshi supplies once, in the constructor. fromJson reads the object's
 * keys and matches each one to a fixed option list by index. It rejects explicit nulls for
 * non-nullable properties, and a bit mask records which of the three defaulted properties
 * (tusFileUrl, isTusCompleted, compressStatus) appeared. If all three appeared it calls
 * UploadMedia's ordinary 26-argument constructor; otherwise it looks up, caches and calls the
 * synthetic defaults constructor by reflection. toJson writes the 26 keys in the same order as the
 * option list.
 */
package com.netease.boo.model;

import com.netease.boo.model.config.ImageConfig;
import com.netease.boo.model.config.VideoConfig;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import unnamed.NamedBooleanWriter;
import kotlin.collections.EmptySet;

public final class UploadMediaJsonAdapter extends JsonAdapter<UploadMedia> {
  /**
   * Key names in the order whose indices 0 to 25 selectName returns. The switch in fromJson
   * depends on this order, so inserting a name shifts every later case.
   */
  private final JsonReader.Options options;

  /**
   * Shared by id, width, height and state.
   */
  private final JsonAdapter<Integer> intAdapter;

  /**
   * Used for every required string property; fromJson treats a null result from it as an error.
   */
  private final JsonAdapter<String> stringAdapter;

  /**
   * Shared by childIds, uidsCanSee and tags.
   */
  private final JsonAdapter<List<String>> listOfStringAdapter;

  private final JsonAdapter<MediaType> mediaTypeAdapter;

  /**
   * Shared by fileSize and the four time properties.
   */
  private final JsonAdapter<Long> longAdapter;

  /**
   * Fetched the same way as stringAdapter, but kept for fileName and tusFileUrl, whose null
   * results fromJson accepts.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Reads and writes the videoConfig property under the JSON key videoCompression; imageConfig
   * likewise uses imageCompression.
   */
  private final JsonAdapter<VideoConfig> videoConfigAdapter;

  private final JsonAdapter<ImageConfig> imageConfigAdapter;

  private final JsonAdapter<Boolean> booleanAdapter;

  /**
   * A null result from it is passed through as the compressStatus value.
   */
  private final JsonAdapter<CompressStatus> nullableCompressStatusAdapter;

  /**
   * Filled lazily by fromJson with UploadMedia's defaults constructor. It is volatile so a value
   * stored by one thread is seen by others; a race only means two threads perform the same lookup.
   */
  private volatile Constructor<UploadMedia> constructorRef;

  /**
   * Fetches every delegate adapter from moshi up front so that fromJson and toJson never look up
   * types per call. The empty set means no qualifier annotations are requested.
   */
  public UploadMediaJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options readerOptions = JsonReader.Options.of("id", "uri", "uid", "childIds", "hash", "type",
        "mime", "size", "width", "height", "desc", "timeTakenMicros", "fileTimeMicros",
        "createdTime", "updateTime", "batchId", "fileName", "privacy", "uidsCanSee", "state",
        "videoCompression", "imageCompression", "tags", "tusFileUrl", "isTusCompleted",
        "compressStatus");
    // The message string is used only if Options.of returned null.
    Intrinsics.checkNotNullExpressionValue(readerOptions, "of(\"id\", \"uri\", \"uid\", \"\u2026,\n      \"compressStatus\")");
    options = readerOptions;
    // Integer.TYPE asks for the primitive int adapter; Long.TYPE and Boolean.TYPE below do the
    // same for long and boolean.
    JsonAdapter<Integer> intJsonAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "id");
    Intrinsics.checkNotNullExpressionValue(intJsonAdapter, "moshi.adapter(Int::class.java, emptySet(), \"id\")");
    intAdapter = intJsonAdapter;
    JsonAdapter<String> stringJsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "uri");
    Intrinsics.checkNotNullExpressionValue(stringJsonAdapter, "moshi.adapter(String::cl\u2026 emptySet(),\n      \"uri\")");
    stringAdapter = stringJsonAdapter;
    // Types.newParameterizedType builds the List<String> type, so Moshi supplies a list adapter
    // with string elements rather than one for a raw List.
    JsonAdapter<List<String>> listJsonAdapter = moshi.adapter(
        Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "childIds");
    Intrinsics.checkNotNullExpressionValue(listJsonAdapter, "moshi.adapter(Types.newP\u2026ySet(),\n      \"childIds\")");
    listOfStringAdapter = listJsonAdapter;
    JsonAdapter<MediaType> mediaTypeJsonAdapter = moshi.adapter(MediaType.class, EmptySet.INSTANCE, "type");
    Intrinsics.checkNotNullExpressionValue(mediaTypeJsonAdapter, "moshi.adapter(MediaType:\u2026      emptySet(), \"type\")");
    mediaTypeAdapter = mediaTypeJsonAdapter;
    JsonAdapter<Long> longJsonAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "fileSize");
    Intrinsics.checkNotNullExpressionValue(longJsonAdapter, "moshi.adapter(Long::clas\u2026ySet(),\n      \"fileSize\")");
    longAdapter = longJsonAdapter;
    JsonAdapter<String> nullableStringJsonAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "fileName");
    Intrinsics.checkNotNullExpressionValue(nullableStringJsonAdapter, "moshi.adapter(String::cl\u2026  emptySet(), \"fileName\")");
    nullableStringAdapter = nullableStringJsonAdapter;
    JsonAdapter<VideoConfig> videoConfigJsonAdapter = moshi.adapter(VideoConfig.class, EmptySet.INSTANCE, "videoConfig");
    Intrinsics.checkNotNullExpressionValue(videoConfigJsonAdapter, "moshi.adapter(VideoConfi\u2026mptySet(), \"videoConfig\")");
    videoConfigAdapter = videoConfigJsonAdapter;
    JsonAdapter<ImageConfig> imageConfigJsonAdapter = moshi.adapter(ImageConfig.class, EmptySet.INSTANCE, "imageConfig");
    Intrinsics.checkNotNullExpressionValue(imageConfigJsonAdapter, "moshi.adapter(ImageConfi\u2026mptySet(), \"imageConfig\")");
    imageConfigAdapter = imageConfigJsonAdapter;
    JsonAdapter<Boolean> booleanJsonAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "isTusCompleted");
    Intrinsics.checkNotNullExpressionValue(booleanJsonAdapter, "moshi.adapter(Boolean::c\u2026,\n      \"isTusCompleted\")");
    booleanAdapter = booleanJsonAdapter;
    JsonAdapter<CompressStatus> compressStatusJsonAdapter = moshi.adapter(CompressStatus.class, EmptySet.INSTANCE,
        "compressStatus");
    Intrinsics.checkNotNullExpressionValue(compressStatusJsonAdapter, "moshi.adapter(CompressSt\u2026ySet(), \"compressStatus\")");
    nullableCompressStatusAdapter = compressStatusJsonAdapter;
  }

  @Override
  public UploadMedia fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // The false start value is only ever passed when the key is absent, and then mask bit 24 is
      // still set, so the defaults constructor replaces it.
      Boolean isTusCompleted = false;
      // beginObject fails if the next token does not start an object, so an array or scalar is
      // rejected before any field is read.
      reader.beginObject();
      // Bits left set tell the synthetic constructor to use the parameter's default value.
      int mask = -1;
      // Every property starts as null, which is how the later checks tell a missing key from one
      // that was read; numbers are boxed for the same reason.
      Integer id = null;
      String uri = null;
      String uid = null;
      List<String> childIds = null;
      String mediaHash = null;
      MediaType type = null;
      String mimeType = null;
      Long fileSize = null;
      Integer width = null;
      Integer height = null;
      String description = null;
      Long timeTakenMicros = null;
      Long fileTimeMicros = null;
      Long createdTime = null;
      Long updateTime = null;
      String batchId = null;
      String fileName = null;
      String privacy = null;
      List<String> uidsCanSee = null;
      Integer state = null;
      VideoConfig videoConfig = null;
      ImageConfig imageConfig = null;
      List<String> tags = null;
      String tusFileUrl = null;
      CompressStatus compressStatus = null;
      // A repeated key is read again and the later value overwrites the earlier one; a mask bit,
      // once cleared, stays cleared.
      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
        // selectName returns -1 for a key not in options. Both the name and its whole value are
        // skipped, so unknown keys do not fail parsing.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          id = intAdapter.fromJson(reader);
          // An explicit JSON null fails at once with unexpectedNull, naming both the property and
          // its JSON key; an absent key is only caught after endObject.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
          break;
        case 1:
          uri = stringAdapter.fromJson(reader);
          if (uri == null) {
            throw Util.unexpectedNull("uri", "uri", reader);
          }
          break;
        case 2:
          uid = stringAdapter.fromJson(reader);
          if (uid == null) {
            throw Util.unexpectedNull("uid", "uid", reader);
          }
          break;
        case 3:
          childIds = listOfStringAdapter.fromJson(reader);
          if (childIds == null) {
            throw Util.unexpectedNull("childIds", "childIds", reader);
          }
          break;
        case 4:
          mediaHash = stringAdapter.fromJson(reader);
          // The property name and the JSON key differ here (mediaHash is read from hash), and the
          // error reports both.
          if (mediaHash == null) {
            throw Util.unexpectedNull("mediaHash", "hash", reader);
          }
          break;
        case 5:
          type = mediaTypeAdapter.fromJson(reader);
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader);
          }
          break;
        case 6:
          mimeType = stringAdapter.fromJson(reader);
          if (mimeType == null) {
            throw Util.unexpectedNull("mimeType", "mime", reader);
          }
          break;
        case 7:
          fileSize = longAdapter.fromJson(reader);
          if (fileSize == null) {
            throw Util.unexpectedNull("fileSize", "size", reader);
          }
          break;
        case 8:
          width = intAdapter.fromJson(reader);
          if (width == null) {
            throw Util.unexpectedNull("width", "width", reader);
          }
          break;
        case 9:
          height = intAdapter.fromJson(reader);
          if (height == null) {
            throw Util.unexpectedNull("height", "height", reader);
          }
          break;
        case 10:
          description = stringAdapter.fromJson(reader);
          if (description == null) {
            throw Util.unexpectedNull("description", "desc", reader);
          }
          break;
        case 11:
          timeTakenMicros = longAdapter.fromJson(reader);
          if (timeTakenMicros == null) {
            throw Util.unexpectedNull("timeTakenMicros", "timeTakenMicros", reader);
          }
          break;
        case 12:
          fileTimeMicros = longAdapter.fromJson(reader);
          if (fileTimeMicros == null) {
            throw Util.unexpectedNull("fileTimeMicros", "fileTimeMicros", reader);
          }
          break;
        case 13:
          createdTime = longAdapter.fromJson(reader);
          if (createdTime == null) {
            throw Util.unexpectedNull("createdTime", "createdTime", reader);
          }
          break;
        case 14:
          updateTime = longAdapter.fromJson(reader);
          if (updateTime == null) {
            throw Util.unexpectedNull("updateTime", "updateTime", reader);
          }
          break;
        case 15:
          batchId = stringAdapter.fromJson(reader);
          if (batchId == null) {
            throw Util.unexpectedNull("batchId", "batchId", reader);
          }
          break;
        case 16:
          // fileName accepts null and has no mask bit, so an absent key and an explicit null both
          // yield null.
          fileName = nullableStringAdapter.fromJson(reader);
          break;
        case 17:
          privacy = stringAdapter.fromJson(reader);
          if (privacy == null) {
            throw Util.unexpectedNull("privacy", "privacy", reader);
          }
          break;
        case 18:
          uidsCanSee = listOfStringAdapter.fromJson(reader);
          if (uidsCanSee == null) {
            throw Util.unexpectedNull("uidsCanSee", "uidsCanSee", reader);
          }
          break;
        case 19:
          state = intAdapter.fromJson(reader);
          if (state == null) {
            throw Util.unexpectedNull("state", "state", reader);
          }
          break;
        case 20:
          videoConfig = videoConfigAdapter.fromJson(reader);
          if (videoConfig == null) {
            throw Util.unexpectedNull("videoConfig", "videoCompression", reader);
          }
          break;
        case 21:
          imageConfig = imageConfigAdapter.fromJson(reader);
          if (imageConfig == null) {
            throw Util.unexpectedNull("imageConfig", "imageCompression", reader);
          }
          break;
        case 22:
          tags = listOfStringAdapter.fromJson(reader);
          if (tags == null) {
            throw Util.unexpectedNull("tags", "tags", reader);
          }
          break;
        case 23:
          tusFileUrl = nullableStringAdapter.fromJson(reader);
          // -8388609 is ~(1 << 23). The bit is cleared even when the value read is null, so an
          // explicit null reaches the constructor instead of being replaced by the default.
          mask &= -8388609;
          break;
        case 24:
          isTusCompleted = booleanAdapter.fromJson(reader);
          if (isTusCompleted == null) {
            throw Util.unexpectedNull("isTusCompleted", "isTusCompleted", reader);
          }
          // 0xfeffffff is ~(1 << 24). The bit is cleared only after the null check, because a null
          // value has already thrown.
          mask &= 0xfeffffff;
          break;
        case 25:
          compressStatus = nullableCompressStatusAdapter.fromJson(reader);
          // -33554433 is ~(1 << 25). As with tusFileUrl, an explicit null is kept rather than
          // defaulted.
          mask &= -33554433;
          break;
        default:
          break;
        }
      }
      // The required-key checks below run only after the whole object, including its closing
      // brace, has been consumed.
      reader.endObject();
      // All parameters with defaults were present, so the primary constructor can be used.
      if (mask == -58720257) {
        // The checks run in parameter order, so when several keys are missing only the first in
        // this order is reported.
        if (id == null) {
          throw Util.missingProperty("id", "id", reader);
        }
        if (uri == null) {
          throw Util.missingProperty("uri", "uri", reader);
        }
        if (uid == null) {
          throw Util.missingProperty("uid", "uid", reader);
        }
        if (childIds == null) {
          throw Util.missingProperty("childIds", "childIds", reader);
        }
        if (mediaHash == null) {
          throw Util.missingProperty("mediaHash", "hash", reader);
        }
        if (type == null) {
          throw Util.missingProperty("type", "type", reader);
        }
        if (mimeType == null) {
          throw Util.missingProperty("mimeType", "mime", reader);
        }
        if (fileSize == null) {
          throw Util.missingProperty("fileSize", "size", reader);
        }
        if (width == null) {
          throw Util.missingProperty("width", "width", reader);
        }
        if (height == null) {
          throw Util.missingProperty("height", "height", reader);
        }
        if (description == null) {
          throw Util.missingProperty("description", "desc", reader);
        }
        if (timeTakenMicros == null) {
          throw Util.missingProperty("timeTakenMicros", "timeTakenMicros", reader);
        }
        if (fileTimeMicros == null) {
          JsonDataException exception = Util.missingProperty("fileTimeMicros", "fileTimeMicros", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"fileTim\u2026\"fileTimeMicros\", reader)");
          throw exception;
        }
        if (createdTime == null) {
          JsonDataException exception = Util.missingProperty("createdTime", "createdTime", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"created\u2026e\",\n              reader)");
          throw exception;
        }
        if (updateTime == null) {
          JsonDataException exception = Util.missingProperty("updateTime", "updateTime", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"updateT\u2026e\", \"updateTime\", reader)");
          throw exception;
        }
        if (batchId == null) {
          JsonDataException exception = Util.missingProperty("batchId", "batchId", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"batchId\", \"batchId\", reader)");
          throw exception;
        }
        if (privacy == null) {
          JsonDataException exception = Util.missingProperty("privacy", "privacy", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"privacy\", \"privacy\", reader)");
          throw exception;
        }
        if (uidsCanSee == null) {
          JsonDataException exception = Util.missingProperty("uidsCanSee", "uidsCanSee", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"uidsCan\u2026e\", \"uidsCanSee\", reader)");
          throw exception;
        }
        if (state == null) {
          JsonDataException exception = Util.missingProperty("state", "state", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"state\", \"state\", reader)");
          throw exception;
        }
        if (videoConfig == null) {
          JsonDataException exception = Util.missingProperty("videoConfig", "videoCompression", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"videoCo\u2026n\",\n              reader)");
          throw exception;
        }
        if (imageConfig == null) {
          JsonDataException exception = Util.missingProperty("imageConfig", "imageCompression", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"imageCo\u2026n\",\n              reader)");
          throw exception;
        }
        if (tags == null) {
          JsonDataException exception = Util.missingProperty("tags", "tags", reader);
          Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"tags\", \"tags\", reader)");
          throw exception;
        }
        // Unboxing cannot hit null here: every boxed value was checked above, and isTusCompleted
        // was read because bit 24 is clear.
        return new UploadMedia(id.intValue(), uri, uid, childIds, mediaHash, type, mimeType,
            fileSize.longValue(), width.intValue(), height.intValue(), description,
            timeTakenMicros.longValue(), fileTimeMicros.longValue(), createdTime.longValue(),
            updateTime.longValue(), batchId, fileName, privacy, uidsCanSee, state.intValue(),
            videoConfig, imageConfig, tags, tusFileUrl, isTusCompleted.booleanValue(),
            compressStatus);
      }
      // Reflective path, taken when at least one of the three defaulted keys was absent. The field
      // is read once into a local so that the null test and the later use see the same reference.
      Constructor<UploadMedia> constructor = this.constructorRef;
      if (constructor == null) {
        Class<Integer> cls = Integer.TYPE;
        // The synthetic constructor takes the 26 property types, then an int mask, then a trailing
        // DEFAULT_CONSTRUCTOR_MARKER parameter. If this list stops matching UploadMedia's declared
        // constructor, the lookup throws NoSuchMethodException, which rethrow passes on unchanged.
        constructor = UploadMedia.class.getDeclaredConstructor(
            new Class[]{cls, String.class, String.class, List.class, String.class, MediaType.class,
                         String.class, Long.TYPE, cls, cls, String.class, Long.TYPE, Long.TYPE,
                         Long.TYPE, Long.TYPE, String.class, String.class, String.class, List.class,
                         cls, VideoConfig.class, ImageConfig.class, List.class, String.class,
                         Boolean.TYPE, CompressStatus.class, cls, Util.DEFAULT_CONSTRUCTOR_MARKER});
        this.constructorRef = constructor;
        Intrinsics.checkNotNullExpressionValue(constructor, "UploadMedia::class.java.\u2026his.constructorRef = it }");
      }
      // These are the same required-key checks as on the direct path. They run after the
      // constructor lookup, so a lookup failure is raised before any missing-key error.
      if (id == null) {
        throw Util.missingProperty("id", "id", reader);
      }
      if (uri == null) {
        throw Util.missingProperty("uri", "uri", reader);
      }
      if (uid == null) {
        throw Util.missingProperty("uid", "uid", reader);
      }
      if (childIds == null) {
        throw Util.missingProperty("childIds", "childIds", reader);
      }
      if (mediaHash == null) {
        throw Util.missingProperty("mediaHash", "hash", reader);
      }
      if (type == null) {
        throw Util.missingProperty("type", "type", reader);
      }
      if (mimeType == null) {
        throw Util.missingProperty("mimeType", "mime", reader);
      }
      if (fileSize == null) {
        throw Util.missingProperty("fileSize", "size", reader);
      }
      if (width == null) {
        throw Util.missingProperty("width", "width", reader);
      }
      if (height == null) {
        throw Util.missingProperty("height", "height", reader);
      }
      if (description == null) {
        throw Util.missingProperty("description", "desc", reader);
      }
      if (timeTakenMicros == null) {
        throw Util.missingProperty("timeTakenMicros", "timeTakenMicros", reader);
      }
      if (fileTimeMicros == null) {
        JsonDataException exception = Util.missingProperty("fileTimeMicros", "fileTimeMicros", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"fileTim\u2026\"fileTimeMicros\", reader)");
        throw exception;
      }
      if (createdTime == null) {
        JsonDataException exception = Util.missingProperty("createdTime", "createdTime", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"created\u2026\", \"createdTime\", reader)");
        throw exception;
      }
      if (updateTime == null) {
        JsonDataException exception = Util.missingProperty("updateTime", "updateTime", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"updateT\u2026e\", \"updateTime\", reader)");
        throw exception;
      }
      if (batchId == null) {
        JsonDataException exception = Util.missingProperty("batchId", "batchId", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"batchId\", \"batchId\", reader)");
        throw exception;
      }
      if (privacy == null) {
        JsonDataException exception = Util.missingProperty("privacy", "privacy", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"privacy\", \"privacy\", reader)");
        throw exception;
      }
      if (uidsCanSee == null) {
        JsonDataException exception = Util.missingProperty("uidsCanSee", "uidsCanSee", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"uidsCan\u2026e\", \"uidsCanSee\", reader)");
        throw exception;
      }
      if (state == null) {
        JsonDataException exception = Util.missingProperty("state", "state", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"state\", \"state\", reader)");
        throw exception;
      }
      if (videoConfig == null) {
        JsonDataException exception = Util.missingProperty("videoConfig", "videoCompression", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"videoCo\u2026ideoCompression\", reader)");
        throw exception;
      }
      if (imageConfig == null) {
        JsonDataException exception = Util.missingProperty("imageConfig", "imageCompression", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"imageCo\u2026mageCompression\", reader)");
        throw exception;
      }
      if (tags == null) {
        JsonDataException exception = Util.missingProperty("tags", "tags", reader);
        Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"tags\", \"tags\", reader)");
        throw exception;
      }
      // Reflection unboxes the boxed values for primitive parameters. The mask fills the int slot
      // and null fills the marker slot; an exception thrown inside the constructor arrives wrapped
      // in InvocationTargetException.
      UploadMedia newInstance = constructor.newInstance(
          new Object[]{id, uri, uid, childIds, mediaHash, type, mimeType, fileSize, width, height,
                       description, timeTakenMicros, fileTimeMicros, createdTime, updateTime, batchId,
                       fileName, privacy, uidsCanSee, state, videoConfig, imageConfig, tags, tusFileUrl,
                       isTusCompleted, compressStatus, Integer.valueOf(mask), null});
      Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return newInstance;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, UploadMedia value_) throws IOException {
    UploadMedia uploadMedia = value_;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null UploadMedia is rejected with NullPointerException; callers that need nulls must use
    // the adapter wrapped by nullSafe().
    Objects.requireNonNull(uploadMedia, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("id");
    // writeField is called after writer.name for the current key, and the next value is written
    // without its own writer.name call. Its last argument therefore supplies the key for the value
    // written next, and it must stay in step with that line if fields are reordered.
    JsonFieldWriter.writeField(uploadMedia.getId(), intAdapter, writer, "uri");
    stringAdapter.toJson(writer, uploadMedia.getUri());
    writer.name("uid");
    stringAdapter.toJson(writer, uploadMedia.getUid());
    writer.name("childIds");
    listOfStringAdapter.toJson(writer, uploadMedia.getChildIds());
    writer.name("hash");
    stringAdapter.toJson(writer, uploadMedia.getMediaHash());
    writer.name("type");
    mediaTypeAdapter.toJson(writer, uploadMedia.getType());
    writer.name("mime");
    stringAdapter.toJson(writer, uploadMedia.getMimeType());
    writer.name("size");
    // Three writeField calls in a row chain the keys: size is followed by width, then height, then
    // desc, whose value the following line writes.
    JsonFieldWriter.writeField(uploadMedia.getFileSize(), longAdapter, writer, "width");
    JsonFieldWriter.writeField(uploadMedia.getWidth(), intAdapter, writer, "height");
    JsonFieldWriter.writeField(uploadMedia.getHeight(), intAdapter, writer, "desc");
    stringAdapter.toJson(writer, uploadMedia.getDescription());
    writer.name("timeTakenMicros");
    JsonFieldWriter.writeField(uploadMedia.getTimeTakenMicros(), longAdapter, writer, "fileTimeMicros");
    JsonFieldWriter.writeField(uploadMedia.getFileTimeMicros(), longAdapter, writer, "createdTime");
    JsonFieldWriter.writeField(uploadMedia.getCreatedTime(), longAdapter, writer, "updateTime");
    JsonFieldWriter.writeField(uploadMedia.getUpdateTime(), longAdapter, writer, "batchId");
    stringAdapter.toJson(writer, uploadMedia.getBatchId());
    writer.name("fileName");
    // Passed through even when null; whether a null fileName comes out as null or is dropped is up
    // to the writer's settings.
    nullableStringAdapter.toJson(writer, uploadMedia.getFileName());
    writer.name("privacy");
    stringAdapter.toJson(writer, uploadMedia.getPrivacy());
    writer.name("uidsCanSee");
    listOfStringAdapter.toJson(writer, uploadMedia.getUidsCanSee());
    writer.name("state");
    JsonFieldWriter.writeField(uploadMedia.getState(), intAdapter, writer, "videoCompression");
    videoConfigAdapter.toJson(writer, uploadMedia.getVideoConfig());
    writer.name("imageCompression");
    imageConfigAdapter.toJson(writer, uploadMedia.getImageConfig());
    writer.name("tags");
    listOfStringAdapter.toJson(writer, uploadMedia.getTags());
    writer.name("tusFileUrl");
    nullableStringAdapter.toJson(writer, uploadMedia.getTusFileUrl());
    writer.name("isTusCompleted");
    // Follows the same pattern as writeField, ending by naming compressStatus for the value
    // written on the next line.
    NamedBooleanWriter.writeNamedBoolean(uploadMedia.isTusCompleted(), booleanAdapter, writer, "compressStatus");
    nullableCompressStatusAdapter.toJson(writer, uploadMedia.getCompressStatus());
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(UploadMedia)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(UploadMedia)";
  }

  // Rethrows any throwable, checked or not, unchanged.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Because T is erased, the cast never fails and the original throwable propagates as is. The
    // RuntimeException return type only lets callers write throw rethrow(...) to end a path.
    throw (T) thrown;
  }
}
