/*
 * Groups message items into five optional lists, each under its own index key. Any list that is
 * absent or null in the JSON stays null here.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgBoxList(
        @Json(name = "action_index")
        val actionIndex: List<MsgItem>?,
        @Json(name = "child_info")
        val childInfo: List<MsgItem>?,
        @Json(name = "global")
        val global: List<MsgItem>?,
        @Json(name = "media_index")
        val mediaIndex: List<MsgItem>?,
        @Json(name = "my_index")
        val myIndex: List<MsgItem>?
)
