/*
 * Holds one comment record whose JSON keys are bound by Json annotations; Moshi generates its
 * adapter.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.AppPreferences

/**
 * Defaults apply only when a key is absent; uid's default throws when no current user exists.
 */
@JsonClass(generateAdapter = true)
data class Comment(
    @Json(name = "comment_id") val id: String,
    @Json(name = "comment") val message: String,
    @Json(name = "add_time") val addTimeMicros: Long,
    @Json(name = "uid") val userId: String = AppPreferences.getCurrentUser()!!.id,
    @Json(name = "avatar") val avatar: String?,
    @Json(name = "member_name") val memberName: String = "我",
    @Json(name = "reply_member_name") val replyMemberName: String? = null
)
