/*
 * Describes a child as server JSON supplies it; gender and child_name have no defaults, so
 * decoding requires both.
 */
package com.netease.boo.model.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildForMoment(
        @Json(name = "child_id") val id: String = "",
        @Json(name = "gender") val gender: String,
        @Json(name = "avatar") val avatar: String? = null,
        @Json(name = "child_name") val childName: String
)
