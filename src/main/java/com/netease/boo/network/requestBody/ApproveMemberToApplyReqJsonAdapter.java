/*
 * Serializes ApproveMemberToApplyReq to and from a JSON object holding member_id. Name options and
 * a String adapter are resolved once in the constructor from the given Moshi instance and shared
 * by both directions. fromJson walks every entry, keeps the last member_id value and skips
 * everything else, and it refuses to build a request without a non-null ID; toJson writes just
 * that one key.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ApproveMemberToApplyReqJsonAdapter
    extends JsonAdapter {
  /**
   * member_id is option 0, the index fromJson switches on.
   */
  private final JsonReader.Options
      options;

  private final JsonAdapter<String>
      stringAdapter;

  public ApproveMemberToApplyReqJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(
        moshi,
        "moshi"
    );
    JsonReader.Options options = JsonReader.Options.of(
        "member_id"
    );
    Intrinsics.checkNotNullExpressionValue(
        options,
        "of(\"member_id\")"
    );
    this.options = options;
    JsonAdapter<String>  stringAdapter = moshi.adapter(
        String.class,
        EmptySet.INSTANCE,
        "memberId"
    );
    Intrinsics.checkNotNullExpressionValue(
        stringAdapter,
        "moshi.adapter(String::cl…ySet(),\n      \"memberId\")"
    );
    this.stringAdapter = stringAdapter;
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue(
        "GeneratedJsonAdapter(ApproveMemberToApplyReq)",
        "StringBuilder(capacity).…builderAction).toString()"
    );
    return "GeneratedJsonAdapter(ApproveMemberToApplyReq)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(
        reader,
        "reader"
    );
    reader.beginObject();
    String memberId = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // selectName gives -1 for a name not in the options and does not consume it, hence
        // skipName before skipValue.
        case -1 :
          reader.skipName();
          reader.skipValue();
          break;
        case 0 :
          memberId = this.stringAdapter.fromJson(reader);
          // A member_id that is present but null fails here, and the error names both the property
          // and its JSON key.
          if (memberId == null) {
            throw Util.unexpectedNull("memberId", "member_id", reader);
          }
          break;
        default :
          break;
      }
    }
    reader.endObject();
    // An object without member_id, such as {"other":1}, gets past the loop and fails here.
    if (memberId == null) {
      throw Util.missingProperty("memberId", "member_id", reader);
    }
    return new ApproveMemberToApplyReq(memberId);
  }

  @Override
  public void toJson(JsonWriter
                         writer, Object object) throws IOException {
    ApproveMemberToApplyReq value_ = (ApproveMemberToApplyReq) object;
    Intrinsics.checkNotNullParameter(
        writer,
        "writer"
    );
    // Null input throws here; wrap the adapter with nullSafe() to write JSON null.
    Objects.requireNonNull(
        value_,
        "value_ was null! Wrap in .nullSafe() to write nullable values."
    );
    writer.beginObject();
    writer.name("member_id");
    this.stringAdapter.toJson(
        writer,
        value_.memberId
    );
    writer.endObject();
  }
}
