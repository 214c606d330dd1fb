/*
 * Describes a child album as read from JSON. @Json maps the keys, and defaults cover absent ones.
 * Helpers answer upload-limit, permission and VIP questions from the fields.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.MemberRole

@JsonClass(generateAdapter = true)
data class Child(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "birthTsMillis") val birthMills: Long,
    @Json(name = "gender") val gender: Gender?,
    @Json(name = "status") val status: ConfirmStatus,
    @Json(name = "permissions") val permissions: List<MemberRole>,
    @Json(name = "avatar") var avatar: String? = "",
    @Json(name = "from_uid") val inviterId: String? = "",
    @Json(name = "member_type") val memberType: Relation?,
    @Json(name = "member_name") val memberName: String,
    @Json(name = "member_count") val memberCount: Int? = 1,
    @Json(name = "upload_photo_sum") var imageCount: Int? = null,
    @Json(name = "upload_video_sum") var videoCount: Int? = null,
    @Json(name = "upload_file_size") val uploadedSize: Long = 0,
    @Json(name = "child_type") val childType: MemberLevel = MemberLevel.INIT,
    @Json(name = "max_uploaded_size") val maxUploadedSize: Long? = null,
    @Json(name = "enable_vip_media") val enableVipMedia: Boolean = false,
    @Json(name = "pub_id") val pubId: String = "",
    @Json(name = "album_type") val albumType: TargetKind = TargetKind.CHILD,
    @Json(name = "privileges") val privileges: List<String> = listOf(),
    @Json(name = "privilege_basic_upload_num") val privilegeBasicUploadNum: Int = 0
) {
    /**
     * Only a BASIC child with a non-null maxUploadedSize can exceed the limit, and reaching the
     * cap exactly counts. Example: 900 uploaded + 100 additional ≥ 1000 max gives true. A VIP
     * child, or a null max, gives false.
     */
    fun wouldExceedLimit(additionalSize: Long = 0): Boolean {
        return this.childType == MemberLevel.BASIC && this.maxUploadedSize?.let { (this.uploadedSize + additionalSize) >= it } ?: false
    }

    /**
     * Every requested role must be present, and roles are compared by identity (===). With no
     * arguments, all() on an empty array returns true.
     */
    fun hasPermissions(vararg permissions: MemberRole): Boolean {
        val allFound = permissions.all { p -> this.permissions.firstOrNull { it === p } != null }
        return allFound
    }

    /**
     * PRE_VIP counts as VIP here.
     */
    val isVip: Boolean
        get() = (childType == MemberLevel.VIP || childType == MemberLevel.PRE_VIP)
}
