/*
 * Request body for sending feedback text with optional file URLs.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * fileUrl may be left null when nothing is attached.
 */
@JsonClass(generateAdapter = true)
data class FeedbackReq(
        @Json(name = "content")
        val content: String,
        @Json(name = "file_url")
        val fileUrl: List<String>? = null
)
