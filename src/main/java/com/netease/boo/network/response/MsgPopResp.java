/*
 * Holds the list of MsgBox items sent under the "msg_pop_show_list" JSON key. The list must be
 * non-null, and equality, hashing and the text form depend only on it.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.msgBox.MsgBox;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class MsgPopResp {

  public final List<MsgBox> msgPopList;

  public MsgPopResp(@Json(name = "msg_pop_show_list") List<MsgBox> msgPopList) {
    // Throws on null, so msgPopList always refers to a list after construction; an empty list is
    // accepted.
    Intrinsics.checkParameterIsNotNull(msgPopList, "msgPopList");
    this.msgPopList = msgPopList;
  }

  public final MsgPopResp copy(
      @Json(name = "msg_pop_show_list") List<MsgBox> msgPopList) {
    Intrinsics.checkParameterIsNotNull(msgPopList, "msgPopList");
    return new MsgPopResp(msgPopList);
  }

  @Override
  public String toString() {
    return "MsgPopResp(msgPopList=" + this.msgPopList + ")";
  }

  @Override
  public int hashCode() {
    // Delegates to the list, so equal lists in the same order give the same hash.
    return this.msgPopList.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    return this == other || ((other instanceof MsgPopResp))
        && Intrinsics.areEqual(this.msgPopList, ((MsgPopResp) other).msgPopList);
  }
}
