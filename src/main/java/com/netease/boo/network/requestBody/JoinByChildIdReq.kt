/*
 * Moshi request body for joining by child id under a given member name.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * member_type is a String here and may be left null, unlike the Int used in the member-edit
 * requests.
 */
@JsonClass(generateAdapter = true)
data class JoinByChildIdReq(@Json(name = "child_id") val childId: String,
                            @Json(name = "member_name") val memberName: String,
                            @Json(name = "member_type") val memberType: String? = null)
