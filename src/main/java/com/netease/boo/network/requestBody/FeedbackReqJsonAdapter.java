/*
 * Converts FeedbackReq objects to and from JSON objects with a required content string and an
 * optional file_url list of strings, using Moshi. The adapters and the key table are built once in
 * the constructor and shared by fromJson and toJson. fromJson records in a bitmask whether
 * file_url was read. It then uses either the plain two-argument constructor or a reflective
 * defaults constructor cached in constructorRef.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class FeedbackReqJsonAdapter extends JsonAdapter {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  /**
   * Resolved for the parameterized type List<String>, so each array element goes through Moshi's
   * String adapter; a JSON null for the whole list is accepted.
   */
  private final JsonAdapter<List<String>> nullableListOfStringAdapter;

  private volatile Constructor<FeedbackReq> constructorRef;

  public FeedbackReqJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("content", "file_url");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"content\", \"file_url\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "content");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"content\")");
    this.stringAdapter = adapter;
    JsonAdapter<List<String>> adapter2 = moshi.adapter(Types.newParameterizedType(List.class, String.class), EmptySet.INSTANCE, "fileUrl");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP\u2026tySet(),\n      \"fileUrl\")");
    this.nullableListOfStringAdapter = adapter2;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      List<String> fileUrl = null;
      // Only bit 1 (file_url) is ever cleared; bit 0 for content stays set on every path.
      int mask = -1;
      String content = null;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          // content must be a non-null string; an explicit null throws right away.
          content = this.stringAdapter.fromJson(reader);
          if (content == null)
            throw Util.unexpectedNull("content", "content", reader);
          break;
        case 1:
          fileUrl = this.nullableListOfStringAdapter.fromJson(reader);
          // Clears bit 1 even for an explicit null, so the constructor then receives null instead
          // of the default list.
          mask &= 0xFFFFFFFD;
          break;
        }
      }
      reader.endObject();
      // every optional property was read, so the primary constructor is enough
      if (mask == -3) {
        if (content == null)
          throw Util.missingProperty("content", "content", reader);
        FeedbackReq feedbackReq = new FeedbackReq(content, fileUrl);
        return feedbackReq;
      }
      // missing properties take their defaults through the synthetic constructor
      Constructor<FeedbackReq> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        // If FeedbackReq's defaults constructor does not take exactly (String, List, int, marker),
        // this throws NoSuchMethodException, which is rethrown unwrapped.
        localConstructor = FeedbackReq.class.getDeclaredConstructor(new Class[] { String.class, List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor, "FeedbackReq::class.java.\u2026his.constructorRef = it }");
      }
      Object[] args = new Object[4];
      if (content == null)
        throw Util.missingProperty("content", "content", reader);
      args[0] = content;
      args[1] = fileUrl;
      // This point is reached only with mask -1, so bit 1 tells the constructor to default
      // file_url.
      args[2] = Integer.valueOf(mask);
      args[3] = null;
      FeedbackReq localInstance = localConstructor.newInstance(args);
      Intrinsics.checkNotNullExpressionValue(localInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return localInstance;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value_) throws IOException {
    FeedbackReq value = (FeedbackReq) value_;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null input throws NullPointerException instead of writing JSON null.
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("content");
    this.stringAdapter.toJson(writer, value.getContent());
    writer.name("file_url");
    // A null list is passed to the nullable adapter rather than causing a throw.
    this.nullableListOfStringAdapter.toJson(writer, value.getFileUrl());
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(FeedbackReq)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(FeedbackReq)";
  }

  // rethrows checked reflection exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // Rethrows the caught Throwable unwrapped; the return type only lets callers write throw
    // sneakyThrow(e).
    throw (T) throwable;
  }
}
