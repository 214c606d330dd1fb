/*
 * Holds an invitation payload parsed by a Moshi-generated adapter; invite type, code and content
 * are required, while title, url and the icon-backed thumb default to empty strings when absent.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ShareChannel

@JsonClass(generateAdapter = true)
data class InvitationAgainResp(@Json(name = "invite_type") val inviteType: ShareChannel,
                               @Json(name = "invite_code") val inviteCode: String,
                               @Json(name = "content") val content: String,
                               @Json(name = "title") val title: String? = "",
                               @Json(name = "url") val url: String? = "",
                               @Json(name = "icon") val thumb: String? = "")
