/*
 * Holds one message-board entry read from JSON. Every field except child_id is non-null, and conf
 * holds the nested Conf object.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgBoardListItem(
        @Json(name = "id")
        val id: String,
        @Json(name = "client_msg_type")
        val clientMsgType: String,
        @Json(name = "css_type")
        val cssType: String,
        @Json(name = "child_id")
        val childId: String?,
        @Json(name = "conf")
        val conf: Conf
)
