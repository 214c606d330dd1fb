/*
 * Holds one member entry, made of an id, name, type, mobile number and a list of MemberRole
 * permissions, as an immutable value whose constructor parameters carry the JSON key names used by
 * its adapter. The constructor and copy reject a null in any of the five arguments, and equals,
 * hashCode and toString are each built from all five fields.
 */
package com.netease.boo.model.server;

import unnamed.StringBuilderUtil;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MemberRole;
import unnamed.StringConcatenator;

@JsonClass(generateAdapter = true)
public final class ApplyMember {

    public final String memberId;

    public final String memberName;

    public final String memberType;
    public final String mobile;
    /**
     * Holds the same list object passed in, so changes the caller later makes to that list show
     * through here and in equals and hashCode.
     */
    public final List<MemberRole> permissions;

    public ApplyMember(@Json(name = "member_id") String memberId, @Json(name = "member_name") String memberName, @Json(name = "member_type") String memberType, @Json(name = "mobile") String mobile, @Json(name = "permissions") List<? extends MemberRole> permissions) {
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        Intrinsics.checkNotNullParameter(memberName, "memberName");
        Intrinsics.checkNotNullParameter(memberType, "memberType");
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.memberId = memberId;
        this.memberName = memberName;
        this.memberType = memberType;
        this.mobile = mobile;
        // The cast only narrows the static type from List<? extends MemberRole>; no elements are
        // copied or checked.
        this.permissions = (List<MemberRole>) permissions;
    }

    /**
     * Every field must be passed explicitly, and the same null checks as the constructor run
     * before a new instance is built.
     */
    public final ApplyMember copy(@Json(name = "member_id") String memberId, @Json(name = "member_name") String memberName, @Json(name = "member_type") String memberType, @Json(name = "mobile") String mobile, @Json(name = "permissions") List<? extends MemberRole> permissions) {
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        Intrinsics.checkNotNullParameter(memberName, "memberName");
        Intrinsics.checkNotNullParameter(memberType, "memberType");
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        return new ApplyMember(memberId, memberName, memberType, mobile, permissions);
    }

    @Override
    public boolean equals(Object obj) {
        // Fields are compared in declaration order with null-safe equals, and the method returns
        // false on the first one that differs; the permissions comparison uses the list's own
        // equals.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplyMember)) {
            return false;
        }
        ApplyMember applyMember = (ApplyMember) obj;
        if (!Intrinsics.areEqual(this.memberId, applyMember.memberId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.memberName, applyMember.memberName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.memberType, applyMember.memberType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mobile, applyMember.mobile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permissions, applyMember.permissions)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The memberId hash times 31 is the seed; memberName, memberType and mobile are then
        // folded in through HashUtil.combineHash, passing 31 each time, and the permissions hash
        // is added last, so every field that equals compares also feeds the hash.
        int hashCode = this.memberId.hashCode() * 31;
        return this.permissions.hashCode() + HashUtil.combineHash(this.mobile, HashUtil.combineHash(this.memberType, HashUtil.combineHash(this.memberName, hashCode, 31), 31), 31);
    }

    @Override
    public String toString() {
        // The text is built in three stages with labels and values in field order, and the
        // permissions list and closing parenthesis are appended at the end.
        StringBuilder builder = StringConcatenator.concatenate("ApplyMember(memberId=", this.memberId, ", memberName=", this.memberName, ", memberType=");
        StringBuilderUtil.appendParts(builder, this.memberType, ", mobile=", this.mobile, ", permissions=");
        return builder.append(this.permissions).append(")").toString();
    }
}
