/*
 * Holds the list of MsgBox items sent under the "msg_board_show_list" JSON key. The list must be
 * non-null, and equality, hashing and the text form depend only on it.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.msgBox.MsgBox;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MsgBoardResp {

  public final List<MsgBox> msgBoardList;

  public MsgBoardResp(@Json(name = "msg_board_show_list") List<MsgBox> msgBoardList) {
    // Throws on null, so msgBoardList always refers to a list after construction; an empty list is
    // accepted.
    Intrinsics.checkParameterIsNotNull(msgBoardList, "msgBoardList");
    this.msgBoardList = msgBoardList;
  }

  public final MsgBoardResp copy(
      @Json(name = "msg_board_show_list") List<MsgBox> msgBoardList) {
    Intrinsics.checkParameterIsNotNull(msgBoardList, "msgBoardList");
    return new MsgBoardResp(msgBoardList);
  }

  @Override
  public String toString() {
    return "MsgBoardResp(msgBoardList=" + this.msgBoardList + ")";
  }

  @Override
  public int hashCode() {
    // Delegates to the list, so equal lists in the same order give the same hash.
    return this.msgBoardList.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    return this == other || ((other instanceof MsgBoardResp))
        && Intrinsics.areEqual(this.msgBoardList, ((MsgBoardResp) other).msgBoardList);
  }
}
