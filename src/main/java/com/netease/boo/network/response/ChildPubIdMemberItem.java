/*
 * Immutable value holding one member entry from JSON, with the keys member_name, member_type and
 * uid bound by @Json onto memberName, memberType and id; ChildPubIdMemberItemJsonAdapter builds
 * and writes it. The constructor and copy reject null for every field, so equals, hashCode and
 * toString use the fields without null checks.
 */
package com.netease.boo.network.response;


import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ChildPubIdMemberItem {

  public final String memberName;

  public final String memberType;

  public final String id;

  /**
   * Every argument is checked before any field is assigned, so a null throws and no half-built
   * object exists.
   */
  public ChildPubIdMemberItem(@Json(name = "member_name") String memberName, @Json(name = "member_type") String memberType, @Json(name = "uid") String id) {
    Intrinsics.checkNotNullParameter(memberName, "memberName");
    Intrinsics.checkNotNullParameter(memberType, "memberType");
    Intrinsics.checkNotNullParameter(id, "id");
    this.memberName = memberName;
    this.memberType = memberType;
    this.id = id;
  }

  /**
   * Returns a new instance and leaves this one unchanged; all three values must be passed and are
   * checked the same way as in the constructor.
   */
  public final ChildPubIdMemberItem copy(@Json(name = "member_name") String memberName, @Json(name = "member_type") String memberType, @Json(name = "uid") String id) {
    Intrinsics.checkNotNullParameter(memberName, "memberName");
    Intrinsics.checkNotNullParameter(memberType, "memberType");
    Intrinsics.checkNotNullParameter(id, "id");
    return new ChildPubIdMemberItem(memberName, memberType, id);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ChildPubIdMemberItem)) return false;
    ChildPubIdMemberItem that = (ChildPubIdMemberItem) other;
    if (!Intrinsics.areEqual(this.memberName, that.memberName)) return false;
    if (!Intrinsics.areEqual(this.memberType, that.memberType)) return false;
    if (!Intrinsics.areEqual(this.id, that.id)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the three field hashes with the multiplier 31 in field order; since equals compares
    // the same three fields, equal items always hash alike.
    int result = memberName.hashCode();
    result = 31 * result + memberType.hashCode();
    result = 31 * result + id.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ChildPubIdMemberItem(memberName=" + memberName + ", memberType=" + memberType + ", id=" + id + ")";
  }
}
