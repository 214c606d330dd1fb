/*
 * Data class for one like, mapping like_id, add_time and media_id to Kotlin properties.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeInfoResp(
    @Json(name = "like_id") val id: String,
    @Json(name = "add_time") val addTime: Long,
    @Json(name = "media_id") val mediaId: String
)
