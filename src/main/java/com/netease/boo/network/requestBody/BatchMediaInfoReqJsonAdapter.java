/*
 * Converts BatchMediaInfoReq to and from a JSON object with the keys media_ids, media_desc,
 * shoot_time, shoot_time_local and child_id. media_ids is required and must not be null. The other
 * four may be null or absent, and fromJson records in a bit mask which of them appeared. When all
 * four appeared it calls the public constructor directly; otherwise it looks up, caches and
 * invokes the synthetic constructor with that mask. toJson always writes all five keys in a fixed
 * order through the same adapters.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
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
import kotlin.collections.EmptySet;

public final class BatchMediaInfoReqJsonAdapter
    extends JsonAdapter {
  private final JsonReader.Options
      options;

  /**
   * Adapter for media_ids; fromJson rejects a null result from it, unlike the nullable adapters
   * below.
   */
  private final JsonAdapter<List<String>>
      listOfStringAdapter;

  /**
   * Shared by media_desc and child_id, both of which accept JSON null.
   */
  private final JsonAdapter<String>
      nullableStringAdapter;

  /**
   * Shared by shoot_time and shoot_time_local; the values are boxed Long so that null survives.
   */
  private final JsonAdapter<Long>
      nullableLongAdapter;

  /**
   * Filled lazily with the synthetic constructor on the first read that misses a key; it is
   * volatile so other threads see the stored reference, and two racing first reads at most look it
   * up twice.
   */
  private volatile Constructor<BatchMediaInfoReq>
      constructorRef;

  public BatchMediaInfoReqJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(
        moshi,
        "moshi"
    );
    JsonReader.Options options = JsonReader.Options.of(
        "media_ids",
        "media_desc",
        "shoot_time",
        "shoot_time_local",
        "child_id"
    );
    Intrinsics.checkNotNullExpressionValue(
        options,
        "of(\"media_ids\", \"media_d…_time_local\", \"child_id\")"
    );
    this.options = options;
    JsonAdapter<List<String>>    listOfStringAdapter = moshi.adapter(
        Types.newParameterizedType(
            List.class,
            String.class
        ),
        EmptySet.INSTANCE,
        "mediaIds"
    );
    Intrinsics.checkNotNullExpressionValue(
        listOfStringAdapter,
        "moshi.adapter(Types.newP…ySet(),\n      \"mediaIds\")"
    );
    this.listOfStringAdapter = listOfStringAdapter;
    JsonAdapter<String>    nullableStringAdapter = moshi.adapter(
        String.class,
        EmptySet.INSTANCE,
        "mediaDesc"
    );
    Intrinsics.checkNotNullExpressionValue(
        nullableStringAdapter,
        "moshi.adapter(String::cl… emptySet(), \"mediaDesc\")"
    );
    this.nullableStringAdapter = nullableStringAdapter;
    JsonAdapter<Long>    nullableLongAdapter = moshi.adapter(
        Long.class,
        EmptySet.INSTANCE,
        "mediaTakenTimeMicros"
    );
    Intrinsics.checkNotNullExpressionValue(
        nullableLongAdapter,
        "moshi.adapter(Long::clas…, \"mediaTakenTimeMicros\")"
    );
    this.nullableLongAdapter = nullableLongAdapter;
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue(
        "GeneratedJsonAdapter(BatchMediaInfoReq)",
        "StringBuilder(capacity).…builderAction).toString()"
    );
    return "GeneratedJsonAdapter(BatchMediaInfoReq)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    // Any throwable, including reflective failures from the synthetic constructor, is rethrown
    // unchanged by sneakyThrow, so the checked reflection exceptions need not be declared.
    try {
      Intrinsics.checkNotNullParameter(
          reader,
          "reader"
      );
      reader.beginObject();
      // A cleared bit marks an optional property that was present in the JSON
      int mask0 = -1;
      List<String> mediaIds = null;
      String mediaDesc = null;
      Long mediaTakenTimeMicros = null;
      Long mediaLocalTakenTimeMicros = null;
      String childId = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1 :
            reader.skipName();
            reader.skipValue();
            break;
          case 0 :
            // media_ids leaves mask0 alone; as a required property it is checked for null here and
            // again after the loop.
            mediaIds = this.listOfStringAdapter.fromJson(reader);
            if (mediaIds == null) {
              throw Util.unexpectedNull(
                  "mediaIds",
                  "media_ids",
                  reader
              );
            }
            break;
          case 1 :
            mediaDesc = this.nullableStringAdapter.fromJson(reader);
            // -3 clears bit 1 (value 2); the cases below clear bits 2, 3 and 4 with -5, -9 and
            // -17.
            mask0 &= -3;
            break;
          case 2 :
            mediaTakenTimeMicros = this.nullableLongAdapter.fromJson(reader);
            mask0 &= -5;
            break;
          case 3 :
            mediaLocalTakenTimeMicros = this.nullableLongAdapter.fromJson(reader);
            mask0 &= -9;
            break;
          case 4 :
            childId = this.nullableStringAdapter.fromJson(reader);
            mask0 &= -17;
            break;
          default :
            break;
        }
      }
      reader.endObject();
      // -31 is -1 with bits 1 to 4 cleared (2 + 4 + 8 + 16 = 30), meaning every optional key was
      // present, even if its value was null.
      if (mask0 == -31) {
        // The mask never records media_ids, so an object with all four optional keys but no
        // media_ids ends here.
        if (mediaIds == null) {
          throw Util.missingProperty(
              "mediaIds",
              "media_ids",
              reader
          );
        }
        return new BatchMediaInfoReq(
            mediaIds,
            mediaDesc,
            mediaTakenTimeMicros,
            mediaLocalTakenTimeMicros,
            childId
        );
      }
      // Missing optional properties take their defaults through the synthetic constructor
      Constructor<BatchMediaInfoReq> localConstructor = this.constructorRef;
      // Only the first partial read pays for the reflective lookup; later reads reuse
      // constructorRef.
      if (localConstructor == null) {
        // The parameter list is the five properties, the int mask and the marker type; it must
        // match the synthetic constructor exactly, or getDeclaredConstructor throws
        // NoSuchMethodException.
        localConstructor = BatchMediaInfoReq.class.getDeclaredConstructor(
            List.class,
            String.class,
            Long.class,
            Long.class,
            String.class,
            int.class,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        );
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(
            localConstructor,
            "BatchMediaInfoReq::class…his.constructorRef = it }"
        );
      }
      // Seven slots: the five property values, the mask and a null marker argument.
      Object[] args = new Object[7];
      // The same check as on the direct path, so a missing media_ids fails the same way whichever
      // constructor would be used.
      if (mediaIds == null) {
        throw Util.missingProperty(
            "mediaIds",
            "media_ids",
            reader
        );
      }
      args[0] = mediaIds;
      args[1] = mediaDesc;
      args[2] = mediaTakenTimeMicros;
      args[3] = mediaLocalTakenTimeMicros;
      args[4] = childId;
      // E.g. JSON with only media_ids and media_desc leaves mask0 = -1 & -3 = -3, so bits 2, 3 and
      // 4 stay set and shoot_time, shoot_time_local and child_id take their defaults.
      args[5] = mask0;
      args[6] = null;
      Object result = localConstructor.newInstance(
          args
      );
      Intrinsics.checkNotNullExpressionValue(
          result,
          "localConstructor.newInst…torMarker */ null\n      )"
      );
      return (BatchMediaInfoReq) result;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public void toJson(JsonWriter
                         writer, Object object) throws IOException {
    BatchMediaInfoReq value_ = (BatchMediaInfoReq) object;
    Intrinsics.checkNotNullParameter(
        writer,
        "writer"
    );
    Objects.requireNonNull(
        value_,
        "value_ was null! Wrap in .nullSafe() to write nullable values."
    );
    writer.beginObject();
    // Keys are written in this fixed order whatever order they were read in.
    writer.name("media_ids");
    this.listOfStringAdapter.toJson(
        writer,
        value_.getMediaIds()
    );
    writer.name("media_desc");
    this.nullableStringAdapter.toJson(
        writer,
        value_.getMediaDesc()
    );
    writer.name("shoot_time");
    this.nullableLongAdapter.toJson(
        writer,
        value_.getMediaTakenTimeMicros()
    );
    writer.name("shoot_time_local");
    this.nullableLongAdapter.toJson(
        writer,
        value_.getMediaLocalTakenTimeMicros()
    );
    writer.name("child_id");
    this.nullableStringAdapter.toJson(
        writer,
        value_.getChildId()
    );
    writer.endObject();
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked at run time, so the original throwable escapes as is; the
    // declared RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
