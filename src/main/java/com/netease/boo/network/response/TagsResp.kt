/*
 * Holds a required child_tag list and a recommend_tag string list that defaults to empty.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagsResp(
        @Json(name = "child_tag")
        val childTags: List<ChildTagResp>,

        @Json(name = "recommend_tag")
        val recommendTags: List<String> = emptyList()
)
