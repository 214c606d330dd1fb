/*
 * Maps cover_url, cover_url_share_token and video_sign to three strings, each empty when its key
 * is missing.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharingVideoInfo(
    @Json(name = "cover_url")
    val coverUrl: String = "",
    @Json(name = "cover_url_share_token")
    val coverUrlToken: String = "",
    @Json(name = "video_sign")
    val videoSign: String = ""
)
