/*
 * Request body for creating an invitation on a share channel, optionally naming the member type
 * and name.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ShareChannel

/**
 * inviteType is required. It is written through whatever Moshi adapter exists for ShareChannel.
 */
@JsonClass(generateAdapter = true)
data class InvitationReq(
        @Json(name = "member_type")
        val memberType: Int? = null,
        @Json(name = "member_name")
        val memberName: String? = null,
        @Json(name = "invite_type")
        val inviteType: ShareChannel
)
