/*
 * Converts InvitationReq objects to and from JSON with the keys member_type, member_name and
 * invite_type, using Moshi. invite_type, a ShareChannel, is required, while the two member fields
 * are optional and nullable. fromJson records in a bitmask which optional keys were read. It then
 * calls either the three-argument constructor or a reflective defaults constructor cached in
 * constructorRef. toJson writes the three keys in table order with the same adapters.
 */
package com.netease.boo.network.requestBody;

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

public final class InvitationReqJsonAdapter extends JsonAdapter {
  private final JsonReader.Options options;

  private final JsonAdapter<Integer> nullableIntAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * ShareChannel values are converted by whatever adapter Moshi supplies for that type.
   */
  private final JsonAdapter<ShareChannel> invitationTypeAdapter;

  private volatile Constructor<InvitationReq> constructorRef;

  public InvitationReqJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("member_type", "member_name", "invite_type");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"member_type\", \"membe\u2026me\",\n      \"invite_type\")");
    this.options = options;
    JsonAdapter<Integer> adapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "memberType");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class\u2026emptySet(), \"memberType\")");
    this.nullableIntAdapter = adapter;
    JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "memberName");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl\u2026emptySet(), \"memberName\")");
    this.nullableStringAdapter = adapter2;
    JsonAdapter<ShareChannel> adapter3 = moshi.adapter(ShareChannel.class, EmptySet.INSTANCE, "inviteType");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Invitation\u2026emptySet(), \"inviteType\")");
    this.invitationTypeAdapter = adapter3;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      Integer memberType = null;
      String memberName = null;
      ShareChannel inviteType = null;
      // Bit 0 is member_type and bit 1 is member_name; bit 2 for invite_type is never cleared.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          memberType = this.nullableIntAdapter.fromJson(reader);
          // Clears bit 0 even for an explicit null, so the null overrides the default.
          mask &= 0xFFFFFFFE;
          break;
        case 1:
          memberName = this.nullableStringAdapter.fromJson(reader);
          mask &= 0xFFFFFFFD;
          break;
        case 2:
          inviteType = this.invitationTypeAdapter.fromJson(reader);
          // A null from the ShareChannel adapter, including a JSON null, fails at once.
          if (inviteType == null)
            throw Util.unexpectedNull("inviteType", "invite_type", reader);
          break;
        }
      }
      reader.endObject();
      // every optional property was read, so the primary constructor is enough
      if (mask == -4) {
        if (inviteType == null)
          throw Util.missingProperty("inviteType", "invite_type", reader);
        InvitationReq invitationReq = new InvitationReq(memberType, memberName, inviteType);
        return invitationReq;
      }
      // missing properties take their defaults through the synthetic constructor
      Constructor<InvitationReq> localConstructor = this.constructorRef;
      if (localConstructor == null) {
        // The parameter list must match InvitationReq's defaults constructor: the three
        // properties, the int mask, then the marker.
        localConstructor = InvitationReq.class.getDeclaredConstructor(new Class[] { Integer.class, String.class, ShareChannel.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor, "InvitationReq::class.jav\u2026his.constructorRef = it }");
      }
      // Example: with only invite_type present, mask stays -1 and both member fields take their
      // defaults; with member_type also present it is -2.
      Object[] args = new Object[5];
      args[0] = memberType;
      args[1] = memberName;
      // The required check sits after the optional slots but still before newInstance, so a
      // missing invite_type never reaches the constructor.
      if (inviteType == null)
        throw Util.missingProperty("inviteType", "invite_type", reader);
      args[2] = inviteType;
      args[3] = Integer.valueOf(mask);
      args[4] = null;
      InvitationReq localInstance = localConstructor.newInstance(args);
      Intrinsics.checkNotNullExpressionValue(localInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return localInstance;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value_) throws IOException {
    InvitationReq value = (InvitationReq) value_;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("member_type");
    // A null memberType is written through the nullable adapter rather than causing a throw.
    this.nullableIntAdapter.toJson(writer, value.getMemberType());
    writer.name("member_name");
    this.nullableStringAdapter.toJson(writer, value.getMemberName());
    writer.name("invite_type");
    // invite_type is written last, matching its position in the options table.
    this.invitationTypeAdapter.toJson(writer, value.getInviteType());
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(InvitationReq)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(InvitationReq)";
  }

  // rethrows checked reflection exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // Rethrows the caught Throwable as is; the RuntimeException return type is never produced.
    throw (T) throwable;
  }
}
