/*
 * Moshi-generated adapters map the server's JSON for one media item of a time theme into TimeMedia
 * and its nested Info, Transition and Animation. Durations arrive as float seconds and are turned
 * into milliseconds on demand. mediaType is computed once, when the object is built, from the raw
 * type string.
 */
package com.netease.boo.model.server.timeTheme

import com.netease.boo.model.MediaType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeMedia(
        @Json(name = "media_id")
        val id: String,
        @Json(name = "url")
        val url: String,
        @Json(name = "cover_url")
        val coverUrl: String?,
        @Json(name = "file_type")
        val mimeType: String,
        @Json(name = "type")
        val typeFromServer: String,
        @Json(name = "media_info")
        val mediaInfo: Info,
        @Json(name = "start_time")
        val startTimeSeconds: Float?,
        @Json(name = "duration")
        val durationSeconds: Float,
        @Json(name = "transition")
        val transition: Transition?,
        @Json(name = "animation")
        val animation: Animation?
) {
    // Only "video" maps to a video; any other type is treated as an image
    val mediaType: MediaType = if (typeFromServer == "video") MediaType.VIDEO else MediaType.IMAGE
    /**
     * Multiplies by 1000 and truncates toward zero, so 2.5 becomes 2500 and 0.0004 becomes 0.
     */
    fun getDurationMillis() = (durationSeconds * 1000).toLong()
    /**
     * faceRegion may be absent and then defaults to null. A missing width or height makes the
     * generated adapter fail to parse.
     */
    @JsonClass(generateAdapter = true)
    data class Info(
        @Json(name = "face_region")
        val faceRegion: List<List<Int>>? = null,
        @Json(name = "width")
        val width: Int,
        @Json(name = "height")
        val height: Int

    )

    /**
     * Nullable without a default, so a missing "transition" key yields null.
     */
    @JsonClass(generateAdapter = true)
    data class Transition(
            @Json(name = "type")
            val type: String,
            @Json(name = "duration")
            val durationSecond: Float
    ) {
        // Uses the same seconds-to-milliseconds truncation as TimeMedia, so 0.5 becomes 500.
        fun getDurationMillis() = (durationSecond * 1000).toLong()
    }

    @JsonClass(generateAdapter = true)
    data class Animation(
            @Json(name = "type")
            val type: String
    )
}
