/*
 * Holds one activity entry that Moshi maps from snake_case JSON keys; absent string fields fall
 * back to empty strings.
 */
package com.netease.boo.model.activity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityConfig(
    @Json(name = "activity_id")
    val activityId: String = "",
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "icon")
    val icon: String = "",
    @Json(name = "pop_img")
    val popImg: String?,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "url")
    val url: String = "",
    @Json(name = "url_type")
    val urlType: UrlType?
) {
    /**
     * Whitespace-only strings count as missing, so the empty defaults fail this check.
     */
    fun isValid(): Boolean = activityId.isNotBlank() && url.isNotBlank() && title.isNotBlank()
}
