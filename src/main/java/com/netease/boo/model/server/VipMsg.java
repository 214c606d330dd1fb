/*
 * Models one VIP message moment as ten final fields filled by the constructor, whose @Json
 * annotations tie each parameter to a JSON key so VipMsgJsonAdapter can build instances. The
 * constructor hands six of the values to MomentBase and then throws on any null reference
 * argument, so a built VipMsg holds no null fields. The MomentBase accessors are overridden to
 * read from these fields. equals, hashCode, toString and copy all cover the same ten fields in
 * constructor order.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MomentBase;

/**
 * With generateAdapter set to true, Moshi uses the adapter class named after this type plus
 * JsonAdapter, which reads and writes the keys named on the constructor parameters.
 */
@JsonClass(generateAdapter = true)
public final class VipMsg extends MomentBase {

    public final String status;

    public final MomentType actionType;

    public final String cursor;

    public final String title;

    public final String content;

    public final UserForMoment user;

    public final ChildForMoment childInfo;

    public final String id;

    public final String bindingType;

    /**
     * The add_time value is the only primitive field, so it is never null and equals compares it
     * with != instead of areEqual.
     */
    public final long addTimeMicros;


    public VipMsg(@Json(name = "action_status") String status,
                   @Json(name = "action_type") MomentType actionType,
                   @Json(name = "add_time") long addTimeMicros,
                   @Json(name = "cursor") String cursor,
                   @Json(name = "title") String title,
                   @Json(name = "content") String content,
                   @Json(name = "from_user_info") UserForMoment user,
                   @Json(name = "child_info") ChildForMoment childInfo,
                   @Json(name = "unique_action_key") String id,
                   @Json(name = "binding_type") String bindingType) {

        // Java requires the super call first, so the null checks below run only after MomentBase
        // has already received status, actionType, addTimeMicros, cursor, user and id.
        super(status, actionType, addTimeMicros, cursor, user, id);

        // Each check throws at the first null argument it meets. addTimeMicros is a primitive and
        // needs no check.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(childInfo, "childInfo");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(bindingType, "bindingType");

        this.status = status;
        this.actionType = actionType;
        this.addTimeMicros = addTimeMicros;
        this.cursor = cursor;
        this.title = title;
        this.content = content;
        this.user = user;
        this.childInfo = childInfo;
        this.id = id;
        this.bindingType = bindingType;
    }

    @Override
    public MomentType getVisibility() {
        return actionType;
    }

    /**
     * Returns the stored add_time value as is, with no scaling or conversion.
     */
    @Override
    public long getTimestamp() {
        return addTimeMicros;
    }

    @Override
    public String getLocation() {
        return id;
    }

    @Override
    public String getContent() {
        return cursor;
    }

    @Override
    public UserForMoment getUser() {
        return user;
    }


    @Override
    public String getMomentId() {
        return this.status;
    }



    @Override
    public boolean equals(Object other) {
        // Checks identity first, then type, then compares fields in constructor order, returning
        // false at the first difference.
        if (this == other) {
            return true;
        } else if (!(other instanceof VipMsg)) {
            return false;
        } else {
            VipMsg msg = (VipMsg)other;
            // Intrinsics.areEqual is an equals that tolerates null. The enum at the next step is
            // compared by identity because each constant is a single instance.
            if (!Intrinsics.areEqual(this.status, msg.status)) {
                return false;
            } else if (this.actionType != msg.actionType) {
                return false;
            } else if (this.addTimeMicros != msg.addTimeMicros) {
                return false;
            } else if (!Intrinsics.areEqual(this.cursor, msg.cursor)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, msg.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.content, msg.content)) {
                return false;
            } else if (!Intrinsics.areEqual(this.user, msg.user)) {
                return false;
            } else if (!Intrinsics.areEqual(this.childInfo, msg.childInfo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.id, msg.id)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.bindingType, msg.bindingType);
            }
        }
    }



    @Override
    public int hashCode() {
        // Accumulates with a multiplier of 31 over the same ten fields that equals compares, so
        // two VipMsg objects that are equal pass identical inputs through these steps.
        int result = this.status.hashCode() * 31;
        result = (result + this.actionType.hashCode()) * 31;
        // Folds the 64-bit time into 32 bits by XOR of its halves. For 0x100000002, time >>> 32 is
        // 1, the XOR gives 0x100000003, and the int cast keeps 3.
        long time = this.addTimeMicros;
        // The folded time is added to the running result and multiplied by 31 before that result
        // is passed in with cursor.
        result = HashUtil.combineHash(this.cursor, (result + (int)(time ^ time >>> 32)) * 31, 31);
        result = HashUtil.combineHash(this.title, result, 31);
        result = HashUtil.combineHash(this.content, result, 31);
        result = (result + this.user.hashCode()) * 31;
        result = (result + this.childInfo.hashCode()) * 31;
        result = HashUtil.combineHash(this.id, result, 31);
        return result + this.bindingType.hashCode();
    }

    @Override
    public String toString() {
        // Prints all ten fields in constructor order; the enum appears as its constant name
        // because MomentType does not override toString.
        return "VipMsg(status=" + this.status + ", actionType=" + this.actionType + ", addTimeMicros=" + this.addTimeMicros + ", cursor=" + this.cursor + ", title=" + this.title + ", content=" + this.content + ", user=" + this.user + ", childInfo=" + this.childInfo + ", id=" + this.id + ", bindingType=" + this.bindingType + ')';
    }

    /**
     * Builds a new VipMsg instead of changing this one. No parameter has a default, so a caller
     * must pass every field again, including the ones it keeps unchanged.
     */
    public final VipMsg copy(@Json(name = "action_status") final String status,
                       @Json(name = "action_type") final MomentType actionType,
                       @Json(name = "add_time") final long addTimeMicros,
                       @Json(name = "cursor") final String cursor,
                       @Json(name = "title") final String title,
                       @Json(name = "content") final String content,
                       @Json(name = "from_user_info") final UserForMoment user,
                       @Json(name = "child_info") final ChildForMoment childInfo,
                       @Json(name = "unique_action_key") final String id,
                       @Json(name = "binding_type") final String bindingType) {
        // Applies the same null rules as the constructor, so a null argument fails before any new
        // object is allocated.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(childInfo, "childInfo");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(bindingType, "bindingType");
        return new VipMsg(status, actionType, addTimeMicros, cursor, title, content, user, childInfo, id, bindingType);
    }

}
