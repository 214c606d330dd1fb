/*
 * Request body for a media item's privacy setting, with an optional list of uids allowed to see
 * it.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaPrivacyReq(@Json(name = "child_id") val childId: String? = null,
                           @Json(name = "privacy") val privacy: String? = null,
                           @Json(name = "uids_can_see") val uidsCanSee: List<String>? = null)
