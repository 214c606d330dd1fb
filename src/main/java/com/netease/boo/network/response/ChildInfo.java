/*
 * Immutable child record that Moshi binds to the "birthday", "child_id", "album_type" and
 * "child_name" JSON keys. The constructor and copy reject null for the three reference fields, and
 * equals, hashCode and toString cover all four fields.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.TargetKind;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ChildInfo {
  /**
   * Holds the "birthday" value as a plain long; no unit conversion is done here.
   */
  public final long birthMicro;
  public final String childId;
  public final TargetKind albumType;
  public final String childName;

  public ChildInfo(@Json(name = "birthday") long birthMicro,
      @Json(name = "child_id") String childId,
      @Json(name = "album_type") TargetKind albumType,
      @Json(name = "child_name") String childName) {
    Intrinsics.checkParameterIsNotNull(childId, "id");
    Intrinsics.checkParameterIsNotNull(albumType, "albumType");
    Intrinsics.checkParameterIsNotNull(childName, "name");
    this.birthMicro = birthMicro;
    this.childId = childId;
    this.albumType = albumType;
    this.childName = childName;
  }

  public final ChildInfo copy(
      @Json(name = "birthday") long birthMicro,
      @Json(name = "child_id") String childId,
      @Json(name = "album_type") TargetKind albumType,
      @Json(name = "child_name") String childName) {
    Intrinsics.checkParameterIsNotNull(childId, "id");
    Intrinsics.checkParameterIsNotNull(albumType, "albumType");
    Intrinsics.checkParameterIsNotNull(childName, "name");
    return new ChildInfo(birthMicro, childId, albumType, childName);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ChildInfo))return false;
    ChildInfo that = (ChildInfo)other;
    if (this.birthMicro != that.birthMicro) return false;
    if (!Intrinsics.areEqual(this.childId, that.childId)) return false;
    // albumType is compared by reference, not with equals.
    if (this.albumType != that.albumType) return false;
    if (!Intrinsics.areEqual(this.childName, that.childName)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The long is folded to an int by xor-ing its high and low halves, as Long.hashCode does. For
    // 2^32 + 3 that gives 3 ^ 1 = 2, which is multiplied by 31 before being combined with childId.
    int result = HashUtil.combineHash(childId, (int) (birthMicro ^ birthMicro >>> 32) * 31, 31);
    // albumType and then childName are added in, with a further factor of 31 between them, so
    // field order affects the result.
    result = (albumType.hashCode() + result) * 31;
    return childName.hashCode() + result;
  }

  @Override
  public String toString() {
    return "ChildInfo(birthMicro=" + birthMicro + ", id=" + childId + ", albumType=" + albumType + ", name=" + childName + ")";
  }
}
