/*
 * Immutable holder for one non-null upload token string, bound to the JSON key token. Equality and
 * hash code derive only from the token, and copy makes a new instance with a replacement token.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TextJoiner;
@JsonClass(
   generateAdapter = true
)
public final class UploadTokenRespData {
   public final String token;

   public UploadTokenRespData(@Json(name = "token") String token) {
      // Rejecting null here lets hashCode call token.hashCode() with no null guard.
      Intrinsics.checkNotNullParameter(token, "token");
      this.token = token;
   }

   public final UploadTokenRespData copy(@Json(name = "token") String token) {
      Intrinsics.checkNotNullParameter(token, "token");
      return new UploadTokenRespData(token);
   }

   public String toString() {
      return TextJoiner.join("UploadTokenRespData(token=", this.token, ")");
   }

   public int hashCode() {
      return this.token.hashCode();
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof UploadTokenRespData)) {
            return false;
         }

         UploadTokenRespData data = (UploadTokenRespData)other;
         // Intrinsics.areEqual compares null-safely, though the constructor already keeps token
         // non-null.
         if (!Intrinsics.areEqual(this.token, data.token)) {
            return false;
         }
      }

      return true;
   }
}
