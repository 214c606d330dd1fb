/*
 * Same invitation shape as the repeat-invitation response: the "icon" key maps to thumb, and a
 * missing title, url or icon becomes an empty string rather than null.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ShareChannel

@JsonClass(generateAdapter = true)
data class InvitationResp (@Json(name = "invite_type") val inviteType: ShareChannel,
                      @Json(name = "invite_code") val inviteCode: String,
                      @Json(name = "content") val content: String,
                      @Json(name = "title") val title: String? = "",
                      @Json(name = "url") val url: String? = "",
                      @Json(name = "icon") val thumb: String? = "")
