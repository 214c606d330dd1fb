/*
 * Immutable wrapper around one ChildPubIdInfo read from the "child" JSON key. It accepts a null
 * value, and equals, hashCode and toString all handle that case.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ChildPubIdInfoRespData {
  public final ChildPubIdInfo childPubIdInfo;

  public ChildPubIdInfoRespData(@Json(name = "child") ChildPubIdInfo childPubIdInfo) {
    // There is no null check here, so a response without "child" yields a null field.
    this.childPubIdInfo = childPubIdInfo;
  }

  public final ChildPubIdInfoRespData copy(@Json(name = "child") ChildPubIdInfo childPubIdInfo) {
    return new ChildPubIdInfoRespData(childPubIdInfo);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ChildPubIdInfoRespData))return false;
    ChildPubIdInfoRespData that = (ChildPubIdInfoRespData)other;
    if (!Intrinsics.areEqual(this.childPubIdInfo, that.childPubIdInfo)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A null child hashes to 0, consistent with equals, which treats two null children as equal.
    return childPubIdInfo == null ? 0 : childPubIdInfo.hashCode();
  }

  @Override
  public String toString() {
    return "ChildPubIdInfoRespData(childPubIdInfo=" + childPubIdInfo + ")";
  }
}
