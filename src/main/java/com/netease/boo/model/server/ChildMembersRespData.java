/*
 * Holds the two member lists from a response: confirmed members under ok_members and unregistered
 * members under unreg_members. Neither list may be null, and equals, hashCode and toString are
 * built from both.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ChildMembersRespData {

    /**
     * Kept as the same list object that was passed in, not a copy.
     */
    public final List<ConfirmedMember> confirmedMembers;

    /**
     * Kept as passed, like confirmedMembers.
     */
    public final List<UnRegisterMember> unregisterMembers;

    /**
     * A null list in either argument throws before any field is set.
     */
    public ChildMembersRespData(@Json(name = "ok_members") List<ConfirmedMember> confirmedMembers, @Json(name = "unreg_members") List<UnRegisterMember> unregisterMembers) {
        Intrinsics.checkNotNullParameter(confirmedMembers, "confirmedMembers");
        Intrinsics.checkNotNullParameter(unregisterMembers, "unregisterMembers");
        this.confirmedMembers = confirmedMembers;
        this.unregisterMembers = unregisterMembers;
    }

    public final ChildMembersRespData copy(@Json(name = "ok_members") List<ConfirmedMember> confirmedMembers, @Json(name = "unreg_members") List<UnRegisterMember> unregisterMembers) {
        Intrinsics.checkNotNullParameter(confirmedMembers, "confirmedMembers");
        Intrinsics.checkNotNullParameter(unregisterMembers, "unregisterMembers");
        return new ChildMembersRespData(confirmedMembers, unregisterMembers);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChildMembersRespData)) {
            return false;
        }
        ChildMembersRespData childMembersRespData = (ChildMembersRespData) obj;
        // List equality compares elements in order, so the same members in a different order make
        // the objects unequal.
        if (!Intrinsics.areEqual(this.confirmedMembers, childMembersRespData.confirmedMembers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unregisterMembers, childMembersRespData.unregisterMembers)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The confirmedMembers hash times 31, plus the unregisterMembers hash. For example, hashes
        // of 2 and 5 give 2 * 31 + 5 = 67; larger values wrap around in int arithmetic.
        return this.unregisterMembers.hashCode() + (this.confirmedMembers.hashCode() * 31);
    }

    @Override
    public String toString() {
        // Each list is printed with its own toString between the field labels.
        return "ChildMembersRespData(confirmedMembers=" + this.confirmedMembers + ", unregisterMembers=" + this.unregisterMembers + ")";
    }
}
