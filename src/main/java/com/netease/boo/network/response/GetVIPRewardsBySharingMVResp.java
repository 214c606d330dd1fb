/*
 * Immutable response carrying one required toast message, read from the JSON key toast_msg. Both
 * the constructor and copy throw on a null message, so equals, hashCode and toString read the
 * field directly, and equality and hashing depend on that message alone.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(generateAdapter = true)
public final class GetVIPRewardsBySharingMVResp {
  public final String toastMsg;

  public GetVIPRewardsBySharingMVResp(@Json(name = "toast_msg") String msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    toastMsg = msg;
  }

  public final GetVIPRewardsBySharingMVResp copy(@Json(name = "toast_msg") String msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    return new GetVIPRewardsBySharingMVResp(msg);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GetVIPRewardsBySharingMVResp)) {
      return false;
    }
    GetVIPRewardsBySharingMVResp getVipRewardsBySharingMVResp =
        (GetVIPRewardsBySharingMVResp) o;
    if (!Intrinsics.areEqual(this.toastMsg, getVipRewardsBySharingMVResp.toastMsg)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // No null guard is needed: the constructor rejects null, so toastMsg is never null here.
    return this.toastMsg.hashCode();
  }

  @Override
  public String toString() {
    return TextJoiner.join("GetVIPRewardsBySharingMVResp(msg=", this.toastMsg, ")");
  }
}
