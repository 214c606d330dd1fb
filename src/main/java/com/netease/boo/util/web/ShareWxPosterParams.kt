/*
 * Carries a share type and a poster URL, stored under snake_case JSON keys.
 */
package com.netease.boo.util.web

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareWxPosterParams(
        @Json(name = "share_type")
        val shareType: String,
        @Json(name = "poster_url")
        val posterUrl: String
)
