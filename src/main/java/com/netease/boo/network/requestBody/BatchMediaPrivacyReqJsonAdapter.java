/*
 * Converts BatchMediaPrivacyReq to and from a JSON object with the keys media_ids, child_id,
 * privacy and uids_can_see. Every property is nullable and optional, so fromJson never fails over
 * a missing or null key. It only records in a bit mask which keys appeared. With all four present
 * it uses the public constructor; otherwise it invokes a cached synthetic constructor with the
 * mask. toJson writes all four keys in a fixed order.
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

public final class BatchMediaPrivacyReqJsonAdapter
    extends JsonAdapter {
  private final JsonReader.Options
      options;

  /**
   * Used for both media_ids and uids_can_see, which share the List<String> type.
   */
  private final JsonAdapter<List<String>>
      nullableListOfStringAdapter;

  /**
   * Serves both child_id and privacy.
   */
  private final JsonAdapter<String>
      nullableStringAdapter;

  /**
   * Cached synthetic constructor, set on the first read that misses a key; it is volatile so the
   * stored reference is visible across threads.
   */
  private volatile Constructor<BatchMediaPrivacyReq>
      constructorRef;

  public BatchMediaPrivacyReqJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(
        moshi,
        "moshi"
    );
    JsonReader.Options options = JsonReader.Options.of(
        "media_ids",
        "child_id",
        "privacy",
        "uids_can_see"
    );
    Intrinsics.checkNotNullExpressionValue(
        options,
        "of(\"media_ids\", \"child_i…privacy\", \"uids_can_see\")"
    );
    this.options = options;
    JsonAdapter<List<String>>    nullableListOfStringAdapter = moshi.adapter(
        Types.newParameterizedType(
            List.class,
            String.class
        ),
        EmptySet.INSTANCE,
        "mediaIds"
    );
    Intrinsics.checkNotNullExpressionValue(
        nullableListOfStringAdapter,
        "moshi.adapter(Types.newP…ySet(),\n      \"mediaIds\")"
    );
    this.nullableListOfStringAdapter = nullableListOfStringAdapter;
    JsonAdapter<String>    nullableStringAdapter = moshi.adapter(
        String.class,
        EmptySet.INSTANCE,
        "childId"
    );
    Intrinsics.checkNotNullExpressionValue(
        nullableStringAdapter,
        "moshi.adapter(String::cl…   emptySet(), \"childId\")"
    );
    this.nullableStringAdapter = nullableStringAdapter;
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue(
        "GeneratedJsonAdapter(BatchMediaPrivacyReq)",
        "StringBuilder(capacity).…builderAction).toString()"
    );
    return "GeneratedJsonAdapter(BatchMediaPrivacyReq)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    // The catch passes any throwable, including reflection errors from newInstance, through
    // sneakyThrow unchanged.
    try {
      Intrinsics.checkNotNullParameter(
          reader,
          "reader"
      );
      reader.beginObject();
      // A cleared bit marks an optional property that was present in the JSON
      int mask0 = -1;
      List<String> mediaIds = null;
      String childId = null;
      String privacy = null;
      List<String> uidsCanSee = null;
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          case -1 :
            reader.skipName();
            reader.skipValue();
            break;
          case 0 :
            mediaIds = this.nullableListOfStringAdapter.fromJson(reader);
            // Bits 0 to 3 stand for media_ids, child_id, privacy and uids_can_see, and -2, -3, -5
            // and -9 clear them one at a time; a key read twice clears the same bit again and
            // keeps the later value.
            mask0 &= -2;
            break;
          case 1 :
            childId = this.nullableStringAdapter.fromJson(reader);
            mask0 &= -3;
            break;
          case 2 :
            privacy = this.nullableStringAdapter.fromJson(reader);
            mask0 &= -5;
            break;
          case 3 :
            uidsCanSee = this.nullableListOfStringAdapter.fromJson(reader);
            mask0 &= -9;
            break;
          default :
            break;
        }
      }
      reader.endObject();
      // -16 is -1 with the low four bits cleared (1 + 2 + 4 + 8 = 15), meaning every key appeared;
      // an explicit null still counts as present.
      if (mask0 == -16) {
        return new BatchMediaPrivacyReq(
            mediaIds,
            childId,
            privacy,
            uidsCanSee
        );
      }
      // Missing optional properties take their defaults through the synthetic constructor
      Constructor<BatchMediaPrivacyReq> localConstructor = this.constructorRef;
      // Only the first partial read does the reflective lookup; later calls reuse the cached
      // field.
      if (localConstructor == null) {
        // The parameters are the four properties, the int mask and the marker type, matching the
        // synthetic constructor's signature.
        localConstructor = BatchMediaPrivacyReq.class.getDeclaredConstructor(
            List.class,
            String.class,
            String.class,
            List.class,
            int.class,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        );
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(
            localConstructor,
            "BatchMediaPrivacyReq::cl…his.constructorRef = it }"
        );
      }
      // E.g. {"media_ids":["a"],"privacy":"x"} leaves mask0 = -1 & -2 & -5 = -6, so bits 1 and 3
      // stay set and child_id and uids_can_see take their defaults; the final null fills the
      // marker parameter.
      Object result = localConstructor.newInstance(
          mediaIds,
          childId,
          privacy,
          uidsCanSee,
          mask0,
          null
      );
      Intrinsics.checkNotNullExpressionValue(
          result,
          "localConstructor.newInst…torMarker */ null\n      )"
      );
      return (BatchMediaPrivacyReq) result;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  @Override
  public void toJson(JsonWriter
                         writer, Object object) throws IOException {
    BatchMediaPrivacyReq value_ = (BatchMediaPrivacyReq) object;
    Intrinsics.checkNotNullParameter(
        writer,
        "writer"
    );
    Objects.requireNonNull(
        value_,
        "value_ was null! Wrap in .nullSafe() to write nullable values."
    );
    writer.beginObject();
    // Writing does not consult any mask: each of the four properties is handed to its adapter,
    // whether it is null or not.
    writer.name("media_ids");
    this.nullableListOfStringAdapter.toJson(
        writer,
        value_.getMediaIds()
    );
    writer.name("child_id");
    this.nullableStringAdapter.toJson(
        writer,
        value_.getChildId()
    );
    writer.name("privacy");
    this.nullableStringAdapter.toJson(
        writer,
        value_.getPrivacy()
    );
    writer.name("uids_can_see");
    this.nullableListOfStringAdapter.toJson(
        writer,
        value_.getUidsCanSee()
    );
    writer.endObject();
  }

  // Rethrows any throwable, checked ones included, without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Java erases T, so this cast does nothing at run time and the throwable is thrown as it is.
    throw (T) thrown;
  }
}
