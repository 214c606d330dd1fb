/*
 * Data class for a JSON response carrying a "likes" array of LikeInfo.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetLikeInfoResp(@Json(name = "likes") val likeInfoList: List<LikeInfo>)
