/*
 * Converts InvitationResp to and from a JSON object with six keys. invite_type is read through a
 * ShareChannel adapter and the other keys as strings, and icon maps to the thumb property.
 * invite_type, invite_code and content must be present and non-null; title, url and icon may be
 * null or absent. fromJson records in a bit mask which optional keys it saw. If all three were
 * seen it calls the public constructor, and otherwise it calls by reflection the constructor that
 * takes the mask, so the class fills the absent values with its own defaults.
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

import unnamed.ShareChannel;
import kotlin.jvm.internal.Intrinsics;

public final class InvitationRespJsonAdapter extends com.squareup.moshi.JsonAdapter<InvitationResp> {
  
  /**
   * Order fixes the case numbers, 0 for invite_type through 5 for icon; cases 3 to 5 match mask
   * bits 3 to 5 and argument slots 3 to 5.
   */
  private final com.squareup.moshi.JsonReader.Options options;
  
  private final com.squareup.moshi.JsonAdapter<ShareChannel> invitationTypeAdapter;
  
  private final com.squareup.moshi.JsonAdapter<String> stringAdapter;
  
  private final com.squareup.moshi.JsonAdapter<String> nullableStringAdapter;
  
  /**
   * Constructor taking the six values plus the mask and a marker, looked up on first need and then
   * cached. Two threads may both find it null and look it up; each stores an equal Constructor, so
   * the later write only replaces it.
   */
  private volatile Constructor<InvitationResp> constructorRef;
  
  public InvitationRespJsonAdapter(Moshi moshi) {
    super();
    JsonReader.Options options = JsonReader.Options.of("invite_type", "invite_code", "content", "title", "url", "icon");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"invite_type\", \"invit\u2026, \"title\", \"url\", \"icon\")");
    this.options = options;
    Set emptySet = kotlin.collections.EmptySet.INSTANCE;
    JsonAdapter adapter = moshi.adapter(ShareChannel.class, emptySet, "inviteType");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Invitation\u2026emptySet(), \"inviteType\")");
    this.invitationTypeAdapter = adapter;
    adapter = moshi.adapter(String.class, emptySet, "inviteCode");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026et(),\n      \"inviteCode\")");
    this.stringAdapter = adapter;
    adapter = moshi.adapter(String.class, emptySet, "title");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026     emptySet(), \"title\")");
    this.nullableStringAdapter = adapter;
  }
  
  @Override
  public void toJson(JsonWriter writer, InvitationResp value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ != null) {
      {
        writer.beginObject();
        writer.name("invite_type");
        this.invitationTypeAdapter.toJson(writer, value_.getInviteType());
        writer.name("invite_code");
        this.stringAdapter.toJson(writer, value_.getInviteCode());
        writer.name("content");
        this.stringAdapter.toJson(writer, value_.getContent());
        writer.name("title");
        this.nullableStringAdapter.toJson(writer, value_.getTitle());
        writer.name("url");
        this.nullableStringAdapter.toJson(writer, value_.getUrl());
        writer.name("icon");
        // The thumb property is written under the icon key.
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
  public InvitationResp fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Starts with every bit set; a bit left set tells the mask-taking constructor that the
    // parameter at that position was not read.
    int mask0 = -1;
    ShareChannel inviteType = null;
    String inviteCode = null;
    String content = null;
    String title = null;
    String url = null;
    String icon = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case 0:
          inviteType = this.invitationTypeAdapter.fromJson(reader);
          if (inviteType == null) {
            throw Util.unexpectedNull("inviteType", "invite_type", reader);
          }
          break;
        case 1:
          inviteCode = this.stringAdapter.fromJson(reader);
          if (inviteCode == null) {
            throw Util.unexpectedNull("inviteCode", "invite_code", reader);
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
          // Bit 3 is cleared even when the JSON value is null, so an explicit null is passed as
          // null and not replaced by the default.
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
    InvitationResp res;
    // title, url and icon were all read: no default values are needed
    if (mask0 == -57) {
      // -57 is -1 with bits 3, 4 and 5 cleared (8 + 16 + 32 = 56). The required keys are checked
      // only here, after the loop, because a key that never appeared leaves its local null.
      if (inviteType == null) {
        throw Util.missingProperty("inviteType", "invite_type", reader);
      }
      if (inviteCode == null) {
        throw Util.missingProperty("inviteCode", "invite_code", reader);
      }
      if (content == null) {
        throw Util.missingProperty("content", "content", reader);
      }
      res = new InvitationResp(inviteType, inviteCode, content, title, url, icon);
    }
    else {
      try {
        Constructor<InvitationResp> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // The parameter list is the six value types, then int for the mask, then the marker
          // class. It has to match InvitationResp's mask-taking constructor, or the lookup throws
          // NoSuchMethodException.
          localConstructor = InvitationResp.class.getDeclaredConstructor(new Class[] { ShareChannel.class, String.class, String.class, String.class, String.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
          this.constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "InvitationResp::class.ja\u2026his.constructorRef = it }");
        }
        Object[] args = new Object[8];
        // This branch checks the required keys again because reaching it only means an optional
        // key was absent; a missing required key still throws, and the catch below passes that on
        // unchanged.
        if (inviteType == null) {
          throw Util.missingProperty("inviteType", "invite_type", reader);
        }
        args[0] = inviteType;
        if (inviteCode == null) {
          throw Util.missingProperty("inviteCode", "invite_code", reader);
        }
        args[1] = inviteCode;
        if (content == null) {
          throw Util.missingProperty("content", "content", reader);
        }
        args[2] = content;
        args[3] = title;
        args[4] = url;
        args[5] = icon;
        // Example: with title and url present and icon absent, bits 3 and 4 are cleared and bit 5
        // stays set, giving -1 - 8 - 16 = -25, so only icon takes its default.
        args[6] = Integer.valueOf(mask0);
        args[7] = null;
        Object object = localConstructor.newInstance(args);
        Intrinsics.checkNotNullExpressionValue(object, "localConstructor.newInst\u2026torMarker */ null\n      )");
        res = (InvitationResp)object;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    }
    return res;
  }
  
  @Override
  public String toString() {
    return "GeneratedJsonAdapter(InvitationResp)";
  }
  
  // Rethrows the throwable unchanged without declaring checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
