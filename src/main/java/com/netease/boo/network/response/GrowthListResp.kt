/*
 * Wraps the growth records under "child_growth"; an absent key yields an empty list.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrowthListResp(@Json(name = "child_growth") val growthList: List<GrowthRecordResp> = emptyList())
