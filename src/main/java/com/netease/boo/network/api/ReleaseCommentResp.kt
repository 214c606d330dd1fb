/*
 * Data class for the reply to posting a comment: its id and add_time value.
 */
package com.netease.boo.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseCommentResp(
    @Json(name = "comment_id") val commentId: String,
    @Json(name = "add_time") val addTimeMicros: Long,
)
