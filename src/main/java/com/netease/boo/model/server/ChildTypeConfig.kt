/*
 * Holds per-child-type settings read from JSON: an optional maximum file size and a VIP media flag
 * defaulting to false.
 */
package com.netease.boo.model.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChildTypeConfig(
        @Json(name = "client_show_max_file_size") val maxUploadedSize: Long? = null,
        @Json(name = "enable_vip_media") val enableVipMedia: Boolean = false
)
