/*
 * One activity's on/off switch, read from key enable and off when absent.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivitySettings(
        @Json(name = "enable") val enable: Boolean = false
)
