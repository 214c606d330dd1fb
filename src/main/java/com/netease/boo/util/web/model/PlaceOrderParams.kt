/*
 * Carries order_params as a map of arbitrary JSON values, plus an optional callback string that
 * defaults to null.
 */
package com.netease.boo.util.web.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceOrderParams(
    @Json(name = "order_params") val orderParams: Map<String, Any>,
    @Json(name = "callback") val callback: String? = null
)
