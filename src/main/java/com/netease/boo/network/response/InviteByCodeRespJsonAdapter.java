/*
 * Converts InviteByCodeResp to and from a JSON object with six string keys, where object_type maps
 * to objType and icon maps to thumb. invite_type, object_type and content must be present and
 * non-null; title, url and icon may be null or absent. While reading, a bit mask records which
 * optional keys appeared. If all three did, the public constructor is called. Otherwise a
 * mask-taking constructor is found by reflection and cached, so the class supplies defaults for
 * the absent values.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class InviteByCodeRespJsonAdapter extends com.squareup.moshi.JsonAdapter<InviteByCodeResp> {
  
  /**
   * Order fixes the case numbers, 0 for invite_type through 5 for icon; cases 3 to 5 match mask
   * bits 3 to 5 and argument slots 3 to 5.
   */
  private final com.squareup.moshi.JsonReader.Options options;
  
  private final com.squareup.moshi.JsonAdapter<String> stringAdapter;
  
  private final com.squareup.moshi.JsonAdapter<String> nullableStringAdapter;
  
  /**
   * Lazily cached constructor for the default-filling path. If two threads both see null, each
   * looks up and stores an equal Constructor.
   */
  private volatile Constructor<InviteByCodeResp> constructorRef;
  
  public InviteByCodeRespJsonAdapter(Moshi moshi) {
    super();
    JsonReader.Options options = JsonReader.Options.of("invite_type", "object_type", "content", "title", "url", "icon");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"invite_type\", \"objec\u2026, \"title\", \"url\", \"icon\")");
    this.options = options;
    Set emptySet = kotlin.collections.EmptySet.INSTANCE;
    JsonAdapter adapter = moshi.adapter(String.class, emptySet, "inviteType");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026et(),\n      \"inviteType\")");
    this.stringAdapter = adapter;
    adapter = moshi.adapter(String.class, emptySet, "title");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026     emptySet(), \"title\")");
    this.nullableStringAdapter = adapter;
  }
  
  @Override
  public void toJson(JsonWriter writer, InviteByCodeResp value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value throws here instead of producing JSON null; wrap with nullSafe() to allow it.
    if (value_ != null) {
      {
        writer.beginObject();
        writer.name("invite_type");
        this.stringAdapter.toJson(writer, value_.getInviteType());
        writer.name("object_type");
        this.stringAdapter.toJson(writer, value_.getObjType());
        writer.name("content");
        this.stringAdapter.toJson(writer, value_.getContent());
        writer.name("title");
        this.nullableStringAdapter.toJson(writer, value_.getTitle());
        writer.name("url");
        this.nullableStringAdapter.toJson(writer, value_.getUrl());
        writer.name("icon");
        this.nullableStringAdapter.toJson(writer, value_.getThumb());
        writer.endObject();
        return;
      }
    }
    else {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
  }
  
  @Override
  public InviteByCodeResp fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // -1 sets every bit; each optional key that is read clears its own bit, and a bit left set
    // means the matching parameter takes its default.
    int mask0 = -1;
    String inviteType = null;
    String objType = null;
    String content = null;
    String title = null;
    String url = null;
    String icon = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case 0:
          // invite_type goes through the plain String adapter here, so a null value is rejected on
          // the next line.
          inviteType = this.stringAdapter.fromJson(reader);
          if (inviteType == null) {
            throw Util.unexpectedNull("inviteType", "invite_type", reader);
          }
          break;
        case 1:
          objType = this.stringAdapter.fromJson(reader);
          if (objType == null) {
            throw Util.unexpectedNull("objType", "object_type", reader);
          }
          break;
        case 2:
          content = this.stringAdapter.fromJson(reader);
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader);
          }
          break;
        case 3:
          title = this.nullableStringAdapter.fromJson(reader);
          // The bit is cleared even when the value read is JSON null, so an explicit null is kept
          // and not defaulted.
          mask0 = (0xFFFFFFF7 & mask0);
          break;
        case 4:
          url = this.nullableStringAdapter.fromJson(reader);
          mask0 = (0xFFFFFFEF & mask0);
          break;
        case 5:
          icon = this.nullableStringAdapter.fromJson(reader);
          mask0 = (0xFFFFFFDF & mask0);
          break;
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    InviteByCodeResp res;
    // title, url and icon were all read: no default values are needed
    if (mask0 == -57) {
      // Required keys are checked after the loop, so absence is reported as a missing property.
      // -57 equals -1 minus 8, 16 and 32, meaning bits 3, 4 and 5 are all cleared.
      if (inviteType == null) {
        throw Util.missingProperty("inviteType", "invite_type", reader);
      }
      if (objType == null) {
        throw Util.missingProperty("objType", "object_type", reader);
      }
      if (content == null) {
        throw Util.missingProperty("content", "content", reader);
      }
      res = new InviteByCodeResp(inviteType, objType, content, title, url, icon);
    }
    else {
      try {
        Constructor<InviteByCodeResp> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // Six String parameters, then int for the mask, then the marker class; this must match
          // InviteByCodeResp's mask-taking constructor or the lookup throws NoSuchMethodException.
          localConstructor = InviteByCodeResp.class.getDeclaredConstructor(new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
          this.constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "InviteByCodeResp::class.\u2026his.constructorRef = it }");
        }
        Object[] args = new Object[8];
        if (inviteType == null) {
          throw Util.missingProperty("inviteType", "invite_type", reader);
        }
        args[0] = inviteType;
        if (objType == null) {
          throw Util.missingProperty("objType", "object_type", reader);
        }
        args[1] = objType;
        if (content == null) {
          throw Util.missingProperty("content", "content", reader);
        }
        args[2] = content;
        args[3] = title;
        args[4] = url;
        args[5] = icon;
        // Example: only title present clears bit 3 alone, so the mask is -1 - 8 = -9 and url and
        // icon take their defaults.
        args[6] = Integer.valueOf(mask0);
        // The marker slot is passed null.
        args[7] = null;
        Object object = localConstructor.newInstance(args);
        Intrinsics.checkNotNullExpressionValue(object, "localConstructor.newInst\u2026torMarker */ null\n      )");
        res = (InviteByCodeResp)object;
      } catch (Throwable thrown) {
        // Reflection failures and the missingProperty errors in this block are rethrown as they
        // are, not wrapped.
        throw sneakyThrow(thrown);
      }
    }
    return res;
  }
  
  @Override
  public String toString() {
    return "GeneratedJsonAdapter(InviteByCodeResp)";
  }
  
  // Rethrows the throwable unchanged without declaring checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
