/*
 * Holds one child record read from server JSON, mapping snake_case keys to properties with
 * defaults; avatar alone may be null.
 */
package com.netease.boo.model.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplyChildrenFromServer(
        @Json(name = "child_id") val childId: String = "",
        @Json(name = "avatar") val avatar: String? = "",
        @Json(name = "name") val name: String = "",
        @Json(name = "gender") val gender: String = "3",
        @Json(name = "album_type") val albumType: String = ""
)
