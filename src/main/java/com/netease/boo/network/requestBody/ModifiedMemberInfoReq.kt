/*
 * Request body for changing a member, carrying an action, member type, name and permission list,
 * all optional.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.MemberAction

/**
 * member_type is an Int here, while JoinByChildIdReq sends it as a String.
 */
@JsonClass(generateAdapter = true)
data class ModifiedMemberInfoReq(
        @Json(name = "action") val action: MemberAction? = null,
        @Json(name = "member_type") val memberType: Int? = null,
        @Json(name = "member_name") val memberName: String? = null,
        @Json(name = "permissions") val permissions: List<String>? = null
)
