/*
 * Carries a child ID and a list of member entries, each a map of string keys to string values,
 * serialized under child_id and members. Both fields are checked non-null in the constructor and
 * in copy, and equals, hashCode and toString combine the two fields in the same order.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AddMembersReq {
  public final String childId;

  public final List<Map<String, String>>
      members;

  public AddMembersReq(
      @Json(name = "child_id")
          String childId,
      @Json(name = "members")
          List<? extends Map<String, String>> members) {
    Intrinsics.checkNotNullParameter(
        childId,
        "childId"
    );
    Intrinsics.checkNotNullParameter(
        members,
        "members"
    );
    this.childId = childId;
    // Stores the list passed in by reference, widening its element type by an unchecked cast; no
    // copy is made, so later changes to the caller's list show through.
    this.members = (List<Map<String, String>>) (List) members;
  }

  public final AddMembersReq copy(
      @Json(name = "child_id")
          String childId,
      @Json(name = "members")
          List<? extends Map<String, String>> members) {
    Intrinsics.checkNotNullParameter(
        childId,
        "childId"
    );
    Intrinsics.checkNotNullParameter(
        members,
        "members"
    );
    return new AddMembersReq(
        childId,
        members
    );
  }

  @Override
  public boolean equals(Object object) {
    if(this == object) return true;
    if(!(object instanceof AddMembersReq)) return false;
    AddMembersReq   addMembersReq = (AddMembersReq) object;
    if(!Intrinsics.areEqual(
        childId,
        addMembersReq.childId
    )) return false;
    if(!Intrinsics.areEqual(
        members,
        addMembersReq.members
    )) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int   result = this.childId.hashCode();
    // Combines both hashes as childId * 31 + members; e.g. childId "a" (hash 97) with an empty
    // list (hash 1) gives 97 * 31 + 1 = 3008.
    result = result * 31 + this.members.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "AddMembersReq(childId=" + childId + ", members=" + members + ')';
  }
}
