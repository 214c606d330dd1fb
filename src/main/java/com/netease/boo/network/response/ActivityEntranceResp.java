/*
 * Immutable wrapper around one url string read from the url JSON key. copy, toString, equals and
 * hashCode are all driven by that value.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.Objects;

import unnamed.TextJoiner;
@JsonClass(
   generateAdapter = true
)
public final class ActivityEntranceResp {
   public final String url;

   public ActivityEntranceResp(@Json(name = "url") String url) {
      this.url = url;
   }

   /**
    * Builds a new instance rather than changing this one, because url is final.
    */
   public final ActivityEntranceResp copy(@Json(name = "url") String url) {
      return new ActivityEntranceResp(url);
   }

   @Override
   public String toString() {
      return TextJoiner.join("ActivityEntranceResp(url=", this.url, ")");
   }

   @Override
   public int hashCode() {
      // Assumes url is non-null, which the JSON adapter guarantees for parsed instances.
      return this.url.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActivityEntranceResp)) {
         return false;
      } else {
         ActivityEntranceResp that = (ActivityEntranceResp)other;
         return Objects.equals(this.url, that.url);
      }
   }
}
