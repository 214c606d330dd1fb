/*
 * Poll response holding one flag, read from the JSON key child_action. Equality and hashing
 * compare only that flag. Because the field is a primitive boolean it is never null here, so the
 * JSON adapter is what enforces that the key is present.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(
   generateAdapter = true
)
public final class PollMomentRespData {
   public final boolean hasNewMoment;

   public PollMomentRespData(@Json(name = "child_action") boolean hasNewMoment) {
      super();
      this.hasNewMoment = hasNewMoment;
   }

   public final PollMomentRespData copy(@Json(name = "child_action") boolean hasNewMoment) {
      return new PollMomentRespData(hasNewMoment);
   }

   @Override
   public String toString() {
      return "PollMomentRespData(hasNewMoment=" + this.hasNewMoment + ')';
   }

   @Override
   public int hashCode() {
      // Maps the flag to an int. True hashes to 1 and false to 0, so the two possible values give
      // two distinct hashes.
      int value = this.hasNewMoment ? 1 : 0;
      int result = value;
      if (value != 0) {
         result = 1;
      }

      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PollMomentRespData)) {
         return false;
      } else {
         PollMomentRespData data = (PollMomentRespData)other;
         // Two instances are equal exactly when their flags match.
         return this.hasNewMoment == data.hasNewMoment;
      }
   }
}
