/*
 * Pairs a required event_name with an optional map of extra values under params, which is null
 * when absent.
 */
package com.netease.boo.util.web.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebLogParams(
    @Json(name = "event_name") val eventName: String,
    @Json(name = "params") val params: Map<String, Any>? = null
)
