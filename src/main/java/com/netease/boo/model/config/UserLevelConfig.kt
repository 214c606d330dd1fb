/*
 * Per-level upload limits from JSON; the default maxUploadFileSize, 2L shl 30, is 2 × 2^30 =
 * 2147483648, which exceeds Int range.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLevelConfig(
    @Json(name = "image") val image: ImageConfig = ImageConfig(),
    @Json(name = "video") val video: VideoConfig = VideoConfig(),
    @Json(name = "maxUploadFileSize") val maxUploadFileSize: Long = 2L shl 30
)
