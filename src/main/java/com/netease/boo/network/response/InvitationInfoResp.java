/*
 * Immutable response describing an invited child: an optional avatar plus a required child id and
 * name, read from avatar, child_id and name. The constructor and copy reject a null childId or
 * childName but accept a null avatar, so hashCode null-guards only avatar.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringAppender;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter = true)
public final class InvitationInfoResp {
  public final String avatar;
  public final String childId;
  public final String childName;

  public InvitationInfoResp(
      @Json(name = "avatar") String avatar,
      @Json(name = "child_id") String childId,
      @Json(name = "name") String childName) {
    // There is no check for avatar, so a null avatar is kept as it is.
    Intrinsics.checkNotNullParameter(childId, "childId");
    Intrinsics.checkNotNullParameter(childName, "childName");
    this.avatar = avatar;
    this.childId = childId;
    this.childName = childName;
  }

  /**
   * Takes the same arguments and null rules as the constructor and returns a new instance, leaving
   * the receiver unchanged.
   */
  public final InvitationInfoResp copy(
      @Json(name = "avatar") String avatar,
      @Json(name = "child_id") String childId,
      @Json(name = "name") String childName) {
    Intrinsics.checkNotNullParameter(childId, "childId");
    Intrinsics.checkNotNullParameter(childName, "childName");
    return new InvitationInfoResp(avatar, childId, childName);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof InvitationInfoResp)) {
      return false;
    }
    InvitationInfoResp invitationInfoResp = (InvitationInfoResp) obj;
    if (Intrinsics.areEqual(this.avatar, invitationInfoResp.avatar) && Intrinsics.areEqual(this.childId, invitationInfoResp.childId) && Intrinsics.areEqual(this.childName, invitationInfoResp.childName)) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    String avatar = this.avatar;
    // A null avatar contributes 0 before being multiplied by 31 and combined with childId.
    // childName's hash is added last without a guard, since it can never be null.
    return this.childName.hashCode() + HashUtil.combineHash(this.childId, (avatar == null ? 0 : avatar.hashCode()) * 31, 31);
  }

  @Override
  public String toString() {
    String avatar = this.avatar;
    String childId = this.childId;
    return StringAppender.kindaRetrieveBatteryLevel(StringConcatenator.concatenate("InvitationInfoResp(avatar=", avatar, ", childId=", childId, ", childName="), this.childName, ")");
  }
}
