/*
 * Holds the single member ID sent when approving a member's application, bound to the JSON key
 * member_id through @Json and the generated Moshi adapter. The constructor and copy both reject
 * null, so memberId is never null, and equals, hashCode and toString rely on that field alone.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(generateAdapter = true)
public final class ApproveMemberToApplyReq {
  public final String memberId;

  public ApproveMemberToApplyReq(
      @Json(name = "member_id")
          String memberId) {
    Intrinsics.checkNotNullParameter(
        memberId,
        "memberId"
    );
    this.memberId = memberId;
  }

  /**
   * Returns a fresh instance built only from the argument, not from this object's memberId.
   */
  public final ApproveMemberToApplyReq copy(
      @Json(name = "member_id")
          String memberId) {
    Intrinsics.checkNotNullParameter(
        memberId,
        "memberId"
    );
    return new ApproveMemberToApplyReq(memberId);
  }

  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    if(!(object instanceof ApproveMemberToApplyReq)) return false;
    ApproveMemberToApplyReq   approveMemberToApplyReq = (ApproveMemberToApplyReq) object;
    if(!Intrinsics.areEqual(memberId, approveMemberToApplyReq.memberId)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return memberId.hashCode();
  }

  @Override
  public String toString() {
    return TextJoiner.join("ApproveMemberToApplyReq(memberId=", memberId, ")");
  }
}
