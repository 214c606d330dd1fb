/*
 * Reads and writes ShareResp as a JSON object with four optional string keys: icon, title, url and
 * content. All four go through one String adapter, since every field has the same type. fromJson
 * adds no null or missing-key checks, so any key not supplied stays null. Unknown keys are
 * skipped. toJson visits all four keys in a fixed order.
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

/** ShareResp JsonAdapter */
public final class ShareRespJsonAdapter extends JsonAdapter {
  /**
   * Indices 0 to 3 map to icon, title, url and content, in the same order as ShareResp's
   * constructor arguments.
   */
  private final JsonReader.Options options;

  /**
   * One adapter serves all four keys. The option index alone decides which local variable gets the
   * result.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  public ShareRespJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    JsonReader.Options of = JsonReader.Options.of("icon", "title", "url", "content");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"icon\", \"title\", \"url\", \"content\")");
    this.options = of;

    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "icon");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026      emptySet(), \"icon\")");
    this.nullableStringAdapter = adapter;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");

    reader.beginObject();
    // str, str2, str3 and str4 hold icon, title, url and content, matching indices 0 to 3.
    String str = null;
    String str2 = null;
    String str3 = null;
    String str4 = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(this.options);
      if (selectName != -1) {
        if (selectName == 0) {
          str = this.nullableStringAdapter.fromJson(reader);
        } else if (selectName == 1) {
          str2 = this.nullableStringAdapter.fromJson(reader);
        } else if (selectName == 2) {
          str3 = this.nullableStringAdapter.fromJson(reader);
        } else if (selectName == 3) {
          str4 = this.nullableStringAdapter.fromJson(reader);
        }
      } else {
        // An unknown key's name and value are both skipped, so extra server fields do not break
        // parsing.
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // Absent keys stay null; for example, {"url":"u"} gives a ShareResp with only url set.
    return new ShareResp(str, str2, str3, str4);
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    ShareResp shareResp = (ShareResp) obj;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // The value itself must be non-null even though its fields need not be.
    Objects.requireNonNull(shareResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("icon");
    this.nullableStringAdapter.toJson(writer, shareResp.icon);
    writer.name("title");
    this.nullableStringAdapter.toJson(writer, shareResp.title);
    writer.name("url");
    this.nullableStringAdapter.toJson(writer, shareResp.url);
    writer.name("content");
    this.nullableStringAdapter.toJson(writer, shareResp.content);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ShareResp)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(ShareResp)";
  }
}
