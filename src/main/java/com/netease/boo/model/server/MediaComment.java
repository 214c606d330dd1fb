/*
 * Holds one comment action in final fields: the six base values passed to MomentBase, plus child
 * ids and names, the comment text, its media list and an optional reply member name. The
 * constructor and copy reject null for every reference argument except replyMemberName, so
 * hashCode can call hashCode on the other reference fields directly. The MomentBase getters are
 * answered from this class's own fields, and equals and hashCode both cover all eleven fields. The
 * @Json names on the parameters are the keys that MediaCommentJsonAdapter reads and writes.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MomentBase;
import unnamed.StringAppender;
/**
 * generateAdapter = true marks the class for Moshi, which then uses the adapter class named
 * MediaCommentJsonAdapter rather than reflection.
 */
@JsonClass(generateAdapter = true)
public final class MediaComment extends MomentBase {
    public final String actionStatus;
    public final MomentType actionType;
    public final long addTimeMicros;
    public final String cursor;
    public final UserForMoment user;
    public final String id;
    public final List<String> childIds;
    public final List<String> childNames;
    public final String commentContent;
    public final List<MediaForMoment> media;
    public final String replyMemberName;

    public MediaComment(@Json(name = "action_status") final String status, @Json(name = "action_type") final MomentType actionType, @Json(name = "add_time") final long addTimeMicros, @Json(name = "cursor") final String cursor, @Json(name = "from_user_info") final UserForMoment user, @Json(name = "unique_action_key") final String id, @Json(name = "child_ids") final List<String> childIds, @Json(name = "child_names") final List<String> childNames, @Json(name = "comment_content") final String commentContent, @Json(name = "media") final List<MediaForMoment> media, @Json(name = "reply_member_name") final String replyMemberName) {
        super(status, actionType, addTimeMicros, cursor, user, id);
        // Each check throws on a null argument. replyMemberName is the only reference left
        // unchecked and may be null.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        Intrinsics.checkNotNullParameter(childNames, "childNames");
        Intrinsics.checkNotNullParameter(commentContent, "commentContent");
        Intrinsics.checkNotNullParameter(media, "media");
        this.actionStatus = status;
        this.actionType = actionType;
        this.addTimeMicros = addTimeMicros;
        this.cursor = cursor;
        this.user = user;
        this.id = id;
        this.childIds = childIds;
        this.childNames = childNames;
        this.commentContent = commentContent;
        this.media = media;
        this.replyMemberName = replyMemberName;
    }

    /**
     * The base-type getters map onto this class's fields: visibility is actionType, timestamp is
     * addTimeMicros, content is cursor, location is id and moment id is actionStatus.
     */
    @Override
    public MomentType getVisibility() {
        return this.actionType;
    }

    @Override
    public long getTimestamp() {
        return this.addTimeMicros;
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
        return this.actionStatus;
    }

    /**
     * Compares all eleven fields in declaration order and stops at the first difference.
     * actionType is compared by identity and the rest through Intrinsics.areEqual, which also
     * treats two null replyMemberName values as equal.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass instance can
        // pass.
        if (!(other instanceof MediaComment)) {
            return false;
        }
        final MediaComment mediaComment = (MediaComment) other;
        if (!Intrinsics.areEqual(this.actionStatus, mediaComment.actionStatus)) {
            return false;
        }
        if (this.actionType != mediaComment.actionType) {
            return false;
        }
        if (this.addTimeMicros != mediaComment.addTimeMicros) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cursor, mediaComment.cursor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, mediaComment.user)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, mediaComment.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.childIds, mediaComment.childIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.childNames, mediaComment.childNames)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commentContent, mediaComment.commentContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.media, mediaComment.media)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyMemberName, mediaComment.replyMemberName)) {
            return false;
        }
        return true;
    }

    @Override
    public UserForMoment getUser() {
        return this.user;
    }

    /**
     * Folds the same eleven fields that equals compares, using the multiplier 31, partly through
     * HashUtil.combineHash. Direct hashCode calls on actionStatus, actionType and user depend on
     * the constructor's null checks.
     */
    @Override
    public int hashCode() {
        int result = this.actionStatus.hashCode() * 31;
        result = (this.actionType.hashCode() + result) * 31;
        long addTime = this.addTimeMicros;
        // The long becomes an int by xoring its high and low halves. For example, 4294967298 (2^32
        // + 2) has high half 1 and low half 2, giving 1 ^ 2 = 3.
        result = HashUtil.combineHash(this.cursor, (result + (int) (addTime ^ addTime >>> 32)) * 31, 31);
        result = (this.user.hashCode() + result) * 31;
        result = HashUtil.combineHash(this.id, result, 31);
        result = HashUtil.combineHash(this.childIds, result, 31);
        result = HashUtil.combineHash(this.childNames, result, 31);
        result = HashUtil.combineHash(this.commentContent, result, 31);
        result = HashUtil.combineHash(this.media, result, 31);
        final String replyMemberName = this.replyMemberName;
        // A null replyMemberName adds 0, and this last term is not multiplied by 31.
        return result + ((replyMemberName == null) ? 0 : replyMemberName.hashCode());
    }

    /**
     * Prints every field as name=value in declaration order. actionStatus is labelled status,
     * matching the constructor parameter name.
     */
    @Override
    public String toString() {
        final String actionStatus = this.actionStatus;
        final MomentType actionType = this.actionType;
        final long addTimeMicros = this.addTimeMicros;
        final String cursor = this.cursor;
        final UserForMoment user = this.user;
        final String id = this.id;
        final List<String> childIds = this.childIds;
        final List<String> childNames = this.childNames;
        final String commentContent = this.commentContent;
        final List<MediaForMoment> media = this.media;
        final String replyMemberName = this.replyMemberName;
        return new StringBuilder().append("MediaComment(status=").append(actionStatus).append(", actionType=").append(actionType).append(", addTimeMicros=").append(addTimeMicros).append(", cursor=").append(cursor).append(", user=").append(user).append(", id=").append(id).append(", childIds=").append(childIds).append(", childNames=").append(childNames).append(", commentContent=").append(commentContent).append(", media=").append(media).append(", replyMemberName=").append(replyMemberName).append(")").toString();
    }

    /**
     * Builds a new instance from all eleven arguments; Java callers must pass every value. The
     * same null checks as the constructor apply, leaving only replyMemberName optional.
     */
    public final MediaComment copy(@Json(name = "action_status") final String status, @Json(name = "action_type") final MomentType actionType, @Json(name = "add_time") final long addTimeMicros, @Json(name = "cursor") final String cursor, @Json(name = "from_user_info") final UserForMoment user, @Json(name = "unique_action_key") final String id, @Json(name = "child_ids") final List<String> childIds, @Json(name = "child_names") final List<String> childNames, @Json(name = "comment_content") final String commentContent, @Json(name = "media") final List<MediaForMoment> media, @Json(name = "reply_member_name") final String replyMemberName) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(childIds, "childIds");
        Intrinsics.checkNotNullParameter(childNames, "childNames");
        Intrinsics.checkNotNullParameter(commentContent, "commentContent");
        Intrinsics.checkNotNullParameter(media, "media");
        return new MediaComment(status, actionType, addTimeMicros, cursor, user, id, childIds, childNames, commentContent, media, replyMemberName);
    }
}
