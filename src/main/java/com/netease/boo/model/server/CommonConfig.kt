/*
 * Server-sent common configuration; the invite pop-up settings default when absent.
 */
package com.netease.boo.model.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonConfig(
    @Json(name = "invite_pop") val invitePop: InvitePop = InvitePop()
)
