/*
 * Declares a message list item decoded from JSON, mapping snake_case keys to properties. childId,
 * level and popType may be null, and the item passes ItemType.MSG_BOARD to ListItem.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ItemType
import unnamed.ListItem

@JsonClass(generateAdapter = true)
data class MsgItem(
    @Json(name = "id") val id: Int,
    @Json(name = "child_id") val childId: String?,
    @Json(name = "level") val level : Int?,
    @Json(name = "css_type") val cssType: String,
    @Json(name = "pop_type") val popType: String?,
    @Json(name = "client_msg_type") val clientMsgType: String,
    @Json(name = "conf") val conf: Conf
) : ListItem(ItemType.MSG_BOARD)
