/*
 * Immutable result holding two lists of media ids, which Moshi maps to the "success_media_ids" and
 * "fail_media_ids" JSON keys. Construction and copy reject null lists, and equality and hashing
 * follow the contents of both lists.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * generateAdapter = true makes Moshi use BatchMediaPrivacyRespJsonAdapter instead of reflection.
 */
@JsonClass(generateAdapter = true)
public final class BatchMediaPrivacyResp {
  public final List<String> successMediaIds;
  public final List<String> failMediaIds;

  public BatchMediaPrivacyResp(
      @Json(name = "success_media_ids") List<String> successMediaIds,
      @Json(name = "fail_media_ids") List<String> failMediaIds) {
    Intrinsics.checkParameterIsNotNull(successMediaIds, "successMediaIds");
    Intrinsics.checkParameterIsNotNull(failMediaIds, "failMediaIds");
    // The lists are stored as given, not copied, so later changes the caller makes to them show
    // through in this object.
    this.successMediaIds = successMediaIds;
    this.failMediaIds = failMediaIds;
  }

  public final BatchMediaPrivacyResp copy(
      @Json(name = "success_media_ids") List<String> successMediaIds,
      @Json(name = "fail_media_ids") List<String> failMediaIds) {
    Intrinsics.checkParameterIsNotNull(successMediaIds, "successMediaIds");
    Intrinsics.checkParameterIsNotNull(failMediaIds, "failMediaIds");
    return new BatchMediaPrivacyResp(successMediaIds, failMediaIds);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof BatchMediaPrivacyResp))return false;
    BatchMediaPrivacyResp that = (BatchMediaPrivacyResp)other;
    if (!Intrinsics.areEqual(this.successMediaIds, that.successMediaIds)) return false;
    if (!Intrinsics.areEqual(this.failMediaIds, that.failMediaIds)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Two empty lists each hash to 1 under the List contract, giving 31 * 1 + 1 = 32; swapping the
    // two lists can change the result.
    int result = successMediaIds.hashCode();
    result = 31 * result + failMediaIds.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "BatchMediaPrivacyResp(successMediaIds=" + successMediaIds + ", failMediaIds=" + failMediaIds + ")";
  }
}
