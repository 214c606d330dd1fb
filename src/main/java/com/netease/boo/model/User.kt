/*
 * Holds a user profile read from JSON, where the reg_time key maps to registerTimeMicros.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required, and the other fields default to null.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id") val id: String,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "mobile") val mobile: String? = null,
    @Json(name = "nickname") val nickname: String? = null,
    @Json(name = "reg_time") val registerTimeMicros: Long? = null
) {
    /** The name most callers use for id. */
    val userId: String get() = id
}
