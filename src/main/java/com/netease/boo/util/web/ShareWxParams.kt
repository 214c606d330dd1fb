/*
 * Holds the five string fields of a share request, each mapped to a snake_case JSON key; Moshi
 * reads and writes it through ShareWxParamsJsonAdapter.
 */
package com.netease.boo.util.web

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareWxParams(
        @Json(name = "share_type")
        val shareType: String,
        @Json(name = "url")
        val url: String,
        @Json(name = "title")
        val title: String,
        @Json(name = "content")
        val content: String,
        @Json(name = "icon")
        val icon: String
)
