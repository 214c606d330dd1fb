/*
 * Moshi model of a push extension, keeping type and params as nullable strings that default to
 * null.
 */
package com.netease.boo.notification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NgPushExtension(

    @Json(name = "type")
    val type: String? = null,

    @Json(name = "params")
    val params: String? = null
)
