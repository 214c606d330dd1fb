/*
 * Moshi adapter that reads and writes BatchMediaPrivacyResp as a JSON object with
 * "success_media_ids" and "fail_media_ids" string arrays. A single list-of-strings adapter built
 * in the constructor serves both keys. fromJson collects both lists before building the value and
 * fails if either is missing or null. toJson writes the keys in a fixed order.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class BatchMediaPrivacyRespJsonAdapter extends JsonAdapter<BatchMediaPrivacyResp> {
  private final JsonReader.Options options;

  private final JsonAdapter<List<String>> listOfStringAdapter;

  public BatchMediaPrivacyRespJsonAdapter(Moshi moshi) {
    Intrinsics.checkParameterIsNotNull(moshi, "moshi");
    // The option order sets the indexes that the switch in fromJson uses: 0 for success ids and 1
    // for fail ids.
    options = JsonReader.Options.of("success_media_ids",
        "fail_media_ids");
    JsonAdapter<List<String>> adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "successMediaIds");
    Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Types.newP\u2026\n      \"successMediaIds\")");
    this.listOfStringAdapter = adapter;
  }

  @Override
  public BatchMediaPrivacyResp fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkParameterIsNotNull(reader, "reader");
    reader.beginObject();
    List<String> successMediaIds = null;
    List<String> failMediaIds = null;
    while (reader.hasNext()) {
      // -1 marks a key that is not in the table. Its name is still unread, so skipName comes
      // before skipValue. A key seen twice keeps its last list.
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          successMediaIds = listOfStringAdapter.fromJson(reader);
          // A JSON null array is reported as an unexpected null on this key, which is a different
          // error from the missing-key error below.
          if (successMediaIds == null) {
            throw Util.unexpectedNull("successMediaIds", "success_media_ids", reader);
          }
          break;
        case 1:
          failMediaIds = listOfStringAdapter.fromJson(reader);
          if (failMediaIds == null) {
            throw Util.unexpectedNull("failMediaIds", "fail_media_ids", reader);
          }
          break;
      }
    }
    reader.endObject();
    // Missing keys are checked in key order, so only the first absent one is reported.
    if (successMediaIds == null) {
      throw Util.missingProperty("successMediaIds", "success_media_ids", reader);
    } else {
      if (failMediaIds == null) {
        throw Util.missingProperty("failMediaIds", "fail_media_ids", reader);
      }
      return
          new BatchMediaPrivacyResp(successMediaIds,
              failMediaIds);
    }
  }

  @Override
  public void toJson(JsonWriter writer, BatchMediaPrivacyResp value) throws IOException {
    Intrinsics.checkParameterIsNotNull(writer, "writer");
    if (value == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("success_media_ids");
    listOfStringAdapter.toJson(writer, value.successMediaIds);
    writer.name("fail_media_ids");
    listOfStringAdapter.toJson(writer, value.failMediaIds);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(BatchMediaPrivacyResp)";
  }
}
