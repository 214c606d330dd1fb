/*
 * Holds one feature's on/off flag, enabled by default, and an optional tip.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APPFunction(
        @Json(name = "enable") val enable: Boolean = true,
        @Json(name = "tip") val tip: String? = null
)
