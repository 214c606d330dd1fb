/*
 * Holds the single invite code sent when accepting an invitation, bound to the JSON key
 * invite_code through @Json and the generated Moshi adapter. The constructor and copy both reject
 * a null code, so inviteCode is never null, and equals, hashCode and toString all derive from that
 * one field.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(generateAdapter = true)
public final class AcceptInvitationReq {
  public final String inviteCode;

  public AcceptInvitationReq(
      @Json(name = "invite_code")
          String inviteCode) {
    Intrinsics.checkNotNullParameter(
        inviteCode,
        "inviteCode"
    );
    this.inviteCode = inviteCode;
  }

  /**
   * Builds a fresh instance from the argument alone; the current object's inviteCode is not
   * reused.
   */
  public final AcceptInvitationReq copy(
      @Json(name = "invite_code")
          String inviteCode) {
    Intrinsics.checkNotNullParameter(
        inviteCode,
        "inviteCode"
    );
    return new AcceptInvitationReq(inviteCode);
  }

  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    if(!(object instanceof AcceptInvitationReq)) return false;
    AcceptInvitationReq   acceptInvitationReq = (AcceptInvitationReq) object;
    if(!Intrinsics.areEqual(inviteCode, acceptInvitationReq.inviteCode)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return inviteCode.hashCode();
  }

  @Override
  public String toString() {
    return TextJoiner.join("AcceptInvitationReq(inviteCode=", inviteCode, ")");
  }
}
