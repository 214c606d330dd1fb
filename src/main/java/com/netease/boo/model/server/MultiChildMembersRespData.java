/*
 * Immutable response value for one child's members, split into confirmed, unregistered and
 * applying lists and mapped from the child_id, ok_members, unreg_members and apply_members JSON
 * keys. Every field is required: the constructor and copy both reject null with an exception that
 * names the parameter before any field is set. The companion adapter reports missing or null keys
 * before construction is reached. equals compares all four fields by value, and toString lists
 * them in declaration order.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MultiChildMembersRespData {
    public final String childId;
    public final List<ConfirmedMember> confirmedMembers;
    public final List<UnRegisterMember> unregisterMembers;
    public final List<ApplyMember> applyMembers;

    public MultiChildMembersRespData(@Json(name = "child_id") String childId, @Json(name = "ok_members") List<ConfirmedMember> confirmedMembers, @Json(name = "unreg_members") List<UnRegisterMember> unregisterMembers, @Json(name = "apply_members") List<ApplyMember> applyMembers) {
        // All four checks run before any assignment, so a null argument aborts construction before
        // any field is set.
        Intrinsics.checkNotNullParameter(childId, "childId");
        Intrinsics.checkNotNullParameter(confirmedMembers, "confirmedMembers");
        Intrinsics.checkNotNullParameter(unregisterMembers, "unregisterMembers");
        Intrinsics.checkNotNullParameter(applyMembers, "applyMembers");
        this.childId = childId;
        this.confirmedMembers = confirmedMembers;
        this.unregisterMembers = unregisterMembers;
        this.applyMembers = applyMembers;
    }

    /**
     * Takes every field explicitly, with no defaults, and builds through the constructor, so the
     * same null checks apply; the receiver's own fields are not read.
     */
    public final MultiChildMembersRespData copy(@Json(name = "child_id") String childId, @Json(name = "ok_members") List<ConfirmedMember> confirmedMembers, @Json(name = "unreg_members") List<UnRegisterMember> unregisterMembers, @Json(name = "apply_members") List<ApplyMember> applyMembers) {
        Intrinsics.checkNotNullParameter(childId, "childId");
        Intrinsics.checkNotNullParameter(confirmedMembers, "confirmedMembers");
        Intrinsics.checkNotNullParameter(unregisterMembers, "unregisterMembers");
        Intrinsics.checkNotNullParameter(applyMembers, "applyMembers");
        return new MultiChildMembersRespData(childId, confirmedMembers, unregisterMembers, applyMembers);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MultiChildMembersRespData)) {
            return false;
        }
        MultiChildMembersRespData that = (MultiChildMembersRespData) other;
        return Intrinsics.areEqual(this.childId, that.childId) &&
                Intrinsics.areEqual(this.confirmedMembers, that.confirmedMembers) &&
                Intrinsics.areEqual(this.unregisterMembers, that.unregisterMembers) &&
                Intrinsics.areEqual(this.applyMembers, that.applyMembers);
    }

    @Override
    public int hashCode() {
        // The childId hash is combined with the confirmed and unregistered lists through
        // HashUtil.combineHash with multiplier 31; the apply list's hash is then added last with
        // no further multiply.
        int hash = this.childId.hashCode() * 31;
        int withConfirmed = HashUtil.combineHash(this.confirmedMembers, hash, 31);
        int withUnregistered = HashUtil.combineHash(this.unregisterMembers, withConfirmed, 31);
        return this.applyMembers.hashCode() + withUnregistered;
    }

    @Override
    public String toString() {
        String str = this.childId;
        List<ConfirmedMember> list = this.confirmedMembers;
        List<UnRegisterMember> list2 = this.unregisterMembers;
        List<ApplyMember> list3 = this.applyMembers;
        return "MultiChildMembersRespData(childId=" + str + ", confirmedMembers=" + list + ", unregisterMembers=" + list2 + ", applyMembers=" + list3 + ")";
    }
}
