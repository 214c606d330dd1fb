/*
 * Immutable pair of media id lists, successMediaIds and failMediaIds, read from success_media_ids
 * and fail_media_ids. The constructor and copy both reject null lists up front through Kotlin's
 * parameter checks. That lets hashCode call the lists directly without null guards.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class BatchDeleteMediaInfoResp {
   public final List<String> successMediaIds;
   public final List<String> failMediaIds;

   public BatchDeleteMediaInfoResp(@Json(name = "success_media_ids") List<String> successMediaIds, @Json(name = "fail_media_ids") List<String> failMediaIds) {
      // Kotlin's Intrinsics throws, naming the parameter, when the argument is null, so a null
      // list never reaches the fields.
      Intrinsics.checkParameterIsNotNull(successMediaIds, "successMediaIds");
      Intrinsics.checkParameterIsNotNull(failMediaIds, "failMediaIds");
      this.successMediaIds = successMediaIds;
      this.failMediaIds = failMediaIds;
   }

   public final BatchDeleteMediaInfoResp copy(@Json(name = "success_media_ids") List<String> successMediaIds, @Json(name = "fail_media_ids") List<String> failMediaIds) {
      Intrinsics.checkParameterIsNotNull(successMediaIds, "successMediaIds");
      Intrinsics.checkParameterIsNotNull(failMediaIds, "failMediaIds");
      return new BatchDeleteMediaInfoResp(successMediaIds, failMediaIds);
   }

   @Override
   public String toString() {
      return "BatchDeleteMediaInfoResp(successMediaIds=" + this.successMediaIds + ", failMediaIds=" + this.failMediaIds + ")";
   }

   @Override
   public int hashCode() {
      // For example, an empty list hashes to 1, so two empty lists give 1 * 31 + 1 = 32.
      return this.successMediaIds.hashCode() * 31 + this.failMediaIds.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BatchDeleteMediaInfoResp)) {
         return false;
      } else {
         BatchDeleteMediaInfoResp that = (BatchDeleteMediaInfoResp)other;
         if (!Objects.equals(this.successMediaIds, that.successMediaIds)) {
            return false;
         } else {
            // Both lists must match in order, so the same ids in a different order count as
            // unequal.
            return Objects.equals(this.failMediaIds, that.failMediaIds);
         }
      }
   }
}
