/*
 * Immutable value record for a child-creation moment read from the server, carrying who acted,
 * when, and the ids and names of the children involved. The constructor forwards six of its eight
 * values to MomentBase, then rejects nulls and stores all eight, so childIds and childNames are
 * held only here. Each accessor override hands back one stored field. equals, hashCode, toString
 * and copy all cover the same eight fields, so two instances built from the same values compare
 * equal and hash alike. CreateChildJsonAdapter reads and writes it under the snake_case keys named
 * in the @Json annotations.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.MomentBase;

/*
 * 创建孩子
 * */

@JsonClass(generateAdapter = true)
public final class CreateChild extends MomentBase {
  public final String status;
  public final MomentType actionType;
  /**
   * Read from the add_time key as a primitive, so it has no null state and needs no check.
   */
  public final long addTimeMicros;
  public final List<String> childIds;
  public final List<String> childNames;
  public final String cursor;
  public final UserForMoment user;

  /**
   * Stored from the id parameter, which binds to unique_action_key; toString prints it under the
   * label id.
   */
  public final String uniqueActionKey;

  public CreateChild(
      @Json(name = "action_status") String status,
      @Json(name = "action_type") MomentType actionType,
      @Json(name = "add_time") long addTimeMicros,
      @Json(name = "child_ids") List<String> childIds,
      @Json(name = "child_names") List<String> childNames,
      @Json(name = "cursor") String cursor,
      @Json(name = "from_user_info") UserForMoment user,
      @Json(name = "unique_action_key") String id
  ) {
    // Java requires the super call first, so MomentBase receives these values before the null
    // checks below run; childIds and childNames are not passed up.
    super(status, actionType, addTimeMicros, cursor, user, id);
    // Each check throws at once on a null argument, so every reference field that hashCode
    // dereferences is known to be non-null.
    Intrinsics.checkNotNullParameter(status, "status");
    Intrinsics.checkNotNullParameter(actionType, "actionType");
    Intrinsics.checkNotNullParameter(childIds, "childIds");
    Intrinsics.checkNotNullParameter(childNames, "childNames");
    Intrinsics.checkNotNullParameter(cursor, "cursor");
    Intrinsics.checkNotNullParameter(user, "user");
    Intrinsics.checkNotNullParameter(id, "id");
    this.status = status;
    this.actionType = actionType;
    this.addTimeMicros = addTimeMicros;
    this.childIds = childIds;
    this.childNames = childNames;
    this.cursor = cursor;
    this.user = user;
    this.uniqueActionKey = id;
  }

  @Override
  public MomentType getVisibility() {
    return this.actionType;
  }

  @Override
  public long getTimestamp() {
    return this.addTimeMicros;
  }

  @Override
  public String getContent() {
    return this.cursor;
  }

  @Override
  public String getLocation() {
    return this.uniqueActionKey;
  }

  @Override
  public String getMomentId() {
    return this.status;
  }

  @Override
  public UserForMoment getUser() {
    return this.user;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof CreateChild)) {
      return false;
    } else {
      CreateChild createChild = (CreateChild) other;
      // Fields are compared in declaration order, and the first mismatch returns false; actionType
      // is compared by reference with != rather than with equals.
      if (!Intrinsics.areEqual(this.status, createChild.status)) {
        return false;
      } else if (this.actionType != createChild.actionType) {
        return false;
      } else if (this.addTimeMicros != createChild.addTimeMicros) {
        return false;
      } else if (!Intrinsics.areEqual(this.childIds, createChild.childIds)) {
        return false;
      } else if (!Intrinsics.areEqual(this.childNames, createChild.childNames)) {
        return false;
      } else if (!Intrinsics.areEqual(this.cursor, createChild.cursor)) {
        return false;
      } else if (!Intrinsics.areEqual(this.user, createChild.user)) {
        return false;
      } else if (!Intrinsics.areEqual(this.uniqueActionKey, createChild.uniqueActionKey)) {
        return false;
      } else {
        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    // Folds the eight fields in declaration order as h = h * 31 + fieldHash, starting from status;
    // two fields hashing to 1 and 2 give 1 * 31 + 2 = 33. Overflow wraps silently, which a hash
    // tolerates.
    int hash = this.status.hashCode();
    hash = ((hash * 31 + this.actionType.hashCode()) * 31 + Long.hashCode(this.addTimeMicros)) * 31;
    int part = this.childIds.hashCode();
    hash = (hash + part) * 31 + this.childNames.hashCode();
    part = this.cursor.hashCode();
    hash = hash * 31 + part;
    // part now holds the fold through user, and hash is reused to hold uniqueActionKey's hash, the
    // last term folded in.
    part = hash * 31 + this.user.hashCode();
    hash = this.uniqueActionKey.hashCode();
    return part * 31 + hash;
  }

  @Override
  public String toString() {
    return "CreateChild(status=" + this.status + ", actionType=" + this.actionType + ", addTimeMicros=" + this.addTimeMicros + ", childIds=" + this.childIds + ", childNames=" + this.childNames + ", cursor=" + this.cursor + ", user=" + this.user + ", id=" + this.uniqueActionKey + ')';
  }

  public final CreateChild copy(
      @Json(name = "action_status") String status,
      @Json(name = "action_type") MomentType actionType,
      @Json(name = "add_time") long addTimeMicros,
      @Json(name = "child_ids") List<String> childIds,
      @Json(name = "child_names") List<String> childNames,
      @Json(name = "cursor") String cursor,
      @Json(name = "from_user_info") UserForMoment user,
      @Json(name = "unique_action_key") String id
  ) {
    // Same null rules as the constructor; every field must be passed again, since there are no
    // defaults to fall back on.
    Intrinsics.checkNotNullParameter(status, "status");
    Intrinsics.checkNotNullParameter(actionType, "actionType");
    Intrinsics.checkNotNullParameter(childIds, "childIds");
    Intrinsics.checkNotNullParameter(childNames, "childNames");
    Intrinsics.checkNotNullParameter(cursor, "cursor");
    Intrinsics.checkNotNullParameter(user, "user");
    Intrinsics.checkNotNullParameter(id, "id");
    return new CreateChild(status, actionType, addTimeMicros, childIds, childNames, cursor, user, id);
  }
}
