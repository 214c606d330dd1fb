/*
 * Holds the same member fields as ModifiedMemberInfoReq, but sends mobile in place of action.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModifiedMemberInfoReqV2(
        @Json(name = "mobile") val mobile: String? = null,
        @Json(name = "member_type") val memberType: Int? = null,
        @Json(name = "member_name") val memberName: String? = null,
        @Json(name = "permissions") val permissions: List<String>? = null
)
