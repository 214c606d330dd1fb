/*
 * Immutable pair of nullable strings, avatar and nickname, bound to JSON keys of the same names.
 * The constructor accepts nulls, and equals and hashCode compare both fields, treating null as a
 * value.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;
@JsonClass(
   generateAdapter = true
)
public final class UserInfoReq {
   public final String avatar;
   public final String nickname;

   public UserInfoReq(@Json(name = "avatar") String avatar, @Json(name = "nickname") String nickname) {
      super();
      this.avatar = avatar;
      this.nickname = nickname;
   }

   /**
    * Both arguments are required; to keep a field, pass its current value.
    */
   public final UserInfoReq copy(@Json(name = "avatar") String avatar, @Json(name = "nickname") String nickname) {
      return new UserInfoReq(avatar, nickname);
   }

   @Override
   public String toString() {
      String avatar = this.avatar;
      String nickname = this.nickname;

      return StringConcatenator.concatenate("UserInfoReq(avatar=", avatar, ", nickname=", nickname, ")").toString();
   }

   @Override
   public int hashCode() {
      String value = this.avatar;
      int nicknameHash = 0;
      // The result is the avatar hash times 31 plus the nickname hash, with null counted as 0, so
      // two null fields hash to 0.
      int result = (value == null ? 0 : value.hashCode()) * 31;
      value = this.nickname;

      if (value != null) {
         nicknameHash = value.hashCode();
      }

      return result + nicknameHash;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof UserInfoReq) {
            UserInfoReq req = (UserInfoReq)o;

            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
            if (Intrinsics.areEqual(this.avatar, req.avatar) && Intrinsics.areEqual(this.nickname, req.nickname)) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }
}
