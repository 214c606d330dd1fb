/*
 * Moshi-mapped time settings; without the key, pullTimePosterType defaults to a two-element list
 * of strings.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeConfig(
    @Json(name = "pullTimePosterType") val pullTimePosterType: List<String> = listOf("diff_two_child", "last_same_date")
)
