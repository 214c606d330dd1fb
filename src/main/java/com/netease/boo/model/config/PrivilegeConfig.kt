/*
 * Moshi-mapped upload privilege; freeUploadCount falls back to 6 when the JSON omits it.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivilegeConfig(
    @Json(name = "freeUploadCount") val freeUploadCount: Int = 6
)
