/*
 * Reads and writes SmsMessage as a JSON object with five keys, all required and non-null. fromJson
 * accepts the keys in any order and throws at once if a present key holds null. After the object
 * ends, it throws for the first key still missing, checked in the order content, invite_code,
 * invite_type, object_type, url. toJson writes all five keys in that same order through one shared
 * String adapter.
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

/** SmsMessage JsonAdapter */
public final class SmsMessageJsonAdapter extends JsonAdapter {

  /**
   * Indices 0 to 4 map to content, invite_code, invite_type, object_type and url.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  public SmsMessageJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");

    JsonReader.Options of =
        JsonReader.Options.of("content", "invite_code", "invite_type", "object_type", "url");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"content\", \"invite_co\u2026e\", \"object_type\", \"url\")");
    this.options = of;

    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "content");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"content\")");
    this.stringAdapter = adapter;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");

    reader.beginObject();
    // The local names don't follow key order. str5 holds content (index 0), and str through str4
    // hold invite_code, invite_type, object_type and url (indices 1 to 4).
    String str = null;
    String str2 = null;
    String str3 = null;
    String str4 = null;
    String str5 = null;
    while (reader.hasNext()) {
      int selectName = reader.selectName(this.options);
      if (selectName != -1) {
        // Index 0 (content) is handled in the else branch below, and indices 1 to 4 are handled
        // here.
        if (selectName != 0) {
          if (selectName == 1) {
            str = this.stringAdapter.fromJson(reader);
            if (str == null) {
              // unexpectedNull covers a key that is present with a null value. missingProperty
              // after the loop covers a key that never appeared.
              throw Util.unexpectedNull("inviteCode", "invite_code", reader);
            }
          } else if (selectName == 2) {
            str2 = this.stringAdapter.fromJson(reader);
            if (str2 == null) {
              throw Util.unexpectedNull("inviteType", "invite_type", reader);
            }
          } else if (selectName == 3) {
            str3 = this.stringAdapter.fromJson(reader);
            if (str3 == null) {
              throw Util.unexpectedNull("objectType", "object_type", reader);
            }
          } else if (selectName == 4) {
            str4 = this.stringAdapter.fromJson(reader);
            if (str4 == null) {
              throw Util.unexpectedNull("url", "url", reader);
            }
          }
        } else {
          str5 = this.stringAdapter.fromJson(reader);
          if (str5 == null) {
            throw Util.unexpectedNull("content", "content", reader);
          }
        }
      } else {
        // Unknown keys are skipped as a name and value pair so the reader stays aligned.
        reader.skipName();
        reader.skipValue();
      }
    }
    reader.endObject();
    // Only the first missing key is reported. For example, {"content":"c","url":"u"} fails on
    // invite_code, even though invite_type and object_type are missing too.
    if (str5 == null) {
      throw Util.missingProperty("content", "content", reader);
    } else if (str == null) {
      throw Util.missingProperty("inviteCode", "invite_code", reader);
    } else if (str2 == null) {
      throw Util.missingProperty("inviteType", "invite_type", reader);
    } else if (str3 == null) {
      throw Util.missingProperty("objectType", "object_type", reader);
    } else if (str4 != null) {
      // The constructor takes content first, so str5 leads and then str through str4 follow.
      return new SmsMessage(str5, str, str2, str3, str4);
    } else {
      throw Util.missingProperty("url", "url", reader);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object obj) throws IOException {
    SmsMessage smsMessage = (SmsMessage) obj;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // The value must be non-null; its fields are already non-null through SmsMessage's constructor
    // checks.
    Objects.requireNonNull(smsMessage, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("content");
    this.stringAdapter.toJson(writer, smsMessage.content);
    writer.name("invite_code");
    this.stringAdapter.toJson(writer, smsMessage.inviteCode);
    writer.name("invite_type");
    this.stringAdapter.toJson(writer, smsMessage.inviteType);
    writer.name("object_type");
    this.stringAdapter.toJson(writer, smsMessage.objectType);
    writer.name("url");
    this.stringAdapter.toJson(writer, smsMessage.url);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(SmsMessage)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(SmsMessage)";
  }
}
