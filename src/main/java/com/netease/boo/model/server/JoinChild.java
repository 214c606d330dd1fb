/*
 * Holds one server action message with no extra payload: status, type, add time, child ids and
 * names, cursor, sender and unique action key, all required and stored in final fields. The
 * constructor hands six of them to MomentBase, and the overridden getters return the class's own
 * fields. equals, hashCode and toString cover all eight fields, and copy rebuilds the object from
 * a complete set of values. It matches GrowthMsg except for the growth_info field, and the two are
 * never equal to each other because equals checks for JoinChild.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import unnamed.MomentBase;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class JoinChild extends MomentBase {

    public final String status;
    public final MomentType actionType;
    public final long addTimeMicros;
    public final List<String> childIds;
    public final List<String> childNames;
    public final String cursor;
    public final UserForMoment user;
    public final String id;

    public JoinChild(
        @Json(name = "action_status") String status,
        @Json(name = "action_type") MomentType actionType,
        @Json(name = "add_time") long addTimeMicros,
        @Json(name = "child_ids") List<String> childIds,
        @Json(name = "child_names") List<String> childNames,
        @Json(name = "cursor") String cursor,
        @Json(name = "from_user_info") UserForMoment user,
        @Json(name = "unique_action_key") String id
    ) {
        // Java requires super to come first, so MomentBase receives these values before the checks
        // below; childIds and childNames are kept only here.
        super(status, actionType, addTimeMicros, cursor, user, id);
        // Seven object parameters are checked; addTimeMicros is a primitive long and cannot be
        // null.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        Intrinsics.checkNotNullParameter(childNames, "childNames");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(id, "id");
        this.status = status;
        this.actionType = actionType;
        this.addTimeMicros = addTimeMicros;
        this.childIds = childIds;
        this.childNames = childNames;
        this.cursor = cursor;
        this.user = user;
        this.id = id;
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
        return "JoinChild(status=" + status + ", actionType=" + actionType + ", addTimeMicros=" + addTimeMicros+ ", childIds=" + childIds+ ", childNames=" + childNames+ ", cursor=" + cursor+ ", user=" + user+ ", id=" + id+ ")";
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31, so swapping two field values changes the
        // hash; the three middle steps go through HashUtil.combineHash with 31.
        int result = status.hashCode() * 31;
        result = (actionType.hashCode() + result) * 31;
        // The long is folded to an int as high half XOR low half; for 2^32 + 5 that gives 1 XOR 5
        // = 4, which is added to the running value before the multiply.
        result = HashUtil.combineHash(childIds, (result + (int) (addTimeMicros ^ (addTimeMicros >>> 32))) * 31, 31);
        result = HashUtil.combineHash(childNames, result, 31);
        result = HashUtil.combineHash(cursor, result, 31);
        result = (user.hashCode() + result) * 31;
        // id is added last without a further multiply.
        return id.hashCode() + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof JoinChild)) return false;

        if (!Intrinsics.areEqual(status, ((JoinChild) other).status)) return false;
        // actionType is compared by reference, while the other object fields use
        // Intrinsics.areEqual.
        if (actionType != ((JoinChild) other).actionType) return false;
        if (addTimeMicros != ((JoinChild) other).addTimeMicros) return false;
        if (!Intrinsics.areEqual(childIds, ((JoinChild) other).childIds)) return false;
        if (!Intrinsics.areEqual(childNames, ((JoinChild) other).childNames)) return false;
        if (!Intrinsics.areEqual(cursor, ((JoinChild) other).cursor)) return false;
        if (!Intrinsics.areEqual(user, ((JoinChild) other).user)) return false;
        if (!Intrinsics.areEqual(id, ((JoinChild) other).id)) return false;

        return true;
    }

    /**
     * Every value must be given; the null checks here run before the constructor repeats them.
     */
    public final JoinChild copy(@Json(name = "action_status") String status, @Json(name = "action_type") MomentType actionType, @Json(name = "add_time") long addTimeMicros, @Json(name = "child_ids") List<String> childIds, @Json(name = "child_names") List<String> childNames, @Json(name = "cursor") String cursor, @Json(name = "from_user_info") UserForMoment user, @Json(name = "unique_action_key") String id) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        Intrinsics.checkNotNullParameter(childNames, "childNames");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(id, "id");
        return new JoinChild(status, actionType, addTimeMicros, childIds, childNames, cursor, user, id);
    }

}
