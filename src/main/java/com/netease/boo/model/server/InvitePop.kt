/*
 * Invite pop-up settings, an interval and a maximum close count, defaulting to 7 and 3.
 */
package com.netease.boo.model.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitePop(
    @Json(name = "interval") val interval: Int = 7,
    @Json(name = "max_cnt") val maxCloseCount: Int = 3
)
