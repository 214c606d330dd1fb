/*
 * Carries the display settings of a popup, read from JSON by Moshi: titles, description texts,
 * close permission, buttons, an image with its size info, and the reshow interval. Every field is
 * nullable, so a missing or null value leaves the setting unset.
 */
package com.netease.boo.model.msgBox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgConf(
  /**
   * 大标题文案
   */
  @Json(name = "title") val title: String?,
  /**
   * 小标题文案
   */
  @Json(name = "desc") val desc: String?,
  /**
   * 文案列表
   */
  @Json(name = "descs") val descList: List<String>? = null,
  /**
   * 次小标题文案
   */
  @Json(name = "sub_desc") val subDesc: String? = null,
  /**
   * 客户端是否可以关闭
   */
  @Json(name = "client_can_close") val clientCanClose: Boolean? = null,
  /**
   * 按钮配置
   */
  @Json(name = "buttons") val buttons: List<MsgButton>? = null,
  /**
   * 图片地址
   */
  @Json(name = "image_url") val imageUrl: String? = null,
  /**
   * 图片宽高比例信息
   */
  @Json(name = "pic_size") val picSize: List<Int>? = null,
  /**
   * 再次显示的间隔；单位：秒
   */
  @Json(name = "reshow_duration") val reshowDurationSeconds: Long? = null
) {

  /**
   * Lists every property in constructor order, including the nested buttons through MsgButton's
   * own toString.
   */
  override fun toString(): String =
    "MsgConf(title=${title}, desc=${desc}, descList=${descList}, subDesc=${subDesc}, " +
      "clientCanClose=${clientCanClose}, buttons=${buttons}, imageUrl=${imageUrl}, " +
      "picSize=$picSize, reshowDurationSeconds=${reshowDurationSeconds})"
}
