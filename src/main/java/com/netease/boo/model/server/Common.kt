/*
 * Carries one string setting read from enable_layout9_uid, with a default when absent.
 */
package com.netease.boo.model.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Common(
        @Json(name = "enable_layout9_uid") val enableLayoutNineUid: String = "2147483647"
)
