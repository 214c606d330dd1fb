/*
 * Describes a request by its required path and method, with an optional params map, a hasBody flag
 * that defaults to false and an optional callback.
 */
package com.netease.boo.util.web.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerRequestParams(
    @Json(name = "path") val path: String,
    @Json(name = "method") val method: String,
    @Json(name = "params") val params: Map<String, Any>? = null,
    @Json(name = "hasBody") val hasBody: Boolean = false,
    @Json(name = "callback") val callback: String? = null
)
