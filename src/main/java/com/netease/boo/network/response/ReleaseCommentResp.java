/*
 * Response to posting a comment, holding the new comment's id and a numeric add time. The
 * constructor and copy reject a null id. The time is a primitive long and so is never null. equals
 * and hashCode both depend on the id and the time together.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class ReleaseCommentResp {
   /**
    * Bound to the JSON key comment_id.
    */
   public final String commentId;
   /**
    * Bound to the JSON key add_time and stored as given, with no unit conversion in this class.
    */
   public final long addTimeMicros;

   public ReleaseCommentResp(@Json(name = "comment_id") String commentId, @Json(name = "add_time") long addTimeMicros) {
      Intrinsics.checkNotNullParameter(commentId, "commentId");
      this.commentId = commentId;
      this.addTimeMicros = addTimeMicros;
   }

   public final ReleaseCommentResp copy(@Json(name = "comment_id") String commentId, @Json(name = "add_time") long addTimeMicros) {
      Intrinsics.checkNotNullParameter(commentId, "commentId");
      return new ReleaseCommentResp(commentId, addTimeMicros);
   }

   @Override
   public String toString() {
      return "ReleaseCommentResp(commentId=" + this.commentId + ", addTimeMicros=" + this.addTimeMicros + ')';
   }

   @Override
   public int hashCode() {
      int result = this.commentId.hashCode();
      // Long.hashCode folds the 64-bit value into 32 bits as (int)(v ^ (v >>> 32)). For example, v
      // = 2^32 gives 1, which is then added to 31 times the id hash.
      return result * 31 + Long.hashCode(this.addTimeMicros);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReleaseCommentResp)) {
         return false;
      } else {
         ReleaseCommentResp resp = (ReleaseCommentResp)other;
         if (!Intrinsics.areEqual(this.commentId, resp.commentId)) {
            return false;
         } else {
            // Checked only after the ids match. The times are compared as exact long values.
            return this.addTimeMicros == resp.addTimeMicros;
         }
      }
   }
}
