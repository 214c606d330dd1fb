/*
 * Maps the JSON keys on_chosen, on_error and on_cancel to strings; on_chosen is read into
 * onSuccess and is required, while the other two default to null.
 */
package com.netease.boo.util.web.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChooseImagesParams(
    @Json(name = "on_chosen") val onSuccess: String,
    @Json(name = "on_error") val onError: String? = null,
    @Json(name = "on_cancel") val onCancel: String? = null
)
