package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 缓存的media对象
 */
@JsonClass(generateAdapter = true)
data class MediaCache(
    @Json(name = "media") val media: List<Media>,
    @Json(name = "cursor") val cursor: String,
    @Json(name = "version") val version: Int = 8
)
