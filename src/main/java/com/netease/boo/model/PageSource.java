/*
 * Labels where an action started with a string that getValue returns. Several values differ from
 * their constant names, so a stored string must be matched against value and not against name().
 */
package com.netease.boo.model;

import unnamed.ValueProvider;

public enum PageSource implements ValueProvider {
  HOMEPAGE("homepage"),
  MY("my"),
  CHILD_INFO("child_info"),
  // 朋友圈
  MOMENT("feed"),
  SEARCH("search"),
  TIME_SUB("time_sub"),
  UPLOAD_GUIDE("upload_guide"),
  LOCAL("local"),
  INVITE_MEMBER("invite_member"),
  /**
   * SETTING is the only value in upper case, so a case-sensitive match needs "SETTING" exactly.
   */
  SETTING("SETTING"),
  MANAGE_CHILDREN("manage_children"),
  CREATE_ALBUM("create_album"),
  /**
   * LOCAL_UPLOAD sends "app_home_page" and SYSTEM_SHARE sends "sys_share"; neither value follows
   * its name.
   */
  LOCAL_UPLOAD("app_home_page"),
  SYSTEM_SHARE("sys_share"),
  TAG_ALBUM("tag_album"),
  MAIN_BATCH("main_batch"),
  RECYCLE_BIN("recycle_bin"),

  UNKNOWN("unknown"),
  ALBUM_PRIVILEGE_DIALOG_BASIC("album_privilege_dialog_basic"),
  ALBUM_OUT_OF_MEMORY_DIALOG("album_out_of_memory_dialog"),
  PRIVILEGE_DIALOG("privilege_dialog"),
  ACTION_ORDER("action_order"),
  ACTION_TICKET("action_ticket"),
  MSG_BOX("msg_box"),
  MSG_BOARD("msg_board");

  public final String value;

  PageSource(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }
}
