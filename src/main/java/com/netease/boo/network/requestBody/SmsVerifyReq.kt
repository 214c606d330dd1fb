/*
 * Request body that submits an SMS code to be checked against a mobile number.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * As in SmsReq, regionCode maps to country_code and type has no default.
 */
@JsonClass(generateAdapter = true)
data class SmsVerifyReq(@Json(name = "mobile") val mobile: String,
                        @Json(name = "smscode") val smscode: String,
                        @Json(name = "country_code") val regionCode: String? = null,
                        @Json(name = "type") val type: String)
