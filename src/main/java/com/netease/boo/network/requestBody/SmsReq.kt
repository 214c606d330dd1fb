/*
 * Request body asking for an SMS to a mobile number, tagged with a type.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * regionCode goes out as country_code, and since type follows it, callers that skip regionCode
 * must pass type by name.
 */
@JsonClass(generateAdapter = true)
data class SmsReq(@Json(name = "mobile") val mobile: String,
                  @Json(name = "country_code")  val regionCode: String? = null,
                  @Json(name = "type") val type: String)
