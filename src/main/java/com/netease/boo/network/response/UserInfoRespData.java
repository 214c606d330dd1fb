/*
 * Immutable wrapper around a single non-null User, bound to the JSON key user. Equality, hash code
 * and toString all delegate to that User, and copy returns a new wrapper for another User.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.User;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class UserInfoRespData {
   public final User user;

   public UserInfoRespData(@Json(name = "user") User user) {
      // This null check is what lets hashCode and toString use user without a guard.
      Intrinsics.checkNotNullParameter(user, "user");
      this.user = user;
   }

   public final UserInfoRespData copy(@Json(name = "user") User user) {
      Intrinsics.checkNotNullParameter(user, "user");
      return new UserInfoRespData(user);
   }

   public String toString() {
      return "UserInfoRespData(user=" + this.user + ')';
   }

   public int hashCode() {
      return this.user.hashCode();
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof UserInfoRespData)) {
            return false;
         }

         UserInfoRespData data = (UserInfoRespData)other;
         // Equality relies on User's own equals method.
         if (!Intrinsics.areEqual(this.user, data.user)) {
            return false;
         }
      }

      return true;
   }
}
