/*
 * Describes one button in a message popup: its action string, its title and an optional image URL.
 */
package com.netease.boo.model.msgBox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgButton(
  @Json(name = "action") val action: String,
  @Json(name = "title") val title: String,
  @Json(name = "image_url") val imageUrl: String? = null
) {

  override fun toString(): String =
    "MsgButton(action=${action}, title=${title}, imageUrl=${imageUrl})"
}
