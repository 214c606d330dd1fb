/*
 * Reads on_success into onSuccess and on_failure into onError; on_failure may be absent and then
 * stays null.
 */
package com.netease.boo.util.web.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFeedbackApiTokenParams(
    @Json(name = "on_success") val onSuccess: String,
    @Json(name = "on_failure") val onError: String? = null
)
