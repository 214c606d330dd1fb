/*
 * Describes one member as decoded from JSON by Moshi, with member_name and mobile falling back to
 * empty strings when absent, and checks the roles the member holds.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.MemberRole

/**
 * 用于描述成员
 */
@JsonClass(generateAdapter = true)
data class Member(
        @Json(name = "avatar") val avatar: String?,
        @Json(name = "id") val userId: String,
        @Json(name = "member_id") val memberId: String,
        @Json(name = "member_type") val type: Relation,
        @Json(name = "member_name") val name: String = "",
        @Json(name = "member_nickname")
        val nickname: String,
        @Json(name = "mobile") val mobile: String = "",
        @Json(name = "status") val status: RegisterStatus,
        @Json(name = "permissions") val permissions: List<MemberRole>,
        @Json(name = "show_time") val lastActiveTime: String
) {
    /** 用户是否有 [permission] 中的全部权限 */
    fun hasPermissions(vararg permission: MemberRole): Boolean {
        // Each requested role is looked up in permissions and all must be found; calling with no
        // roles returns true, because all is true on an empty list.
        return permission.map { singleRole -> permissions.firstOrNull { it == singleRole } != null }.all { it }
    }
}
