/*
 * Groups the flags for six app features, each defaulting to an enabled APPFunction with no tip,
 * plus a defaultTip string with a fixed default, so an empty JSON object yields a complete config.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class APPFunctionConfig(
        @Json(name = "defaultTip") val defaultTip: String = "抱歉，功能正在维护升级中……",
        @Json(name = "share") val share: APPFunction = APPFunction(),
        @Json(name = "comment") val comment: APPFunction = APPFunction(),
        @Json(name = "recommend") val recommend: APPFunction = APPFunction(),
        @Json(name = "mvDownload") val mvDownload: APPFunction = APPFunction(),
        @Json(name = "ticketCenter") val ticketCenter: APPFunction = APPFunction(),
        @Json(name = "timeContrastivePoster") val timeContrastivePoster: APPFunction = APPFunction()
)
