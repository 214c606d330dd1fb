/*
 * Converts GrowthRecordReq objects to and from JSON with the keys child_id, date_int, height,
 * weight, head_size and foot_length, using Moshi. child_id and date_int are required, while the
 * four measurements are nullable strings that share one adapter. fromJson reads the keys in any
 * order into locals and tracks in a bitmask which measurements appeared. It builds the object
 * through either the plain constructor or a cached reflective defaults constructor. toJson writes
 * the keys back in table order.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class GrowthRecordReqJsonAdapter extends JsonAdapter {
  /**
   * Switch case n in fromJson handles key n of this table; for example, foot_length is index 5 and
   * fills footSize.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Long> longAdapter;

  /**
   * Shared by all four measurement keys, which are read and written as strings, not numbers.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  private volatile Constructor<GrowthRecordReq> constructorRef;

  public GrowthRecordReqJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("child_id", "date_int", "height",
        "weight", "head_size", "foot_length");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"child_id\", \"date_int\u2026ead_size\", \"foot_length\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"childId\")");
    this.stringAdapter = adapter;
    // date_int is read through a primitive long adapter into timeSeconds.
    JsonAdapter<Long> adapter2 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "timeSeconds");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Long::clas\u2026t(),\n      \"timeSeconds\")");
    this.longAdapter = adapter2;
    JsonAdapter<String> adapter3 = moshi.adapter(String.class, EmptySet.INSTANCE, "height");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl\u2026    emptySet(), \"height\")");
    this.nullableStringAdapter = adapter3;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Locals start null, so after the loop a null required local means its key was absent.
      String footSize = null;
      Long timeSeconds = null;
      String height = null;
      String childId = null;
      String weight = null;
      String headSize = null;
      // Bits 2 to 5 track height, weight, head_size and foot_length; bits 0 and 1 (child_id and
      // date_int) are never cleared.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          // Unknown keys and their values are discarded.
          reader.skipValue();
          break;
        case 0:
          childId = this.stringAdapter.fromJson(reader);
          if (childId == null)
            throw Util.unexpectedNull("childId", "child_id", reader);
          break;
        case 1:
          timeSeconds = this.longAdapter.fromJson(reader);
          if (timeSeconds == null)
            throw Util.unexpectedNull("timeSeconds", "date_int", reader);
          break;
        case 2:
          height = this.nullableStringAdapter.fromJson(reader);
          // Clears bit 2 (value 4); an explicit null still counts as present.
          mask &= 0xFFFFFFFB;
          break;
        case 3:
          weight = this.nullableStringAdapter.fromJson(reader);
          mask &= 0xFFFFFFF7;
          break;
        case 4:
          headSize = this.nullableStringAdapter.fromJson(reader);
          mask &= 0xFFFFFFEF;
          break;
        case 5:
          footSize = this.nullableStringAdapter.fromJson(reader);
          mask &= 0xFFFFFFDF;
          break;
        }
      }
      reader.endObject();
      // every optional property was read, so the primary constructor is enough
      if (mask == -61) {
        if (childId == null)
          throw Util.missingProperty("childId", "child_id", reader);
        if (timeSeconds == null)
          throw Util.missingProperty("timeSeconds", "date_int", reader);
        GrowthRecordReq growthRecordReq = new GrowthRecordReq(childId, timeSeconds.longValue(), height, weight, headSize, footSize);
        return growthRecordReq;
      }
      // missing properties take their defaults through the synthetic constructor
      Constructor<GrowthRecordReq> localConstructor = this.constructorRef;
      // Concurrent first calls may each perform the lookup, and each stores the same constructor.
      if (localConstructor == null) {
        localConstructor = GrowthRecordReq.class.getDeclaredConstructor(new Class[] { String.class, long.class, String.class, String.class, String.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor, "GrowthRecordReq::class.j\u2026his.constructorRef = it }");
      }
      // Example: input with only child_id, date_int and height gives mask -1 & ~4 = -5, so weight,
      // head_size and foot_length take their defaults.
      Object[] args = new Object[8];
      if (childId == null)
        throw Util.missingProperty("childId", "child_id", reader);
      args[0] = childId;
      if (timeSeconds == null)
        throw Util.missingProperty("timeSeconds", "date_int", reader);
      args[1] = timeSeconds;
      args[2] = height;
      args[3] = weight;
      args[4] = headSize;
      args[5] = footSize;
      args[6] = Integer.valueOf(mask);
      // Marker slot, always null.
      args[7] = null;
      GrowthRecordReq localInstance = localConstructor.newInstance(args);
      Intrinsics.checkNotNullExpressionValue(localInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return localInstance;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value_) throws IOException {
    GrowthRecordReq value = (GrowthRecordReq) value_;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("child_id");
    this.stringAdapter.toJson(writer, value.getChildId());
    writer.name("date_int");
    // writes the value, then the next property name
    JsonFieldWriter.writeField(value.getTimeSeconds(), this.longAdapter, writer, "height");
    this.nullableStringAdapter.toJson(writer, value.getHeight());
    writer.name("weight");
    this.nullableStringAdapter.toJson(writer, value.getWeight());
    writer.name("head_size");
    this.nullableStringAdapter.toJson(writer, value.getHeadSize());
    writer.name("foot_length");
    // The getter is getFootSize but the key is foot_length, matching what fromJson reads.
    this.nullableStringAdapter.toJson(writer, value.getFootSize());
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(GrowthRecordReq)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(GrowthRecordReq)";
  }

  // rethrows checked reflection exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // Rethrows without wrapping, so reflection errors and JSON errors reach the caller unchanged.
    throw (T) throwable;
  }
}
