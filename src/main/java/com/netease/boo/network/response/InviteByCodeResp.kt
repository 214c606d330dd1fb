/*
 * Describes what an invite code resolves to, keeping invite and object types as raw strings; Moshi
 * rejects the response if either type or the content is missing.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteByCodeResp(@Json(name = "invite_type") val inviteType: String,
                            @Json(name = "object_type") val objType: String,
                            @Json(name = "content") val content: String,
                            @Json(name = "title") val title: String? = "",
                            @Json(name = "url") val url: String? = "",
                            @Json(name = "icon") val thumb: String? = "")
