/*
 * Immutable value with four nullable fields: avatar, name, birthSeconds and gender. @Json maps
 * them to the keys avatar, name, birthday and gender. The constructor checks nothing, and equals
 * and hashCode compare all four fields, treating null as an ordinary value.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

@JsonClass(
   generateAdapter = true
)
public final class UpdateChildReq {
   public final String avatar;
   public final String name;
   /**
    * A boxed Long so it can be null; it is bound to the JSON key birthday, not birthSeconds.
    */
   public final Long birthSeconds;
   public final Integer gender;

   public UpdateChildReq(@Json(name = "avatar") String avatar, @Json(name = "name") String name, @Json(name = "birthday") Long birthSeconds, @Json(name = "gender") Integer gender) {
      super();
      this.avatar = avatar;
      this.name = name;
      this.birthSeconds = birthSeconds;
      this.gender = gender;
   }

   /**
    * Every argument is required, since there are no defaults; to keep a field, pass its current
    * value.
    */
   public final UpdateChildReq copy(@Json(name = "avatar") String avatar, @Json(name = "name") String name, @Json(name = "birthday") Long birthSeconds, @Json(name = "gender") Integer gender) {
      return new UpdateChildReq(avatar, name, birthSeconds, gender);
   }

   @Override
   public String toString() {
      String avatar = this.avatar;
      String name = this.name;
      Long birthSeconds = this.birthSeconds;
      Integer gender = this.gender;

      return StringConcatenator.concatenate("UpdateChildReq(avatar=", avatar, ", name=", name, ", birthSeconds=").append(birthSeconds).append(", gender=").append(gender).append(")").toString();
   }

   @Override
   public int hashCode() {
      String avatar = this.avatar;
      String name = this.name;
      int genderHash = 0;
      Long birthSeconds = this.birthSeconds;

      // Each field's hash is pushed along by a factor of 31, and null counts as 0. For example,
      // with only gender = 1 set, the result is ((0*31+0)*31+0)*31 + 1 = 1.
      int result = (((avatar == null ? 0 : avatar.hashCode()) * 31 + (name == null ? 0 : name.hashCode())) * 31 + (birthSeconds == null ? 0 : birthSeconds.hashCode())) * 31;
      Integer gender = this.gender;

      if (gender != null) {
         genderHash = gender.hashCode();
      }

      return result + genderHash;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof UpdateChildReq) {
            UpdateChildReq req = (UpdateChildReq)o;

            // Intrinsics.areEqual treats two nulls as equal; otherwise it calls equals on the left
            // value.
            if (Intrinsics.areEqual(this.avatar, req.avatar) && Intrinsics.areEqual(this.name, req.name) && Intrinsics.areEqual(this.birthSeconds, req.birthSeconds) && Intrinsics.areEqual(this.gender, req.gender)) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }
}
