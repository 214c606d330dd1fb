/*
 * Request body for sharing several media ids under a child name, with an optional sharer name and
 * description.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultiMediaShareReq(@Json(name = "media_ids") val mediaIds: List<String>,
                              @Json(name = "child_name") val childName: String,
                              @Json(name = "sharer_name") val sharerName: String? = null,
                              @Json(name = "share_desc") val shareDesc: String? = null)
