/*
 * Holds a member record as received from the server. It converts that record into the app's
 * `Member` model with `RegisterStatus.UNREGISTER`. Value semantics come from `equals` and
 * `hashCode`, which both use the same seven fields. `toString` prints every field. The `@Json`
 * names on the constructor tie each parameter to its JSON key for Moshi's generated adapter.
 */
package com.netease.boo.model.server;

import com.netease.boo.model.Member;
import com.netease.boo.model.RegisterStatus;
import com.netease.boo.model.Relation;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MemberRole;
import unnamed.StringBuilderUtil;
import unnamed.StringConcatenator;
import kotlin.collections.CollectionsKt;

@JsonClass(generateAdapter = true)
public final class UnRegisterMember {
  public final String memberId;

  public final String memberName;

  public final String memberType;

  public final String mobile;

  /**
   * Holds whatever list reference the constructor received. `toMember` hands on a copy of it.
   */
  public final List<MemberRole> permissions;

  /**
   * May be null; `toMember` turns null into an empty string.
   */
  public final String showTime;

  /**
   * May be null, and `toMember` does not carry it into `Member`.
   */
  public final Long inviteTimestamp;

  /**
   * Rejects null for the first five parameters; `showTime` and `inviteTimestamp` may be null.
   */
  public UnRegisterMember(
      @Json(name = "member_id") String memberId,
      @Json(name = "member_name") String memberName,
      @Json(name = "member_type") String memberType,
      @Json(name = "mobile") String mobile,
      @Json(name = "permissions") List<? extends MemberRole> permissions,
      @Json(name = "show_time") String showTime,
      @Json(name = "invite_timestamp") Long inviteTimestamp
  ) {
    Intrinsics.checkNotNullParameter(memberId, "memberId");
    Intrinsics.checkNotNullParameter(memberName, "memberName");
    Intrinsics.checkNotNullParameter(memberType, "memberType");
    Intrinsics.checkNotNullParameter(mobile, "mobile");
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    this.memberId = memberId;
    this.memberName = memberName;
    this.memberType = memberType;
    this.mobile = mobile;
    // The cast only widens the element type's view, and the stored reference is the caller's own
    // list.
    this.permissions = (List<MemberRole>) permissions;
    this.showTime = showTime;
    this.inviteTimestamp = inviteTimestamp;
  }

  /**
   * Maps `memberType` onto a `Relation` by comparing it with each constant's `getValue()`. It
   * copies `permissions`, replaces a null `showTime` with "", and fixes the registration status as
   * `UNREGISTER`.
   */
  public final Member toMember() {
    String str = this.memberId;
    String str2 = this.mobile;
    String str3 = this.memberName;
    String str4 = this.memberType;
    Relation unknownRelation = Relation.OTHER;
    // First relation whose value matches the member type; OTHER when none does.
    Relation match = null;
    // Constants are tried in declaration order, and the comparison is exact and case-sensitive. A
    // `memberType` that matches no value falls through to `OTHER`.
    for (Relation candidate : Relation.values()) {
      if (Intrinsics.areEqual(candidate.getValue(), str4)) {
        match = candidate;
        break;
      }
    }
    Relation memberRelation = match == null ? unknownRelation : match;
    RegisterStatus registerStatus = RegisterStatus.UNREGISTER;
    // `toList` returns a new list, so later changes to the source list do not reach the `Member`.
    List<MemberRole> permissionList = CollectionsKt.toList(this.permissions);
    String str5 = this.showTime;
    if (str5 == null) {
      str5 = "";
    }
    // The first, second and sixth arguments are fixed literals, and `inviteTimestamp` is dropped.
    return new Member(null, "", str, memberRelation, str3, "", str2, registerStatus, permissionList, str5);
  }

  /**
   * Builds a new instance from the given arguments, with the same null checks as the constructor.
   * No field is taken from this object.
   */
  public final UnRegisterMember copy(
      @Json(name = "member_id") String memberId,
      @Json(name = "member_name") String memberName,
      @Json(name = "member_type") String memberType,
      @Json(name = "mobile") String mobile,
      @Json(name = "permissions") List<? extends MemberRole> permissions,
      @Json(name = "show_time") String showTime,
      @Json(name = "invite_timestamp") Long inviteTimestamp
  ) {
    Intrinsics.checkNotNullParameter(memberId, "memberId");
    Intrinsics.checkNotNullParameter(memberName, "memberName");
    Intrinsics.checkNotNullParameter(memberType, "memberType");
    Intrinsics.checkNotNullParameter(mobile, "mobile");
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    return new UnRegisterMember(memberId, memberName, memberType, mobile, permissions, showTime, inviteTimestamp);
  }

  /**
   * Compares all seven fields in declaration order. `areEqual` treats two nulls as equal, and the
   * lists compare element by element with order mattering.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof UnRegisterMember)) {
      return false;
    }
    UnRegisterMember unRegisterMember = (UnRegisterMember) obj;
    if (!Intrinsics.areEqual(this.memberId, unRegisterMember.memberId)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.memberName, unRegisterMember.memberName)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.memberType, unRegisterMember.memberType)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.mobile, unRegisterMember.mobile)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.permissions, unRegisterMember.permissions)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.showTime, unRegisterMember.showTime)) {
      return false;
    }
    return Intrinsics.areEqual(this.inviteTimestamp, unRegisterMember.inviteTimestamp);
  }

  @Override
  public int hashCode() {
    // Calling `hashCode()` directly is fine because the constructor guarantees `memberId` is
    // non-null. The running value is multiplied by 31 before each later field is folded in.
    int objectHash31Multiply = this.memberId.hashCode() * 31;
    int objectHash31Multiply2 = HashUtil.combineHash(this.memberName, objectHash31Multiply, 31);
    int objectHash31Multiply3 = HashUtil.combineHash(this.memberType, objectHash31Multiply2, 31);
    int objectHash31Multiply4 = HashUtil.combineHash(this.mobile, objectHash31Multiply3, 31);
    int objectListDoubleHashWithOrder31MultiplyAdd = HashUtil.combineHash(this.permissions, objectHash31Multiply4, 31);
    String str = this.showTime;
    // The nullable fields add 0 when null, so this agrees with `equals`, which treats two nulls as
    // equal.
    int hashCode = ((objectListDoubleHashWithOrder31MultiplyAdd + (str != null ? str.hashCode() : 0)) * 31);
    Long l = this.inviteTimestamp;
    return hashCode + (l != null ? l.hashCode() : 0);
  }

  @Override
  public String toString() {
    String str = this.memberId;
    String str2 = this.memberName;
    String str3 = this.memberType;
    String str4 = this.mobile;
    List<MemberRole> list = this.permissions;
    String str5 = this.showTime;
    Long l = this.inviteTimestamp;
    StringBuilder concatenate = StringConcatenator.concatenate("UnRegisterMember(memberId=", str, ", memberName=", str2, ", memberType=");
    StringBuilderUtil.appendParts(concatenate, str3, ", mobile=", str4, ", permissions=");
    // `StringBuilder.append` prints a null list, `showTime` or timestamp as the text "null".
    concatenate.append(list).append(", showTime=").append(str5).append(", inviteTimestamp=").append(l).append(")");
    return concatenate.toString();
  }
}
