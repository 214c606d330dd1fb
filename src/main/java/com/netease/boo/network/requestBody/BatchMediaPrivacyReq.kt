/*
 * Request body for changing the privacy of a batch of media, with every field optional.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi omits null fields by default unless the adapter is built with serializeNulls.
 */
@JsonClass(generateAdapter = true)
data class BatchMediaPrivacyReq(
        @Json(name = "media_ids")
        val mediaIds: List<String>? = null,
        @Json(name = "child_id")
        val childId: String? = null,
        @Json(name = "privacy")
        val privacy: String? = null,
        @Json(name = "uids_can_see")
        val uidsCanSee: List<String>? = null
)
