/*
 * Maps smscode and mo_number to two strings, each empty when its key is missing.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmsUplinkInfoResp(
        @Json(name = "smscode")
        val smsCode: String = "",

        @Json(name = "mo_number")
        val moNumber: String = "")
