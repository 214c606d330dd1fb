/*
 * Button with an optional action and title; either may be missing or null.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ButtonInfo(
    @Json(name = "action") val action: String?,
    @Json(name = "title") val title: String?
)
