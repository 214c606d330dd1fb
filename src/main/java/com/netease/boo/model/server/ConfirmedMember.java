/*
 * Holds one confirmed member as sent by the server, maps each constructor parameter to its JSON
 * key, and converts it into the app's Member model. Serialization goes through
 * ConfirmedMemberJsonAdapter, which enforces the non-null fields. toMember resolves the status and
 * member-type strings against the RegisterStatus and Relation enums, with different rules for an
 * unknown value of each. copy, equals, hashCode and toString all cover the same ten fields.
 */
package com.netease.boo.model.server;

import com.netease.boo.model.Member;
import com.netease.boo.model.RegisterStatus;
import com.netease.boo.model.Relation;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MemberRole;
import kotlin.collections.CollectionsKt;

/**
 * With generateAdapter set, Moshi looks for the matching ConfirmedMemberJsonAdapter class instead
 * of building a reflective adapter.
 */
@JsonClass(generateAdapter = true)
public final class ConfirmedMember {

    public final String userId;

    public final String memberId;

    /**
     * avatar may be null. It is one of only two fields that hashCode, copy and the adapter treat
     * as optional.
     */
    public final String avatar;

    public final String mobile;

    public final String memberType;

    public final String memberName;

    public final String nickname;

    /**
     * Stored as the list instance passed to the constructor, not a copy of it.
     */
    public final List<MemberRole> permissions;

    /**
     * showTime may be null. toMember turns null into an empty string.
     */
    public final String showTime;

    /**
     * This raw string must equal some RegisterStatus value, or toMember yields null.
     */
    public final String status;

    /**
     * The constructor does no null checks itself. The adapter and copy enforce which fields are
     * required.
     */
    @SuppressWarnings("unchecked")
    public ConfirmedMember(@Json(name = "uid") String userId,
                           @Json(name = "id") String memberId,
                           @Json(name = "avatar") String avatar,
                           @Json(name = "mobile") String mobile,
                           @Json(name = "member_type") String memberType,
                           @Json(name = "member_name") String memberName,
                           @Json(name = "member_nickname") String nickname,
                           @Json(name = "permissions") List<? extends MemberRole> permissions,
                           @Json(name = "show_time") String showTime,
                           @Json(name = "status") String status) {
        this.userId = userId;
        this.memberId = memberId;
        this.avatar = avatar;
        this.mobile = mobile;
        this.memberType = memberType;
        this.memberName = memberName;
        this.nickname = nickname;
        // The unchecked cast only narrows the wildcard type. The same list object is stored.
        this.permissions = (List<MemberRole>) permissions;
        this.showTime = showTime;
        this.status = status;
    }

    /**
     * Returns null when status matches no RegisterStatus value. An unknown memberType does not
     * cause a null; it maps to OTHER.
     */
    public final Member toMember() {
        RegisterStatus thisStatus = null;
        // This is a linear scan over all enum values, comparing each value string with equals. The
        // first match wins, and a null status matches nothing.
        for (RegisterStatus candidate : RegisterStatus.values()) {
            if (Intrinsics.areEqual(candidate.getValue(), this.status)) {
                thisStatus = candidate;
                break;
            }
        }
        // For example, a status string that appears in no RegisterStatus value ends here, and the
        // caller gets null instead of a Member.
        if (thisStatus == null) {
            return null;
        }
        // Unknown member types fall back to OTHER.
        Relation matchedRelation = null;
        for (Relation candidate : Relation.values()) {
            if (Intrinsics.areEqual(candidate.getValue(), this.memberType)) {
                matchedRelation = candidate;
                break;
            }
        }
        Relation relation = matchedRelation == null ? Relation.OTHER : matchedRelation;
        // Member receives the list produced by toList, not the permissions field object itself.
        List permissionList = CollectionsKt.toList(this.permissions);
        String showTime = this.showTime != null ? this.showTime : "";
        // The argument order here differs from this class's field order: avatar comes first,
        // userId before memberId, and mobile after nickname. Keep that in mind when Member's
        // parameters change.
        return new Member(this.avatar, this.userId, this.memberId, relation, this.memberName, this.nickname,
                          this.mobile, thisStatus, permissionList, showTime);
    }

    /**
     * Unlike the constructor, copy rejects null for every parameter except avatar and showTime.
     */
    public final ConfirmedMember copy(@Json(
                                              name = "uid")
                                      String userId,
                                      @Json(
                                              name = "id")
                                      String memberId,
                                      @Json(
                                              name = "avatar")
                                      String avatar,
                                      @Json(
                                              name = "mobile")
                                      String mobile,
                                      @Json(
                                              name = "member_type")
                                      String memberType,
                                      @Json(
                                              name = "member_name")
                                      String memberName,
                                      @Json(
                                              name = "member_nickname")
                                      String nickname,
                                      @Json(
                                              name = "permissions")
                                      List<? extends MemberRole> permissions,
                                      @Json(
                                              name = "show_time")
                                      String showTime,
                                      @Json(
                                              name = "status")
                                      String status) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(memberId, "memberId");
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        Intrinsics.checkNotNullParameter(memberType, "memberType");
        Intrinsics.checkNotNullParameter(memberName, "memberName");
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(status, "status");
        return new ConfirmedMember(userId, memberId, avatar, mobile, memberType, memberName, nickname, permissions,
                                   showTime,
                                   status);
    }

    @Override
    public String toString() {
        return "ConfirmedMember(userId=" + this.userId + ", memberId=" + this.memberId + ", avatar=" + this.avatar + ", mobile=" + this.mobile + ", memberType=" +
                this.memberType + ", memberName=" + this.memberName + ", nickname=" + this.nickname + ", permissions=" + this.permissions + ", showTime=" +
                this.showTime + ", status=" + this.status + ")";
    }

    @Override
    public int hashCode() {
        // The hash combines the fields with multiplier 31 in declaration order, which matches the
        // fields compared in equals. Only avatar and showTime are null-guarded and contribute 0
        // when null; the other fields would throw if they were null.
        int result = this.userId.hashCode();
        result = result * 31 + this.memberId.hashCode();
        result = result * 31 + (this.avatar != null ? this.avatar.hashCode() : 0);
        result = result * 31 + this.mobile.hashCode();
        result = result * 31 + this.memberType.hashCode();
        result = result * 31 + this.memberName.hashCode();
        result = result * 31 + this.nickname.hashCode();
        result = result * 31 + this.permissions.hashCode();
        result = result * 31 + (this.showTime != null ? this.showTime.hashCode() : 0);
        result = result * 31 + this.status.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the fields in declaration order and returns false at the first one that
        // differs. Each comparison is null-safe through Intrinsics.areEqual.
        if (this == other) {
            return true;
        } else if (!(other instanceof ConfirmedMember)) {
            return false;
        } else {
            ConfirmedMember member = (ConfirmedMember) other;
            if (!Intrinsics.areEqual(this.userId, member.userId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.memberId, member.memberId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.avatar, member.avatar)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mobile, member.mobile)) {
                return false;
            } else if (!Intrinsics.areEqual(this.memberType, member.memberType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.memberName, member.memberName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.nickname, member.nickname)) {
                return false;
            } else if (!Intrinsics.areEqual(this.permissions, member.permissions)) {
                return false;
            } else if (!Intrinsics.areEqual(this.showTime, member.showTime)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.status, member.status);
            }
        }
    }
}
