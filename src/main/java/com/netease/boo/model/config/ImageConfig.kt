/*
 * Holds an image pixel count and quality, each with a default, so the generated adapter accepts
 * JSON that omits either key.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageConfig(
        @Json(name = "pixels")
        val pixels: Int = 6144 * 4096,

        @Json(name = "quality")
        val quality: Int = 85
)
