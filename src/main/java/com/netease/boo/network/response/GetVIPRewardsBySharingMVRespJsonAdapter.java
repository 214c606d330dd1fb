/*
 * Moshi adapter converting between GetVIPRewardsBySharingMVResp and a JSON object with a string
 * toast_msg. The constructor builds the key options and gets a String adapter from the given Moshi
 * once. fromJson walks every key of one object and keeps the last toast_msg value. Only after the
 * object is closed does it either build the response or report the missing key.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class GetVIPRewardsBySharingMVRespJsonAdapter
    extends JsonAdapter<GetVIPRewardsBySharingMVResp> {
  private final JsonReader.Options options;
  private final JsonAdapter<String> stringAdapter;

  public GetVIPRewardsBySharingMVRespJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Index 0 of these options is toast_msg; selectName returns -1 for any other key.
    JsonReader.Options of = JsonReader.Options.of("toast_msg");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"toast_msg\")");
    this.options = of;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "msg");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl… emptySet(),\n      \"msg\")");
    this.stringAdapter = adapter;
  }

  @Override
  public GetVIPRewardsBySharingMVResp fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String msg = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(this.options);
      if (selectName == -1) {
        reader.skipName();
        reader.skipValue();
      } else if (selectName == 0 && (msg = this.stringAdapter.fromJson(reader)) == null) {
        throw Util.unexpectedNull("msg", "toast_msg", reader);
      }
    }
    reader.endObject();
    if (msg != null) {
      return new GetVIPRewardsBySharingMVResp(msg);
    }
    // Reached when toast_msg never appeared, for example for an empty object {}.
    throw Util.missingProperty("msg", "toast_msg", reader);
  }

  @Override
  public void toJson(JsonWriter jsonWriter, GetVIPRewardsBySharingMVResp getVipRewardsBySharingMVResp) throws IOException {
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    // A null response object is rejected rather than written as JSON null.
    Objects.requireNonNull(getVipRewardsBySharingMVResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    jsonWriter.beginObject();
    jsonWriter.name("toast_msg");
    this.stringAdapter.toJson(jsonWriter, getVipRewardsBySharingMVResp.toastMsg);
    jsonWriter.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue(
        "GeneratedJsonAdapter(GetVIPRewardsBySharingMVResp)",
        "StringBuilder(capacity).…builderAction).toString()");
    return "GeneratedJsonAdapter(GetVIPRewardsBySharingMVResp)";
  }
}
