/*
 * Holds child ids and names, media counts and media items from JSON, each falling back to empty or
 * zero when its key is absent.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MomentDetail(
    @Json(name = "child_ids") val childIds: List<String> = emptyList(),
    @Json(name = "child_names") val childNames: List<String> = emptyList(),
    @Json(name = "video_nums") val videoCount: Int = 0,
    @Json(name = "image_nums") val imageCount: Int = 0,
    @Json(name = "media") val media: List<Media> = emptyList()
)
