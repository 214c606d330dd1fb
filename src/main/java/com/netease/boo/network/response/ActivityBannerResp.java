/*
 * Immutable holder for a list of ActivityBanner items read from the banners JSON key. copy,
 * toString, equals and hashCode all work from that single list.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.activity.ActivityBanner;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Objects;

import unnamed.TextJoiner;

@JsonClass(
   generateAdapter = true
)
public final class ActivityBannerResp {
   public final List<ActivityBanner> banners;

   public ActivityBannerResp(@Json(name = "banners") List<ActivityBanner> banners) {
      this.banners = banners;
   }

   /**
    * copy takes every field as an argument, so it just builds a new instance that holds the given
    * list.
    */
   public final ActivityBannerResp copy(@Json(name = "banners") List<ActivityBanner> banners) {
      return new ActivityBannerResp(banners);
   }

   @Override
   public String toString() {
      return TextJoiner.join("ActivityBannerResp(banners=", this.banners, ")");
   }

   @Override
   public int hashCode() {
      return this.banners.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActivityBannerResp)) {
         return false;
      } else {
         ActivityBannerResp that = (ActivityBannerResp)other;
         // Equality uses the list's own equals, so two responses match when their banners match
         // element by element, in order.
         return Objects.equals(this.banners, that.banners);
      }
   }
}
