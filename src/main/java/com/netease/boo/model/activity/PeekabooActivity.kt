/*
 * Holds one activity entry read from JSON, whose string fields fall back to empty strings when
 * absent, while popImg and urlType may be null; isValid reports whether the entry is usable.
 */
package com.netease.boo.model.activity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeekabooActivity(
        @Json(name = "activity_id") val activityId: String = "",
        @Json(name = "desc") val desc: String = "",
        @Json(name = "icon") val icon: String = "",
        @Json(name = "pop_img") val popImg: String?,
        @Json(name = "title") val title: String = "",
        @Json(name = "url") val url: String = "",
        @Json(name = "url_type") val urlType: ActivityPlatform?
) {
    val isValid: Boolean
        get() = !activityId.isNullOrEmpty()
                && !url.isNullOrEmpty()
                && !title.isNullOrEmpty()
}
