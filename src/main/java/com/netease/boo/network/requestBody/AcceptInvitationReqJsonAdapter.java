/*
 * Converts AcceptInvitationReq to and from a JSON object with the one key invite_code. The
 * constructor resolves the key options and a String adapter once from the Moshi instance, and both
 * directions share them. fromJson scans every name against those options, keeps the last
 * invite_code read, and fails if that value is null or absent; toJson writes the field under the
 * same key.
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

public final class AcceptInvitationReqJsonAdapter
    extends JsonAdapter {
  /**
   * Index 0 in selectName results means invite_code, which is the case label fromJson switches on.
   */
  private final JsonReader.Options
      options;

  private final JsonAdapter<String>
      stringAdapter;

  public AcceptInvitationReqJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(
        moshi,
        "moshi"
    );
    JsonReader.Options options = JsonReader.Options.of(
        "invite_code"
    );
    Intrinsics.checkNotNullExpressionValue(
        options,
        "of(\"invite_code\")"
    );
    this.options = options;
    JsonAdapter<String>  stringAdapter = moshi.adapter(
        String.class,
        EmptySet.INSTANCE,
        "inviteCode"
    );
    Intrinsics.checkNotNullExpressionValue(
        stringAdapter,
        "moshi.adapter(String::cl…et(),\n      \"inviteCode\")"
    );
    this.stringAdapter = stringAdapter;
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue(
        "GeneratedJsonAdapter(AcceptInvitationReq)",
        "StringBuilder(capacity).…builderAction).toString()"
    );
    return "GeneratedJsonAdapter(AcceptInvitationReq)";
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String inviteCode = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        // An unknown name makes selectName return -1 without consuming it, so the name and then
        // its value are skipped explicitly to reach the next entry.
        case -1 :
          reader.skipName();
          reader.skipValue();
          break;
        case 0 :
          inviteCode = this.stringAdapter.fromJson(reader);
          // An explicit JSON null for invite_code fails here instead of being treated as absent.
          if (inviteCode == null) {
            throw Util.unexpectedNull("inviteCode", "invite_code", reader);
          }
          break;
        default :
          break;
      }
    }
    reader.endObject();
    // Reached when the object had no invite_code key at all, for example {}.
    if (inviteCode == null) {
      throw Util.missingProperty("inviteCode", "invite_code", reader);
    }
    return new AcceptInvitationReq(inviteCode);
  }

  @Override
  public void toJson(JsonWriter
                         writer, Object object) throws IOException {
    AcceptInvitationReq value_ = (AcceptInvitationReq) object;
    Intrinsics.checkNotNullParameter(
        writer,
        "writer"
    );
    // A null request throws here; callers that need JSON null must wrap the adapter with
    // nullSafe().
    Objects.requireNonNull(
        value_,
        "value_ was null! Wrap in .nullSafe() to write nullable values."
    );
    writer.beginObject();
    writer.name("invite_code");
    this.stringAdapter.toJson(
        writer,
        value_.inviteCode
    );
    writer.endObject();
  }
}
