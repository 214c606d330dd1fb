package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 请求时候的时间单位为秒
 */
@JsonClass(generateAdapter = true)
data class GrowthRecordReq(
        @Json(name = "child_id")
        val childId: String,
        @Json(name = "date_int")
        val timeSeconds: Long,
        @Json(name = "height")
        val height: String? = null,
        @Json(name = "weight")
        val weight: String? = null,
        @Json(name = "head_size")
        val headSize: String? = null,
        @Json(name = "foot_length")
        val footSize: String? = null
)
