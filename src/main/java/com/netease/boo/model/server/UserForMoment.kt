/*
 * A moment's author from server JSON; member_name is required, while uid and avatar fall back to
 * defaults.
 */
package com.netease.boo.model.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserForMoment(
    @Json(name = "uid")
    val id: String = "",
    @Json(name = "avatar")
    val avatar: String? = null,
    @Json(name = "member_name")
    val nickname: String
)
