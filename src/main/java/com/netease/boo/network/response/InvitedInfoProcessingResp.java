/*
 * Holds one required child id, read from and written to JSON under the key child_id, and compares
 * instances by that id.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter=true)
public final class InvitedInfoProcessingResp {
  
  public final String childId;
  
  public InvitedInfoProcessingResp(@Json(name="child_id") String childId) {
    super();
    // A null id makes this check throw, so childId is never null and hashCode can call it
    // directly.
    Intrinsics.checkNotNullParameter(childId, "childId");
    this.childId = childId;
  }
  
  /**
   * copy builds a new instance from its argument alone, and the same null check applies.
   */
  public final InvitedInfoProcessingResp copy(@Json(name="child_id") String childId) {
    Intrinsics.checkNotNullParameter(childId, "childId");
    InvitedInfoProcessingResp invitedInfoProcessingResp = new InvitedInfoProcessingResp(childId);
    return invitedInfoProcessingResp;
  }
  
  @Override
  public String toString() {
    return unnamed.TextJoiner.join("InvitedInfoProcessingResp(childId=", this.childId, ")");
  }
  
  @Override
  public int hashCode() {
    return this.childId.hashCode();
  }
  
  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof InvitedInfoProcessingResp)) {
      return false;
    }
    InvitedInfoProcessingResp invitedInfoProcessingResp = (InvitedInfoProcessingResp)other;
    // Two instances are equal exactly when their ids are equal, which matches hashCode using only
    // childId.
    if (!Intrinsics.areEqual(this.childId, invitedInfoProcessingResp.childId)) {
      return false;
    }
    return true;
  }
  
}
