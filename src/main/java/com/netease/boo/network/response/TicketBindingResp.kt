/*
 * Moshi model of a response whose optional "pop_msg" field holds a message box, null when absent.
 */
package com.netease.boo.network.response

import com.netease.boo.model.msgBox.MsgBox
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketBindingResp(

    @Json(name = "pop_msg")
    val msgItem: MsgBox? = null
)
