/*
 * Immutable moment record for one registration-success action, read from the action_status,
 * action_type, add_time, cursor, content, from_user_info, h5_info and unique_action_key keys. It
 * extends MomentBase, passing six of its eight values to the base constructor, and answers the
 * base getters straight from its own fields. Every reference field is required non-null in both
 * the constructor and copy. equals, hashCode and toString cover all eight fields.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MomentBase;

@JsonClass(generateAdapter = true)
public final class RegisterSuccess extends MomentBase {
    public final String status;
    public final MomentType actionType;
    /**
     * equals compares it with ==, and hashCode folds it as (int)(time ^ time >>> 32), the same
     * mixing Long.hashCode uses.
     */
    public final long addTime;
    public final String cursor;
    public final String content;
    public final UserForMoment user;
    public final H5Info h5Info;
    public final String id;

    public RegisterSuccess(@Json(name = "action_status") String status, @Json(name = "action_type") MomentType actionType, @Json(name = "add_time") long addTime, @Json(name = "cursor") String cursor, @Json(name = "content") String content, @Json(name = "from_user_info") UserForMoment user, @Json(name = "h5_info") H5Info h5Info, @Json(name = "unique_action_key") String id) {
        // the trailing null fills the base constructor's marker parameter
        super(status, actionType, addTime, cursor, user, id);
        // The base constructor has already run by now, so it receives these values before any null
        // is rejected here.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(h5Info, "h5Info");
        Intrinsics.checkNotNullParameter(id, "id");
        this.status = status;
        this.actionType = actionType;
        this.addTime = addTime;
        this.cursor = cursor;
        this.content = content;
        this.user = user;
        this.h5Info = h5Info;
        this.id = id;
    }

    @Override
    public MomentType getVisibility() {
        // Each override in this class returns one stored field unchanged, without copying or
        // computing, so callers that see only the MomentBase view read straight from this record.
        return this.actionType;
    }

    @Override
    public long getTimestamp() {
        return this.addTime;
    }

    @Override
    public String getContent() {
        return this.cursor;
    }

    @Override
    public String getLocation() {
        return this.id;
    }

    @Override
    public String getMomentId() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegisterSuccess)) {
            return false;
        }
        RegisterSuccess that = (RegisterSuccess) other;
        // actionType is compared with == rather than areEqual, so two records match only when they
        // hold the same MomentType object.
        return Intrinsics.areEqual(this.status, that.status) &&
                this.actionType == that.actionType &&
                this.addTime == that.addTime &&
                Intrinsics.areEqual(this.cursor, that.cursor) &&
                Intrinsics.areEqual(this.content, that.content) &&
                Intrinsics.areEqual(this.user, that.user) &&
                Intrinsics.areEqual(this.h5Info, that.h5Info) &&
                Intrinsics.areEqual(this.id, that.id);
    }

    @Override
    public UserForMoment getUser() {
        return this.user;
    }

    @Override
    public int hashCode() {
        int hash = this.status.hashCode() * 31;
        int withType = (this.actionType.hashCode() + hash) * 31;
        long time = this.addTime;
        // The long is folded to an int by XORing its high and low halves; for example addTime
        // 0x100000001 gives 1 ^ 1 = 0. cursor and content are then mixed in through
        // HashUtil.combineHash with multiplier 31.
        int withCursor = HashUtil.combineHash(this.cursor, (withType + (int) (time ^ time >>> 32)) * 31, 31);
        int withContent = HashUtil.combineHash(this.content, withCursor, 31);
        int withUser = (this.user.hashCode() + withContent) * 31;
        int withH5Info = (this.h5Info.hashCode() + withUser) * 31;
        return this.id.hashCode() + withH5Info;
    }

    @Override
    public String toString() {
        String str = this.status;
        MomentType momentType = this.actionType;
        long time = this.addTime;
        String str2 = this.cursor;
        String str3 = this.content;
        UserForMoment userForMoment = this.user;
        H5Info h5Info = this.h5Info;
        String str4 = this.id;
        return "RegisterSuccess(status=" + str + ", actionType=" + momentType + ", addTimeMicros=" + time + ", cursor=" + str2 + ", content=" + str3 + ", user=" + userForMoment + ", h5Info=" + h5Info + ", id=" + str4 + ")";
    }

    /**
     * Checks every value before calling the constructor, so a null is rejected before the
     * MomentBase constructor ever receives it.
     */
    public final RegisterSuccess copy(@Json(name = "action_status") String status, @Json(name = "action_type") MomentType actionType, @Json(name = "add_time") long addTime, @Json(name = "cursor") String cursor, @Json(name = "content") String content, @Json(name = "from_user_info") UserForMoment user, @Json(name = "h5_info") H5Info h5Info, @Json(name = "unique_action_key") String id) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(h5Info, "h5Info");
        Intrinsics.checkNotNullParameter(id, "id");
        return new RegisterSuccess(status, actionType, addTime, cursor, content, user, h5Info, id);
    }
}
