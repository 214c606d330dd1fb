/*
 * Moshi adapter converting between GrowthRecordResp and a JSON object with child_id and
 * growth_list. The constructor gets a String adapter and a List<Growth> adapter from the given
 * Moshi. fromJson reads one object and rejects an explicit null for either key as soon as it is
 * read. After closing the object it rejects any key that never appeared, so a response is built
 * only when both values are present.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.Growth;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class GrowthRecordRespJsonAdapter extends JsonAdapter<GrowthRecordResp> {
  private final JsonReader.Options options;
  private final JsonAdapter<List<Growth>> listOfGrowthAdapter;
  private final JsonAdapter<String> stringAdapter;

  public GrowthRecordRespJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Index 0 is child_id and index 1 is growth_list; the branches in fromJson rely on this order.
    JsonReader.Options of = JsonReader.Options.of("child_id", "growth_list");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"child_id\", \"growth_list\")");
    this.options = of;
    EmptySet emptySet = EmptySet.INSTANCE;
    JsonAdapter<String> adapter = moshi.adapter(String.class, emptySet, "childId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…tySet(),\n      \"childId\")");
    this.stringAdapter = adapter;
    // The element type is passed as a parameterized List<Growth> type so that Moshi resolves an
    // adapter for the Growth elements.
    JsonAdapter<List<Growth>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, Growth.class), emptySet, "growthRecords");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…),\n      \"growthRecords\")");
    this.listOfGrowthAdapter = adapter2;
  }

  @Override
  public GrowthRecordResp fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String childId = null;
    List<Growth> growthRecords = null;
    // Unknown keys are skipped along with their values, and a repeated key overwrites the earlier
    // value.
    while (reader.hasNext()) {
      int selectName = reader.selectName(this.options);
      if (selectName == -1) {
        reader.skipName();
        reader.skipValue();
      } else if (selectName != 0) {
        if (selectName == 1) {
          growthRecords = this.listOfGrowthAdapter.fromJson(reader);
          if (growthRecords == null) {
            throw Util.unexpectedNull("growthRecords", "growth_list", reader);
          }
        }
      } else {
        childId = this.stringAdapter.fromJson(reader);
        if (childId == null) {
          throw Util.unexpectedNull("childId", "child_id", reader);
        }
      }
    }
    reader.endObject();
    // childId is checked first, so an empty object reports child_id as missing, not growth_list.
    if (childId == null) {
      throw Util.missingProperty("childId", "child_id", reader);
    } else if (growthRecords != null) {
      return new GrowthRecordResp(childId, growthRecords);
    } else {
      throw Util.missingProperty("growthRecords", "growth_list", reader);
    }
  }

  @Override
  public void toJson(JsonWriter jsonWriter, GrowthRecordResp growthRecordResp) throws IOException {
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");

    Objects.requireNonNull(growthRecordResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    jsonWriter.beginObject();
    jsonWriter.name("child_id");
    // Both fields are written without checks, since the response class never holds null in them.
    this.stringAdapter.toJson(jsonWriter, growthRecordResp.childId);
    jsonWriter.name("growth_list");
    this.listOfGrowthAdapter.toJson(jsonWriter, growthRecordResp.growthRecords);
    jsonWriter.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(GrowthRecordResp)", "StringBuilder(capacity).…builderAction).toString()");
    return "GeneratedJsonAdapter(GrowthRecordResp)";
  }
}
