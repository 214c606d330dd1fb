/*
 * Moshi model of one widget media item, pairing a file URL and token with child info and face
 * regions.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter requires every non-nullable field that has no default, so a missing
 * "file_url" or "media_id" fails parsing.
 */
@JsonClass(generateAdapter = true)
data class WidgetMedia(

    @Json(name = "child_info")
    val childInfo: ChildInfo,

    @Json(name = "face_region")
    val faceRegion: List<List<Int>>? = null,

    @Json(name = "file_url")
    val url: String,

    @Json(name = "file_url_token")
    val urlToken: String,

    @Json(name = "media_desc")
    val description: String?,

    @Json(name = "media_id")
    val id: String,

    @Json(name = "shoot_time_local")
    val shootTimeLocalMicro: Long
)
