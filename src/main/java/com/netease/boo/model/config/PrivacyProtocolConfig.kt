/*
 * Privacy dialog settings from snake_case JSON keys; absent keys mean the dialog is enabled and
 * the show time is zero.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyProtocolConfig(
    @Json(name = "dialog_enable") val dialogEnable: Boolean = true,
    @Json(name = "show_time_millis") val showTimeMillis: Long = 0L
)
