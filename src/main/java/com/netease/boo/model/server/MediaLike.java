/*
 * Holds one media-like entry as an immutable value with ten properties, passing six of them to
 * MomentBase and keeping its own final copies of all ten. Moshi reads and writes it through a
 * generated adapter, mapping each constructor parameter to the JSON key in its @Json annotation.
 * The constructor and copy reject null for every reference property, and equals and hashCode use
 * the same ten fields, so equal objects hash alike.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MomentBase;

/**
 * generateAdapter = true makes Moshi use the generated MediaLikeJsonAdapter instead of reflecting
 * over the fields.
 */
@JsonClass(generateAdapter = true)
public final class MediaLike extends MomentBase {
  public final String status;
  public final MomentType actionType;
  public final long addTimeMicros;
  public final List<String> childIds;
  public final List<String> childNames;
  public final String cursor;
  public final UserForMoment user;
  public final List<MediaForMoment> media;
  public final int mediaLikeCount;
  public final String id;

  public MediaLike(@Json(name = "action_status") String status, @Json(name = "action_type") MomentType actionType,
                   @Json(name = "add_time") long addTimeMicros,
                   @Json(name = "child_ids") List<String> childIds,
                   @Json(name = "child_names") List<String> childNames,
                   @Json(name = "cursor") String cursor, @Json(name = "from_user_info") UserForMoment user,
                   @Json(name = "media") List<MediaForMoment> media,
                   @Json(name = "media_like_num") int mediaLikeCount,
                   @Json(name = "unique_action_key") String id) {
    // Java requires the super call first, so MomentBase receives the values before the null checks
    // below run.
    super(status, actionType, addTimeMicros, cursor, user, id);
    // Each check throws when its argument is null; the primitives addTimeMicros and mediaLikeCount
    // need none.
    Intrinsics.checkNotNullParameter(status, "status");
    Intrinsics.checkNotNullParameter(actionType, "actionType");
    Intrinsics.checkNotNullParameter(childIds, "childIds");
    Intrinsics.checkNotNullParameter(childNames, "childNames");
    Intrinsics.checkNotNullParameter(cursor, "cursor");
    Intrinsics.checkNotNullParameter(user, "user");
    Intrinsics.checkNotNullParameter(media, "media");
    Intrinsics.checkNotNullParameter(id, "id");
    this.status = status;
    this.actionType = actionType;
    this.addTimeMicros = addTimeMicros;
    this.childIds = childIds;
    this.childNames = childNames;
    this.cursor = cursor;
    this.user = user;
    this.media = media;
    this.mediaLikeCount = mediaLikeCount;
    this.id = id;
  }

  /**
   * The MomentBase getters map onto fields here: the moment id is status, visibility is
   * actionType, content is cursor and location is id.
   */
  @Override
  public String getMomentId() {
    return this.status;
  }

  @Override
  public UserForMoment getUser() {
    return this.user;
  }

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
  public String toString() {
    return "MediaLike(status=" + this.status + ", actionType=" + this.actionType + ", addTimeMicros=" + this.addTimeMicros +
        ", childIds=" + this.childIds + ", childNames=" + this.childNames + ", cursor=" + this.cursor + ", user=" + this.user +
        ", media=" + this.media + ", mediaLikeCount=" + this.mediaLikeCount + ", id=" + this.id + ")";
  }

  @Override
  public int hashCode() {
    // Folds the fields with a multiplier of 31 in declaration order; no null guard is needed
    // because the constructor rejects null references.
    int result = this.status.hashCode();
    result = result * 31 + this.actionType.hashCode();
    // Folds the long into an int by xoring its high and low halves; for 2^32 + 1 this gives 2^32,
    // which casts to 0.
    result = result * 31 + (int) (this.addTimeMicros ^ (this.addTimeMicros >>> 32));
    result = result * 31 + this.childIds.hashCode();
    result = result * 31 + this.childNames.hashCode();
    result = result * 31 + this.cursor.hashCode();
    result = result * 31 + this.user.hashCode();
    result = result * 31 + this.media.hashCode();
    result = result * 31 + this.mediaLikeCount;
    result = result * 31 + this.id.hashCode();
    return result;
  }

  @Override
  public boolean equals(Object other) {
    // After the identity and type checks, fields are compared in declaration order, returning
    // false at the first difference.
    if (this == other) {
      return true;
    }
    else if (!(other instanceof MediaLike)) {
      return false;
    }
    MediaLike like = (MediaLike) other;
    if (!Intrinsics.areEqual(this.status, like.status)) {
      return false;
    }
    else if (this.actionType != like.actionType) {
      return false;
    }
    else if (this.addTimeMicros != like.addTimeMicros) {
      return false;
    }
    else if (!Intrinsics.areEqual(this.childIds, like.childIds)) {
      return false;
    }
    else if (!Intrinsics.areEqual(this.childNames, like.childNames)) {
      return false;
    }
    else if (!Intrinsics.areEqual(this.cursor, like.cursor)) {
      return false;
    }
    else if (!Intrinsics.areEqual(this.user, like.user)) {
      return false;
    }
    else if (!Intrinsics.areEqual(this.media, like.media)) {
      return false;
    }
    else if (this.mediaLikeCount != like.mediaLikeCount) {
      return false;
    }
    else if (!Intrinsics.areEqual(this.id, like.id)) {
      return false;
    }
    return true;
  }

  /**
   * Builds a new instance from all ten arguments with the same null checks as the constructor;
   * Java callers must supply every value.
   */
  public final MediaLike copy(@Json(name = "action_status") String status,
                              @Json(name = "action_type") MomentType actionType,
                              @Json(name = "add_time") long addTimeMicros,
                              @Json(name = "child_ids") List<String> childIds,
                              @Json(name = "child_names") List<String> childNames,
                              @Json(name = "cursor") String cursor,
                              @Json(name = "from_user_info") UserForMoment user,
                              @Json(name = "media") List<MediaForMoment> media,
                              @Json(name = "media_like_num") int mediaLikeCount,
                              @Json(name = "unique_action_key") String id) {
    Intrinsics.checkNotNullParameter(status, "status");
    Intrinsics.checkNotNullParameter(actionType, "actionType");
    Intrinsics.checkNotNullParameter(childIds, "childIds");
    Intrinsics.checkNotNullParameter(childNames, "childNames");
    Intrinsics.checkNotNullParameter(cursor, "cursor");
    Intrinsics.checkNotNullParameter(user, "user");
    Intrinsics.checkNotNullParameter(media, "media");
    Intrinsics.checkNotNullParameter(id, "id");
    return new MediaLike(status, actionType, addTimeMicros, childIds, childNames, cursor, user, media, mediaLikeCount, id);
  }
}
