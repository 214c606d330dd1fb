/*
 * Converts between ReleaseCommentResp and a JSON object with the keys "comment_id" and "add_time".
 * The constructor gets a key table, a String adapter and a primitive long adapter from the given
 * Moshi, and fromJson and toJson both use them. Reading needs both keys to be present and
 * non-null, or it throws. Unknown keys are skipped. Writing always emits both keys in a fixed
 * order.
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

/** ReleaseCommentResp JsonAdapter */
public final class ReleaseCommentRespJsonAdapter extends JsonAdapter {

  /**
   * selectName matches keys against this table: index 0 is comment_id and index 1 is add_time. The
   * branches in fromJson depend on this order.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Long> longAdapter;

  public ReleaseCommentRespJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    JsonReader.Options of = JsonReader.Options.of("comment_id", "add_time");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"comment_id\", \"add_time\")");
    this.options = of;

    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "commentId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026Set(),\n      \"commentId\")");
    this.stringAdapter = adapter;

    // Long.TYPE asks for the adapter of the primitive long, not the boxed Long class.
    JsonAdapter<Long> adapter2 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "addTimeMicros");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Long::clas\u2026),\n      \"addTimeMicros\")");
    this.longAdapter = adapter2;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");

    reader.beginObject();
    Long l = null;
    String str = null;
    while (reader.hasNext()) {
      // selectName returns the index of a known key, or -1 for any other key.
      int selectName = reader.selectName(this.options);
      if (selectName != -1) {
        if (selectName != 0) {
          if (selectName == 1) {
            l = this.longAdapter.fromJson(reader);
            if (l == null) {
              // A present key whose value comes back null is an error right away. This is separate
              // from the missing-key check made after the loop.
              throw Util.unexpectedNull("addTimeMicros", "add_time", reader);
            }
          }
        } else {
          str = this.stringAdapter.fromJson(reader);
          if (str == null) {
            throw Util.unexpectedNull("commentId", "comment_id", reader);
          }
        }
      } else {
        // For an unknown key, both the name and the value must be skipped so the reader lands on
        // the next key. For example, {"comment_id":"a","x":1,"add_time":5} reads as if x were
        // absent.
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // Missing keys are checked only after endObject, with comment_id checked first. If both keys
    // are absent, only comment_id is reported.
    if (str == null) {
      throw Util.missingProperty("commentId", "comment_id", reader);
    }
    if (l != null) {
      return new ReleaseCommentResp(str, l);
    }
    throw Util.missingProperty("addTimeMicros", "add_time", reader);
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    ReleaseCommentResp releaseCommentResp = (ReleaseCommentResp) obj;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // The top-level value must be non-null, because this adapter does not itself write null.
    Objects.requireNonNull(releaseCommentResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("comment_id");
    this.stringAdapter.toJson(writer, releaseCommentResp.commentId);
    writer.name("add_time");
    this.longAdapter.toJson(writer, releaseCommentResp.addTimeMicros);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ReleaseCommentResp)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(ReleaseCommentResp)";
  }
}
