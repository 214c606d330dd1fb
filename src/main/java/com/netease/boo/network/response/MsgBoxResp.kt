/*
 * Pairs the public and the per-user message lists; both pub_msg and user_msg are declared
 * non-null.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgBoxResp(
        @Json(name = "pub_msg")
        val publicMsg: MsgBoxList,
        @Json(name = "user_msg")
        val userMsg: MsgBoxList
)
