/*
 * Activity configuration from the server. Absent string fields default to empty, and isValid
 * checks the id, url and title.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.UrlType

@JsonClass(generateAdapter = true)
data class ActivityConfigResp(
    @Json(name = "activity_id") val activityId: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "pop_img") val popImg: String?,
    @Json(name = "title") val title: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "url_type") val urlType: UrlType?,
){
    /**
     * Whitespace-only values count as blank, so a title of "  " makes this return false.
     */
    fun isValid(): Boolean{
        return activityId.isNotBlank() && url.isNotBlank() && title.isNotBlank()
    }
}
