/*
 * Moshi adapter converting between GetVipTicketTipResp and a JSON object with optional string keys
 * content and url. One String adapter, obtained in the constructor, serves both keys. fromJson
 * never throws for an absent or null key: any value not read stays null and goes straight to the
 * constructor, so even an empty object yields a response with two null fields.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class GetVipTicketTipRespJsonAdapter extends JsonAdapter<GetVipTicketTipResp> {
  private final JsonReader.Options options;
  private final JsonAdapter<String> nullableStringAdapter;

  public GetVipTicketTipRespJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // The option order fixes the indices tested in fromJson: 0 is content and 1 is url.
    JsonReader.Options of = JsonReader.Options.of("content", "url");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"content\", \"url\")");
    this.options = of;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "content");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…   emptySet(), \"content\")");
    this.nullableStringAdapter = adapter;
  }

  @Override
  public GetVipTicketTipResp fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String content = null;
    String url = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(this.options);
      if (selectName == -1) {
        reader.skipName();
        reader.skipValue();
      } else if (selectName != 0) {
        if (selectName == 1) {
          url = this.nullableStringAdapter.fromJson(reader);
        }
      } else {
        content = this.nullableStringAdapter.fromJson(reader);
      }
    }
    reader.endObject();
    // When a key is repeated, the last value read is the one kept.
    return new GetVipTicketTipResp(content, url);
  }

  @Override
  public void toJson(JsonWriter jsonWriter, GetVipTicketTipResp getVipTicketTipResp) throws IOException {
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    // Only the response itself must be non-null; its null fields are handed to the String adapter
    // as they are.
    Objects.requireNonNull(getVipTicketTipResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    jsonWriter.beginObject();
    jsonWriter.name("content");
    this.nullableStringAdapter.toJson(jsonWriter, getVipTicketTipResp.content);
    jsonWriter.name("url");
    this.nullableStringAdapter.toJson(jsonWriter, getVipTicketTipResp.url);
    jsonWriter.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(GetVipTicketTipResp)", "StringBuilder(capacity).…builderAction).toString()");
    return "GeneratedJsonAdapter(GetVipTicketTipResp)";
  }
}
