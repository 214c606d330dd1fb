/*
 * Holds one region entry parsed from JSON, with empty-string text defaults and an optional sort
 * type.
 */
package com.netease.boo.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegionCode(
    @Json(name = "code") val code: String = "",
    @Json(name = "name_cn") val name: String = "",
    @Json(name = "first_pinyin") val firstKeyword: String = "",
    @Json(name = "type") val type: SortType? = null
)
