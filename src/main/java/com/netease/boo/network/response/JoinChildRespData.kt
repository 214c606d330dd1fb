/*
 * Carries the member id returned after joining; absent means null.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinChildRespData(@Json(name = "member_id") val memberId: String? = null)
