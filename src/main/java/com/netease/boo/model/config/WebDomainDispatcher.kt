/*
 * Pairs the API regexes (key "apis") with the host regexes (key "hosts"); by default every API
 * matches and no hosts are listed.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebDomainDispatcher(
        @Json(name = "apis") val apisPattern: List<String> = listOf(".*"),
        @Json(name = "hosts") val hostsPattern: List<String> = emptyList()
)
