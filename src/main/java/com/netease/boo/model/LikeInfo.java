/*
 * An immutable value with five strings and one long, mapped to JSON keys such as like_id, uid and
 * add_time through @Json names on the constructor parameters. The constructor lets avatar be null
 * and no other field, so equals compares it like the others and hashCode maps a null avatar to 0.
 * copy builds a fresh instance from a full set of arguments and applies the same checks.
 */
package com.netease.boo.model;

import unnamed.StringBuilderUtil;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class LikeInfo {

  public final String id;

  public final long addTime;

  public final String userId;

  public final String avatar;

  public final String memberName;

  public final String mediaId;

  public LikeInfo(@Json(name = "like_id")
                  String id,
                  @Json(name = "add_time")
                  long addTime,
                  @Json(name = "uid")
                  String userId,
                  @Json(name = "avatar")
                  String avatar,
                  @Json(name = "member_name")
                  String memberName,
                  @Json(name = "media_id")
                  String mediaId) {
    super();
    // Four of the five strings are checked here. avatar is not checked, so it is the only
    // reference field that may hold null.
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(userId, "userId");
    Intrinsics.checkNotNullParameter(memberName, "memberName");
    Intrinsics.checkNotNullParameter(mediaId, "mediaId");
    this.id = id;
    this.addTime = addTime;
    this.userId = userId;
    this.avatar = avatar;
    this.memberName = memberName;
    this.mediaId = mediaId;
  }

  /**
   * Applies the constructor's non-null rules before building the new instance, so a bad argument
   * fails at the same point either way.
   */
  public final LikeInfo copy(@Json(name = "like_id")
                             String id,
                             @Json(name = "add_time")
                             long addTime,
                             @Json(name = "uid")
                             String userId,
                             @Json(name = "avatar")
                             String avatar,
                             @Json(name = "member_name")
                             String memberName,
                             @Json(name = "media_id")
                             String mediaId) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(userId, "userId");
    Intrinsics.checkNotNullParameter(memberName, "memberName");
    Intrinsics.checkNotNullParameter(mediaId, "mediaId");
    return new LikeInfo(id,
        addTime,
        userId,
        avatar,
        memberName,
        mediaId);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof LikeInfo)) return false;
    LikeInfo obj = (LikeInfo) other;
    if (!Intrinsics.areEqual(this.id, obj.id)) return false;
    if (this.addTime != obj.addTime) return false;
    if (!Intrinsics.areEqual(this.userId, obj.userId)) return false;
    if (!Intrinsics.areEqual(this.avatar, obj.avatar)) return false;
    if (!Intrinsics.areEqual(this.memberName, obj.memberName)) return false;
    if (!Intrinsics.areEqual(this.mediaId, obj.mediaId)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from id's hash times 31, then adds addTime folded to an int by XOR-ing its high and
    // low 32 bits (4294967298 folds to 3). The remaining fields are then mixed in declaration
    // order with multiplier 31.
    int result = this.id.hashCode() * 31;
    long addTime = this.addTime;
    int code = HashUtil.combineHash(this.userId, (result + (int) (addTime ^ addTime >>> 32)) * 31, 31);
    String avatar = this.avatar;
    // A null avatar contributes 0 instead of calling hashCode on it.
    int code1 = (code + (avatar == null ? 0 : avatar.hashCode())) * 31;
    int code2 = HashUtil.combineHash(this.memberName, code1, 31);
    // mediaId is added last and gets no further multiply by 31.
    return this.mediaId.hashCode() + code2;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("LikeInfo(id=");
    builder.append(this.id);
    builder.append(", addTime=");
    builder.append(this.addTime);
    // Fields are appended in declaration order, two name/value pairs per helper call.
    StringBuilderUtil.appendParts(builder, ", userId=", this.userId, ", avatar=", this.avatar);
    StringBuilderUtil.appendParts(builder, ", memberName=", this.memberName, ", mediaId=", this.mediaId);
    return builder.append(")").toString();
  }
}
