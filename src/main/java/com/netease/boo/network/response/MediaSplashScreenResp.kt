/*
 * Holds the splash-screen entries read from the JSON key media; when the key is missing, the list
 * is empty.
 */
package com.netease.boo.network.response

import com.netease.boo.model.MediaSplashScreen
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaSplashScreenResp(
        @Json(name = "media") val mediaSplashScreens: List<MediaSplashScreen> = emptyList()
)
