package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 请求时候的时间单位为秒
 */
@JsonClass(generateAdapter = true)
data class ChildCreation(
        @Json(name = "name")
        val name: String,
        @Json(name = "gender")
        val gender: Int,
        @Json(name = "birthday")
        val birthdaySeconds: Long,
        @Json(name = "member_type")
        val creatorMemberType: Int? = null,
        @Json(name = "member_name")
        val creatorMemberName: String? = null,
        @Json(name = "avatar")
        val avatar: String? = null
)
