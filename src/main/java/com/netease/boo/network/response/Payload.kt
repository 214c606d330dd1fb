/*
 * Wraps a response's status, message and typed data; status defaults to Error and message to an
 * empty string.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Payload<out T>(
        @Json(name = "status") val code: String = "Error",
        @Json(name = "msg") val message: String = "",
        @Json(name = "data") val data: T
)
