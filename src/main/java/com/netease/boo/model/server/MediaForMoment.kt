/*
 * Carries one media item of a moment as mapped from server JSON, and derives its media kind from
 * the type string.
 */
package com.netease.boo.model.server

import com.netease.boo.model.MediaType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaForMoment(
    @Json(name = "media_id")
    val id: String,
    @Json(name = "child_ids")
    val childIds: List<String>,
    @Json(name = "cover_url")
    val videoCoverUrl: String? = null,
    @Json(name = "file_type")
    val mimeType: String? = null,
    @Json(name = "file_url")
    val uri: String,
    @Json(name = "height")
    val height: Int,
    @Json(name = "width")
    val width: Int,
    @Json(name = "type")
    val type: String) {
    private val mediaTypeLazy = lazy {
        // Only the text before the first slash counts: "video/mp4" gives VIDEO, "photo" gives
        // IMAGE, and anything else gives null; the result is computed once, on first read.
        when (type.split("/")[0]) {
            "photo" -> MediaType.IMAGE
            "video" -> MediaType.VIDEO
            else -> null
        }
    }
    val mediaType by mediaTypeLazy
}
