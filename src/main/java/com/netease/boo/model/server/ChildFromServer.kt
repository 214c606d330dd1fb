/*
 * Holds one child record as Moshi decodes it from a server JSON object and turns it into the app's
 * Child model. Moshi's generated adapter fills the fields by JSON key. toChild then maps raw
 * strings and ints onto enums, fills defaults for nullable counts and scales the birthday. A
 * record whose status matches no ConfirmStatus is dropped as null.
 */
package com.netease.boo.model.server

import com.netease.boo.model.Child
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.Gender
import com.netease.boo.model.MemberLevel
import com.netease.boo.model.Relation
import com.netease.boo.model.TargetKind
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.MemberRole

/**
 * Fields with defaults (the counts, childTypeConfig, pubId) may be missing from the JSON. Non-null
 * fields without defaults must be present, or the generated adapter throws while decoding.
 */
@JsonClass(generateAdapter = true)
data class ChildFromServer(
        @Json(name = "avatar")
        val avatar: String?,
        @Json(name = "birthday")
        val birthSeconds: Long,
        @Json(name = "child_id")
        val childId: String,
        @Json(name = "gender")
        val gender: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "member_name")
        val memberName: String,
        @Json(name = "member_type")
        val memberType: Int,
        @Json(name = "permissions")
        val permissions: List<MemberRole?>?,
        @Json(name = "status")
        val status: String?,
        @Json(name = "from_uid")
        val fromMemberId: String,
        @Json(name = "member_count")
        val memberCount: Int? = null,
        @Json(name = "upload_photo_sum")
        val uploadPhotoSum: Int? = null,
        @Json(name = "upload_video_sum")
        val uploadVideoSum: Int? = null,
        @Json(name = "upload_file_size")
        val uploadedSize: Long,
        @Json(name = "child_type")
        val childType: String,
        @Json(name = "child_type_conf")
        val childTypeConfig: ChildTypeConfig = ChildTypeConfig(),
        @Json(name = "pub_id")
        val pubId: String = "",
        @Json(name = "album_type")
        val albumType: String,
        @Json(name = "privileges")
        val privileges: List<String>,
        @Json(name = "privilege_basic_upload_num")
        val privilegeBasicUploadNum: Int
) {
    /**
     * Returns null when status is null or matches no ConfirmStatus value, so callers must expect
     * skipped records. Birthday seconds become milliseconds, so 1000 becomes 1000000. Unmatched
     * gender, member type, child type and album type fall back to UNKNOWN, OTHER, BASIC and CHILD.
     * memberType is compared as its decimal string, so 2 matches a Relation whose value is "2".
     * Null counts become 0 and a null avatar becomes an empty string.
     */
    fun toChild(): Child? = ConfirmStatus.values().firstOrNull { it.value == status }?.let { confirmStatus ->
        Child(
                id = childId,
                name = name,
                birthMills = birthSeconds * 1000,
                gender = Gender.values().firstOrNull { it.value == gender } ?: Gender.UNKNOWN,
                status = confirmStatus,
                permissions = permissions?.filterNotNull() ?: emptyList(), // need filter nullable element to handle unknown server data
                avatar = avatar ?: "",
                inviterId = fromMemberId,
                memberType = Relation.values().firstOrNull { it.value == memberType.toString() } ?: Relation.OTHER,
                memberName = memberName,
                memberCount = memberCount ?: 0,
                imageCount = uploadPhotoSum ?: 0,
                videoCount = uploadVideoSum ?: 0,
                uploadedSize = uploadedSize,
                childType = MemberLevel.values().firstOrNull { it.value == childType } ?: MemberLevel.BASIC,
                maxUploadedSize = childTypeConfig.maxUploadedSize,
                enableVipMedia = childTypeConfig.enableVipMedia,
                pubId = pubId,
                albumType = TargetKind.values().firstOrNull { it.value == albumType } ?: TargetKind.CHILD,
                privileges = privileges,
                privilegeBasicUploadNum = privilegeBasicUploadNum
        )
    }
}
