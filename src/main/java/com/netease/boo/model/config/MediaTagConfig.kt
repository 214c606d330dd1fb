/*
 * Moshi-mapped tag limits; maxCount defaults to 15 and tagNameMaxLength to 16 when the JSON omits
 * them.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaTagConfig(
    @Json(name = "maxCount") val maxCount: Int = 15,
    @Json(name = "tagNameMaxLength") val tagNameMaxLength: Int = 16
)
