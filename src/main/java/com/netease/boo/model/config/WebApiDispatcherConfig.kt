/*
 * Groups dispatcher lists under four JSON keys. Each key defaults to a single dispatcher: the
 * first three carry a host regex anchored to an HTTPS origin, and fileChooser uses
 * WebDomainDispatcher's own defaults, which match every API and list no hosts.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebApiDispatcherConfig(
        @Json(name = "feedback") val feedback: List<WebDomainDispatcher> = listOf(
                WebDomainDispatcher(hostsPattern = listOf("^https://feedback\\.service\\.example/.*"))
        ),
        @Json(name = "vip") val vip: List<WebDomainDispatcher> = listOf(
                WebDomainDispatcher(hostsPattern = listOf("^https://vip\\.service\\.example/.*"))
        ),
        @Json(name = "activity") val activity: List<WebDomainDispatcher> = listOf(
                WebDomainDispatcher(hostsPattern = listOf("^https://activity\\.service\\.example/.*"))
        ),
        @Json(name = "fileChooser") val fileChooser: List<WebDomainDispatcher> = listOf(
                WebDomainDispatcher()
        )
)
