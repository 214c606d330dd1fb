/*
 * Configuration holding a title, descriptions, an image URL and size, buttons and a closable flag.
 * Every field is nullable, so any key may be absent or null.
 */
package com.netease.boo.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Conf(
    @Json(name = "client_can_close") val clientCanClose: Boolean?,
    @Json(name = "buttons") val buttons: List<ButtonInfo>?,
    @Json(name = "desc") val desc: String?,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "pic_size") val picSize: List<Int>?,
    @Json(name = "title") val title: String?,
    @Json(name = "sub_desc") val subDesc: String?,
)
