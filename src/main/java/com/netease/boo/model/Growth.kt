/*
 * Growth record from JSON in which growth_id and date_int are required and the four measurement
 * strings default to null.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Growth(
    @Json(name = "growth_id") val id: String,
    @Json(name = "date_int") val timeSeconds: Long,
    @Json(name = "height") val height: String? = null,
    @Json(name = "weight") val weight: String? = null,
    @Json(name = "head_size") val headSize: String? = null,
    @Json(name = "foot_length") val footSize: String? = null
)
