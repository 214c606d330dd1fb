/*
 * Names a domain and an api, and keeps params as a plain string instead of a map, null when
 * absent.
 */
package com.netease.boo.util.web.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebApiRequest(
    @Json(name = "domain") val domain: String,
    @Json(name = "api") val api: String,
    @Json(name = "params") val params: String? = null
)
