/*
 * Request body holding a list of media ids, sent under the JSON key "media".
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaTokenReq(
    @Json(name = "media") val mediaId: List<String>
)
