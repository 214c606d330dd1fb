/*
 * Request body choosing a token type, set by default to private with no video cover.
 */
package com.netease.boo.network.requestBody

import com.netease.boo.network.api.Visibility
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * videoCover is a String, so the JSON gets the text "false" rather than a boolean.
 */
@JsonClass(generateAdapter = true)
data class TokenTypeReq(@Json(name = "type") val tokenType: Visibility = Visibility.PRIVATE,
                        @Json(name = "videoCover") val videoCover: String = "false")
