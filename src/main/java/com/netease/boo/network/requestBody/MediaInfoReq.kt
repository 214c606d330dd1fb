/*
 * Request body carrying editable media details: a description, two shoot timestamps and a child
 * id.
 */
package com.netease.boo.network.requestBody

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so callers name only the fields they pass.
 */
@JsonClass(generateAdapter = true)
data class MediaInfoReq(@Json(name = "media_desc") val mediaDesc: String? = null,
                        @Json(name = "shoot_time") val mediaTakenTimeMicros: Long? = null,
                        @Json(name = "shoot_time_local")val mediaLocalTakenTimeMicros: Long? = null,
                        @Json(name = "child_id") val childId: String? = null
)
