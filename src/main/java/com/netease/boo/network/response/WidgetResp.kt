/*
 * Moshi model of a widget response; the media list is null when the field is missing.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetResp(

    @Json(name = "media")
    val medias: List<WidgetMedia>? = null
)
