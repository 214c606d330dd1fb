/*
 * Holds a child's public profile as decoded from JSON and converts it into the app's Child model.
 * avatar, child_id and album_type fall back to empty strings when their keys are absent.
 */
package com.netease.boo.network.response

import com.netease.boo.model.Child
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.Gender
import com.netease.boo.model.MemberLevel
import com.netease.boo.model.Relation
import com.netease.boo.model.TargetKind
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildPubIdInfo(
  @Json(name = "avatar")
  val avatar: String = "",

  @Json(name = "child_id")
  val childId: String = "",

  @Json(name = "gender")
  val gender: String,

  @Json(name = "name")
  val name: String,

  @Json(name = "birthday")
  val birthday: Long,

  @Json(name = "members")
  val members: List<ChildPubIdMemberItem>,

  @Json(name = "album_type")
  val albumType: String = ""
) {
  /**
   * The childId argument, not the childId property, becomes the id. The gender and album_type
   * strings are matched against each enum's value, falling back to Gender.MALE and
   * TargetKind.CHILD when nothing matches, including the empty default. memberCount is the size of
   * members, and every other field gets a fixed value.
   */
  fun toChild(childId: String): Child {
    return Child(
      id = childId,
      name = name,
      birthMills = birthday,
      gender = Gender.values().find { it.value == gender } ?: Gender.MALE,
      status = ConfirmStatus.TO_BE_PROCESS,
      permissions = emptyList(),
      avatar = avatar,
      inviterId = "",
      memberType = Relation.OTHER,
      memberName = "",
      memberCount = members.size,
      imageCount = 0,
      videoCount = 0,
      uploadedSize = 0,
      childType = MemberLevel.BASIC,
      maxUploadedSize = 0,
      enableVipMedia = false,
      pubId = "",
      albumType = TargetKind.values().find { it.value == albumType } ?: TargetKind.CHILD
    )
  }
}
