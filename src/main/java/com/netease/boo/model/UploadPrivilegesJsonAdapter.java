/*
 * Reads and writes UploadPrivileges as a JSON object whose keys match the property names: childId,
 * alreadyUsedFreeCount and outOfFreeCountTimeMillis. All three are required and never null. The
 * constructor gets a String, an int and a long adapter from Moshi once. fromJson uses the options
 * table to turn each key into an index and fills a local per key, and toJson writes the keys in
 * the same order.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;

/**
 * ClassName:'UploadPrivileges'的JsonAdapter
 */
public final class UploadPrivilegesJsonAdapter extends JsonAdapter<UploadPrivileges> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<Long> longAdapter;

  public UploadPrivilegesJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Index 0 is childId, 1 is alreadyUsedFreeCount and 2 is outOfFreeCountTimeMillis; the
    // branches in fromJson depend on this order.
    JsonReader.Options of = JsonReader.Options.of("childId", "alreadyUsedFreeCount", "outOfFreeCountTimeMillis");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"childId\", \"alreadyUs…utOfFreeCountTimeMillis\")");
    this.options = of;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…tySet(),\n      \"childId\")");
    this.stringAdapter = adapter;
    JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "alreadyUsedFreeCount");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Int::class…  \"alreadyUsedFreeCount\")");
    this.intAdapter = adapter2;
    // Long.TYPE selects the adapter for the primitive long, which matches the property type.
    JsonAdapter<Long> adapter3 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "outOfFreeCountTimeMillis");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Long::clas…utOfFreeCountTimeMillis\")");
    this.longAdapter = adapter3;
  }

  @Override
  public UploadPrivileges fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String childId = null;
    Integer alreadyUsedFreeCount = null;
    Long outOfFreeCountTimeMillis = null;
    // Loops over keys until the object ends. A later duplicate overwrites the earlier value, and a
    // null value throws at once, naming both the property and the JSON key.
    while (true) {
      JsonReader jsonReader = reader;
      if (jsonReader.hasNext()) {
        int selectName = jsonReader.selectName(this.options);
        // Unknown keys are skipped together with their whole value, so extra fields in the JSON
        // are ignored.
        if (selectName == -1) {
          jsonReader.skipName();
          jsonReader.skipValue();
        } else if (selectName != 0) {
          if (selectName != 1) {
            if (selectName == 2) {
              outOfFreeCountTimeMillis = this.longAdapter.fromJson(jsonReader);
              if (outOfFreeCountTimeMillis == null) {
                throw Util.unexpectedNull("outOfFreeCountTimeMillis", "outOfFreeCountTimeMillis", jsonReader);
              }
            }
          } else {
            alreadyUsedFreeCount = this.intAdapter.fromJson(jsonReader);
            if (alreadyUsedFreeCount == null) {
              throw Util.unexpectedNull("alreadyUsedFreeCount", "alreadyUsedFreeCount", jsonReader);
            }
          }
        } else {
          childId = this.stringAdapter.fromJson(jsonReader);
          if (childId == null) {
            throw Util.unexpectedNull("childId", "childId", jsonReader);
          }
        }
      } else {
        // After endObject the fields are checked in the order childId, alreadyUsedFreeCount,
        // outOfFreeCountTimeMillis; for example, {"childId":"a"} reports alreadyUsedFreeCount as
        // missing.
        reader.endObject();
        if (childId == null) {
          throw Util.missingProperty("childId", "childId", reader);
        } else if (alreadyUsedFreeCount == null) {
          throw Util.missingProperty("alreadyUsedFreeCount", "alreadyUsedFreeCount", reader);
        } else if (outOfFreeCountTimeMillis != null) {
          // Unboxes the count and the time, which the checks above have already found non-null.
          return new UploadPrivileges(childId, alreadyUsedFreeCount.intValue(), outOfFreeCountTimeMillis.longValue());
        } else {
          throw Util.missingProperty("outOfFreeCountTimeMillis", "outOfFreeCountTimeMillis", reader);
        }
      }
    }
  }

  @Override
  public void toJson(JsonWriter writer, UploadPrivileges value_) throws IOException {
    UploadPrivileges privileges = value_;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value throws with a message pointing to nullSafe(); this adapter never writes null
    // for the whole object.
    Objects.requireNonNull(privileges, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("childId");
    this.stringAdapter.toJson(writer, privileges.childId);
    writer.name("alreadyUsedFreeCount");
    JsonAdapter<Integer> jsonAdapter = this.intAdapter;
    Integer valueOf = Integer.valueOf(privileges.alreadyUsedFreeCount);
    JsonWriter jsonWriter = writer;
    // Hands the boxed count, the int adapter, the writer and the next key
    // "outOfFreeCountTimeMillis" to JsonFieldWriter.writeField. No separate name call comes before
    // the long value is written on the next line.
    JsonFieldWriter.writeField(valueOf, jsonAdapter, jsonWriter, "outOfFreeCountTimeMillis");
    this.longAdapter.toJson(writer, Long.valueOf(privileges.outOfFreeCountTimeMillis));
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(UploadPrivileges)", "StringBuilder(capacity).…builderAction).toString()");
    return "GeneratedJsonAdapter(UploadPrivileges)";
  }
}
