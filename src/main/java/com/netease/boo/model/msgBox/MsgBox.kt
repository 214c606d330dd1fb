/*
 * Holds one popup message read from JSON by Moshi, with its display settings in MsgConf. At
 * construction, clientMsgType is mapped to a channel category and a trigger, and both are stored.
 * showTimeRule is derived from the channel each time it is read.
 */
package com.netease.boo.model.msgBox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsgBox(
  /**
   * 弹窗id
   */
  @Json(name = "id") val id: String,
  /**
   * child_id字段
   */
  @Json(name = "child_id") val childId: String? = null,
  /**
   * 弹窗样式类型，例如 msg_board
   */
  @Json(name = "css_type") val cssType: String,
  /**
   * 弹出类型
   */
  @Json(name = "pop_type") val popType: String? = null,
  /**
   * 客户端消息类型，决定 channel 和 trigger
   */
  @Json(name = "client_msg_type") val clientMsgType: String,
  /**
   * 服务端消息类型，例如 pub_msg、pub_msg_in_board
   */
  @Json(name = "server_msg_type") val serverMsgType: String? = null,
  @Json(name = "conf") val conf: MsgConf
) {

  /**
   * Only the listed clientMsgType values get a specific category; any other value, including
   * "show_recommend_friend", falls to NORMAL.
   */
  val channel: MsgBoxCategory =
    when (clientMsgType) {
      "open_push_after_invite" -> MsgBoxCategory.PUSH
      "open_push_after_upload" -> MsgBoxCategory.PUSH
      "open_push_user_join" -> MsgBoxCategory.PUSH
      "invite_member_after_daily_upload" -> MsgBoxCategory.INVITE
      "get_vip_days_after_invite_degree2_local_pop" -> MsgBoxCategory.LOCAL
      "invite_member_after_daily_view" -> MsgBoxCategory.INVITE
      "open_push_after_view_mv" -> MsgBoxCategory.TIME_PUSH
      "open_push_unread_action" -> MsgBoxCategory.PUSH
      "get_vip_days_after_invite_degree3_local_pop" -> MsgBoxCategory.LOCAL
      else -> MsgBoxCategory.NORMAL
    }

  /**
   * This mapping is separate from channel's. For example, "show_recommend_friend" gets UPLOADED
   * here even though its channel is NORMAL.
   */
  val trigger: MsgBoxTrigger =
    when (clientMsgType) {
      "show_recommend_friend" -> MsgBoxTrigger.UPLOADED
      "open_push_after_invite" -> MsgBoxTrigger.FINISH_INVITE
      "open_push_after_upload" -> MsgBoxTrigger.UPLOADED
      "open_push_user_join" -> MsgBoxTrigger.AFTER_LOGIN
      "invite_member_after_daily_upload" -> MsgBoxTrigger.NEW_UPLOAD
      "invite_member_after_daily_view" -> MsgBoxTrigger.LONG_VIEW
      "open_push_after_view_mv" -> MsgBoxTrigger.AFTER_VIEW_TIME
      "open_push_unread_action" -> MsgBoxTrigger.HAVE_NEW_MOMENT
      else -> MsgBoxTrigger.SHOW_PAGE
    }

  val msgId: String get() = id

  val name: String get() = clientMsgType

  val msgType: String? get() = serverMsgType

  /**
   * Computed again on every access from the stored channel.
   */
  val showTimeRule: MsgShowTimeRule get() = MsgShowTimeRule.of(channel)

  fun isPubMsg(serverMsgType: String): Boolean {
    // Checks the argument, not the property it shadows. Each check asks whether the literal
    // contains the other string, so a cssType of "msg_board" with the argument "pub_msg" gives
    // true.
    return if ("msg_board".contains(cssType)) {
      "pub_msg_in_board".contains(serverMsgType)
    } else {
      "pub_msg".contains(serverMsgType)
    }
  }

  override fun toString(): String =
    "MsgBox(id=${id}, childId=${childId}, cssType=${cssType}, " +
      "popType=${popType}, clientMsgType=${clientMsgType}, serverMsgType=${serverMsgType}, conf=${conf})"
}
