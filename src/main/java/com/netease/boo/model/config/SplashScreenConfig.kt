/*
 * Splash screen settings from snake_case JSON keys; by default the screen is shown, with a
 * 43200000 ms (12 hour) interval.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplashScreenConfig(
    @Json(name = "show_launch_cover") val showSplashScreenServer: Boolean = true,
    @Json(name = "show_next_launch_cover_time_interval") val showNextSplashScreenTimeIntervalMillis: Long = 43200000L
)
