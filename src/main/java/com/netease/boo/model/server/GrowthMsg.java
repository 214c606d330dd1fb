/*
 * Holds one server message that carries growth_info alongside the common action fields: status,
 * type, add time, child ids and names, cursor, sender and unique action key. It is an immutable
 * value built from JSON by GrowthMsgJsonAdapter. The constructor passes six of the values to
 * MomentBase and keeps all nine in its own final fields, which the overridden getters read.
 * equals, hashCode and toString cover all nine fields, and copy builds a fresh instance from a
 * full set of replacement values.
 */
package com.netease.boo.model.server;

import com.netease.boo.model.Growth;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import unnamed.MomentBase;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class GrowthMsg extends MomentBase {

    public final String status;
    public final MomentType actionType;
    public final long addTimeMicros;
    /**
     * Both lists must be non-null but may be empty; the constructor stores the passed list
     * references without copying them.
     */
    public final List<String> childIds;
    public final List<String> childNames;
    public final String cursor;
    public final UserForMoment user;
    public final String id;
    public final Growth growth;

    public GrowthMsg(
        @Json(name = "action_status") String status,
        @Json(name = "action_type") MomentType actionType,
        @Json(name = "add_time") long addTimeMicros,
        @Json(name = "child_ids") List<String> childIds,
        @Json(name = "child_names") List<String> childNames,
        @Json(name = "cursor") String cursor,
        @Json(name = "from_user_info") UserForMoment user,
        @Json(name = "unique_action_key") String id,
        @Json(name = "growth_info") Growth growth
    ) {
        // Java requires the super call first, so MomentBase receives these values before the null
        // checks below run; childIds, childNames and growth are not passed up and are held only in
        // this class.
        super(status, actionType, addTimeMicros, cursor, user, id);
        // Each check throws with the parameter name when a value is null; addTimeMicros is a
        // primitive long and needs no check.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        Intrinsics.checkNotNullParameter(childNames, "childNames");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(growth, "growth");
        this.status = status;
        this.actionType = actionType;
        this.addTimeMicros = addTimeMicros;
        this.childIds = childIds;
        this.childNames = childNames;
        this.cursor = cursor;
        this.user = user;
        this.id = id;
        this.growth = growth;
    }

    @Override
    public String getMomentId() {
        return status;
    }

    @Override
    public UserForMoment getUser() {
        return user;
    }

    @Override
    public MomentType getVisibility() {
        return actionType;
    }

    @Override
    public long getTimestamp() {
        return addTimeMicros;
    }

    @Override
    public String getContent() {
        return cursor;
    }

    @Override
    public String getLocation() {
        return id;
    }

    @Override
    public String toString() {
        return "GrowthMsg(status=" + status + ", actionType=" + actionType + ", addTimeMicros=" + addTimeMicros+ ", childIds=" + childIds+ ", childNames=" + childNames+ ", cursor=" + cursor+ ", user=" + user+ ", id=" + id+ ", growth=" + growth+ ")";
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, and the running value is multiplied by 31
        // between steps so that field order affects the result; HashUtil.combineHash receives the
        // running value and 31 for the list, cursor and id steps.
        int result = status.hashCode() * 31;
        result = (actionType.hashCode() + result) * 31;
        // The long is reduced to an int by XORing its high and low halves: for 4294967301 (2^32 +
        // 5), the high half 1 XOR the low half 5 gives 4, which is added to the running value
        // before the multiply.
        result = HashUtil.combineHash(childIds, (result + (int) (addTimeMicros ^ (addTimeMicros >>> 32))) * 31, 31);
        result = HashUtil.combineHash(childNames, result, 31);
        result = HashUtil.combineHash(cursor, result, 31);
        result = (user.hashCode() + result) * 31;
        result = HashUtil.combineHash(id, result, 31);
        // growth is added last without a further multiply, and this sum is the returned hash.
        return growth.hashCode() + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GrowthMsg)) return false;

        if (!Intrinsics.areEqual(status, ((GrowthMsg) other).status)) return false;
        // actionType is compared by reference, while the other object fields go through
        // Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals.
        if (actionType != ((GrowthMsg) other).actionType) return false;
        if (addTimeMicros != ((GrowthMsg) other).addTimeMicros) return false;
        if (!Intrinsics.areEqual(childIds, ((GrowthMsg) other).childIds)) return false;
        if (!Intrinsics.areEqual(childNames, ((GrowthMsg) other).childNames)) return false;
        if (!Intrinsics.areEqual(cursor, ((GrowthMsg) other).cursor)) return false;
        if (!Intrinsics.areEqual(user, ((GrowthMsg) other).user)) return false;
        if (!Intrinsics.areEqual(id, ((GrowthMsg) other).id)) return false;
        if (!Intrinsics.areEqual(growth, ((GrowthMsg) other).growth)) return false;

        return true;
    }

    /**
     * Every field must be supplied, with no defaults; copy checks the non-null arguments itself,
     * and the constructor then checks them again.
     */
    public final GrowthMsg copy(@Json(name = "action_status") String status, @Json(name = "action_type") MomentType actionType, @Json(name = "add_time") long addTimeMicros, @Json(name = "child_ids") List<String> childIds, @Json(name = "child_names") List<String> childNames, @Json(name = "cursor") String cursor, @Json(name = "from_user_info") UserForMoment user, @Json(name = "unique_action_key") String id, @Json(name = "growth_info") Growth growth) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        Intrinsics.checkNotNullParameter(childNames, "childNames");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(growth, "growth");
        return new GrowthMsg(status, actionType, addTimeMicros, childIds, childNames, cursor, user, id, growth);
    }

}
