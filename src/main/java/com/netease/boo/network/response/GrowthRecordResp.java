/*
 * Immutable response listing the growth records of one child, read from child_id and growth_list.
 * Both fields are required and are null-checked in the constructor and in copy, so hashCode and
 * toString use them directly. Equality delegates to the list's own equals, which compares the
 * Growth elements in order.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.Growth;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class GrowthRecordResp {
  public final String childId;
  public final List<Growth> growthRecords;

  public GrowthRecordResp(
      @Json(name = "child_id") String childId,
      @Json(name = "growth_list") List<Growth> growthRecords) {
    Intrinsics.checkNotNullParameter(childId, "childId");
    Intrinsics.checkNotNullParameter(growthRecords, "growthRecords");
    this.childId = childId;
    this.growthRecords = growthRecords;
  }

  /**
   * Positional accessors: component1 returns childId and component2 returns growthRecords,
   * matching constructor order.
   */
  public final String component1() {
    return this.childId;
  }

  public final List<Growth> component2() {
    return this.growthRecords;
  }

  public final GrowthRecordResp copy(
      @Json(name = "child_id") String childId,
      @Json(name = "growth_list") List<Growth> growthRecords) {
    Intrinsics.checkNotNullParameter(childId, "childId");
    Intrinsics.checkNotNullParameter(growthRecords, "growthRecords");
    return new GrowthRecordResp(childId, growthRecords);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof GrowthRecordResp)) {
      return false;
    }
    GrowthRecordResp growthRecordResp = (GrowthRecordResp) other;
    if (!Intrinsics.areEqual(this.childId, growthRecordResp.childId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.growthRecords, growthRecordResp.growthRecords)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines as 31 * hash(childId) + hash(growthRecords); an empty list hashes to 1, so childId
    // "a" with no records gives 31 * 97 + 1 = 3008.
    int hashCode = this.childId.hashCode() * 31;
    return this.growthRecords.hashCode() + hashCode;
  }

  @Override
  public String toString() {
    return "GrowthRecordResp(childId=" + this.childId + ", growthRecords=" + this.growthRecords + ")";
  }
}
