/*
 * Immutable value holding a child id, the count of free uploads already used, and a time in
 * milliseconds. The Moshi annotation asks for an adapter, and UploadPrivilegesJsonAdapter uses the
 * same three names as JSON keys. copy builds a changed instance, and equals, hashCode and toString
 * all cover the same three fields.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * ClassName:上传权限
 */
@JsonClass(generateAdapter = true)
public final class UploadPrivileges {
  public final String childId;
  public final int alreadyUsedFreeCount;
  public final long outOfFreeCountTimeMillis;

  public UploadPrivileges(String childId, int alreadyUsedFreeCount, long outOfFreeCountTimeMillis) {
    // childId must not be null, and this check throws if it is. The two numeric fields accept any
    // value, negatives included.
    Intrinsics.checkNotNullParameter(childId, "childId");
    this.childId = childId;
    this.alreadyUsedFreeCount = alreadyUsedFreeCount;
    this.outOfFreeCountTimeMillis = outOfFreeCountTimeMillis;
  }

  // Each set bit in mask keeps the current value of the matching field
  public static UploadPrivileges copy(UploadPrivileges privileges, String childId, int alreadyUsedFreeCount, long outOfFreeCountTimeMillis, int mask) {
    // For example, mask 5 (bits 1 and 4) keeps the old childId and outOfFreeCountTimeMillis and
    // takes the new alreadyUsedFreeCount. Mask 0 uses all three arguments, and mask 7 returns a
    // copy equal to privileges.
    String newChildId;
    if ((mask & 1) != 0) {
      newChildId = privileges.childId;
    } else {
      newChildId = childId;
    }
    int newCount = (mask & 2) != 0 ? privileges.alreadyUsedFreeCount : alreadyUsedFreeCount;
    long newMillis = (mask & 4) != 0 ? privileges.outOfFreeCountTimeMillis : outOfFreeCountTimeMillis;
    // The check runs after the mask is applied, so a null childId argument passes when bit 1 is
    // set, because the kept value replaces it.
    Intrinsics.checkNotNullParameter(newChildId, "childId");
    return new UploadPrivileges(newChildId, newCount, newMillis);
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof UploadPrivileges)) {
      return false;
    } else {
      UploadPrivileges uploadPrivileges = (UploadPrivileges) o;
      if (!Intrinsics.areEqual(this.childId, uploadPrivileges.childId)) {
        return false;
      } else if (this.alreadyUsedFreeCount != uploadPrivileges.alreadyUsedFreeCount) {
        return false;
      } else if (this.outOfFreeCountTimeMillis != uploadPrivileges.outOfFreeCountTimeMillis) {
        return false;
      } else {
        return true;
      }
    }
  }

  public int hashCode() {
    // Combines the fields with the multiplier 31. The long is folded by XOR of its high and low 32
    // bits, as Long.hashCode does, so instances that are equal by equals get equal hashes.
    int result = ((this.childId.hashCode() * 31) + this.alreadyUsedFreeCount) * 31;
    long millis = this.outOfFreeCountTimeMillis;
    return result + ((int) (millis ^ (millis >>> 32)));
  }

  public String toString() {
    return "UploadPrivileges(childId=" + this.childId + ", alreadyUsedFreeCount=" + this.alreadyUsedFreeCount + ", outOfFreeCountTimeMillis=" + this.outOfFreeCountTimeMillis + ')';
  }
}
