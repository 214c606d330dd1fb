/*
 * Moshi adapter converting between JSON and InvitationAgainResp, whose invite_type, invite_code
 * and content keys are required and whose title, url and icon keys are optional. fromJson records
 * in a bit mask which optional keys appeared. If all three appeared it calls the six-argument
 * constructor. Otherwise it calls a reflective constructor that also takes the mask and a marker
 * argument; that constructor is looked up once and then cached. toJson always writes all six keys.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ShareChannel;
import kotlin.collections.EmptySet;

public final class InvitationAgainRespJsonAdapter extends JsonAdapter<InvitationAgainResp> {
  /**
   * Cached after the first lookup. It is volatile so a value set by one thread is seen by others,
   * though two threads racing may each perform the lookup.
   */
  private volatile Constructor<InvitationAgainResp> constructorRef;
  private final JsonReader.Options options;
  /**
   * Reads and writes invite_type; fromJson rejects a JSON null for that key.
   */
  private final JsonAdapter<ShareChannel> invitationTypeAdapter;
  private final JsonAdapter<String> stringAdapter;
  /**
   * Used for title, url and icon, whose values are stored even when null; stringAdapter serves
   * invite_code and content, which throw on null.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  public InvitationAgainRespJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // Index order matches the switch below: 0 invite_type, 1 invite_code, 2 content, 3 title, 4
    // url, 5 icon.
    JsonReader.Options of = JsonReader.Options.of("invite_type", "invite_code", "content", "title", "url", "icon");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"invite_type\", \"invit… \"title\", \"url\", \"icon\")");
    this.options = of;
    EmptySet emptySet = EmptySet.INSTANCE;
    JsonAdapter<ShareChannel> adapter = moshi.adapter(ShareChannel.class, emptySet, "inviteType");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Invitation…emptySet(), \"inviteType\")");
    this.invitationTypeAdapter = adapter;
    JsonAdapter<String> adapter2 = moshi.adapter(String.class, emptySet, "inviteCode");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…et(),\n      \"inviteCode\")");
    this.stringAdapter = adapter2;
    JsonAdapter<String> adapter3 = moshi.adapter(String.class, emptySet, "title");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(String::cl…     emptySet(), \"title\")");
    this.nullableStringAdapter = adapter3;
  }

  @Override
  public InvitationAgainResp fromJson(JsonReader reader) throws IOException {
    try {
      InvitationAgainResp invitationAgainResp;
      int savedMask;
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Each optional field that was read clears its bit.
      int mask = -1;
      ShareChannel shareChannel = null;
      String inviteCode = null;
      String content = null;
      String title = null;
      String url = null;
      String icon = null;
      while (true) {
        if (!reader.hasNext()) {
          reader.endObject();
          // All optional fields were present, so the plain constructor is enough.
          if (mask == -57) {
            // Required fields are checked in this order, so when several are absent the first of
            // invite_type, invite_code and content is reported.
            if (shareChannel == null) {
              throw Util.missingProperty("inviteType", "invite_type", reader);
            } else if (inviteCode == null) {
              throw Util.missingProperty("inviteCode", "invite_code", reader);
            } else if (content != null) {
              invitationAgainResp = new InvitationAgainResp(shareChannel, inviteCode, content, title, url, icon);
            } else {
              throw Util.missingProperty("content", "content", reader);
            }
          } else {
            Constructor<InvitationAgainResp> constructor = this.constructorRef;
            if (constructor == null) {
              savedMask = mask;
              // The int parameter receives the mask and the last parameter is the marker type;
              // bits that are still set tell this defaults constructor which optional arguments to
              // replace with their defaults.
              constructor = InvitationAgainResp.class.getDeclaredConstructor(ShareChannel.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
              this.constructorRef = constructor;
              Intrinsics.checkNotNullExpressionValue(constructor, "InvitationAgainResp::cla…his.constructorRef = it }");
            } else {
              savedMask = mask;
            }
            // Example: with only title present the mask is -1 & ~8 = -9, so args[6] is -9 and bits
            // 4 and 5 stay set for url and icon.
            Object[] args = new Object[8];
            if (shareChannel == null) {
              throw Util.missingProperty("inviteType", "invite_type", reader);
            }
            args[0] = shareChannel;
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
            args[6] = Integer.valueOf(savedMask);
            // The marker slot is always passed as null; it is there to match the constructor's
            // signature.
            args[7] = null;
            InvitationAgainResp newInstance = constructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
            invitationAgainResp = newInstance;
          }
          return invitationAgainResp;
        }
        // There is no default branch: the options hold six names, so selectName returns only -1
        // through 5.
        switch (reader.selectName(this.options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            // Required fields leave the mask unchanged; whether they are present is checked after
            // the object closes.
            shareChannel = this.invitationTypeAdapter.fromJson(reader);
            if (shareChannel == null) {
              throw Util.unexpectedNull("inviteType", "invite_type", reader);
            } else {
              continue;
            }
          case 1:
            inviteCode = this.stringAdapter.fromJson(reader);
            if (inviteCode == null) {
              throw Util.unexpectedNull("inviteCode", "invite_code", reader);
            } else {
              continue;
            }
          case 2:
            content = this.stringAdapter.fromJson(reader);
            if (content == null) {
              throw Util.unexpectedNull("content", "content", reader);
            } else {
              continue;
            }
          case 3:
            // An explicit JSON null still counts as present: the bit is cleared and null is passed
            // instead of any default.
            title = this.nullableStringAdapter.fromJson(reader);
            mask = mask & -9;
            continue;
          case 4:
            url = this.nullableStringAdapter.fromJson(reader);
            mask = mask & -17;
            continue;
          case 5:
            icon = this.nullableStringAdapter.fromJson(reader);
            mask = mask & -33;
            continue;
        }
      }
    } catch (Throwable thrown) {
      // Passes on the checked reflection exceptions from getDeclaredConstructor and newInstance,
      // which fromJson's IOException-only signature cannot declare, and rethrows any other
      // throwable unchanged.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter jsonWriter, InvitationAgainResp invitationAgainResp) throws IOException {
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    Objects.requireNonNull(invitationAgainResp, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    jsonWriter.beginObject();
    jsonWriter.name("invite_type");
    this.invitationTypeAdapter.toJson(jsonWriter, invitationAgainResp.getInviteType());
    jsonWriter.name("invite_code");
    this.stringAdapter.toJson(jsonWriter, invitationAgainResp.getInviteCode());
    jsonWriter.name("content");
    this.stringAdapter.toJson(jsonWriter, invitationAgainResp.getContent());
    jsonWriter.name("title");
    this.nullableStringAdapter.toJson(jsonWriter, invitationAgainResp.getTitle());
    jsonWriter.name("url");
    this.nullableStringAdapter.toJson(jsonWriter, invitationAgainResp.getUrl());
    jsonWriter.name("icon");
    // The icon key is filled from getThumb, mirroring how fromJson passes icon as the sixth
    // constructor argument.
    this.nullableStringAdapter.toJson(jsonWriter, invitationAgainResp.getThumb());
    jsonWriter.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue(
        "GeneratedJsonAdapter(InvitationAgainResp)",
        "StringBuilder(capacity).…builderAction).toString()");
    return "GeneratedJsonAdapter(InvitationAgainResp)";
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
