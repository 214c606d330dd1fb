package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 请求时候的时间单位都是微秒
 */
@JsonClass(generateAdapter = true)
data class BatchMediaInfoReq(
        @Json(name = "media_ids")
        val mediaIds: List<String>,
        @Json(name = "media_desc")
        val mediaDesc: String? = null,
        @Json(name = "shoot_time")
        val mediaTakenTimeMicros: Long? = null,
        @Json(name = "shoot_time_local")
        val mediaLocalTakenTimeMicros: Long? = null,
        @Json(name = "child_id")
        val childId: String? = null
)
