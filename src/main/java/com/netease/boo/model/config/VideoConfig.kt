/*
 * Holds video limits with defaults of 600 seconds, mode "1080" and crf 25, plus a Resolution enum
 * whose value is its label, matching mode strings such as "1080".
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ValueProvider

@JsonClass(generateAdapter = true)
data class VideoConfig(
        @Json(name = "maxDurationSeconds") val maxDurationSeconds: Int = 600,
        @Json(name = "mode") val mode: String = "1080",
        @Json(name = "crf") val crf: Int = 25
) {

    /**
     * mode
     */
    enum class Resolution(val label: String, val pixelCount: Int): ValueProvider<String> {
        SW_720("720", 921600),
        SW_1080("1080", 2073600),
        ;
        override val value = label
    }
}
