/*
 * Moshi-generated JSON model that reads the "Widget_id" and optional "child_ids" keys into a
 * WidgetIdHolder implementation.
 */
package com.netease.boo.widget.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.WidgetIdHolder

@JsonClass(generateAdapter = true)
data class WidgetConfigure(
    @Json(name = "Widget_id")
    override val widgetId: Int,
    @Json(name = "child_ids")
    val childIds: List<String>? = null
) : WidgetIdHolder
