/*
 * Immutable share payload of four strings: icon, title, url and content, each bound to the JSON
 * key of the same name. No field is checked for null. equals, hashCode and toString treat null as
 * an ordinary value, so ShareRespJsonAdapter can build an instance from a partial or empty object.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.StringConcatenator;

/**
 * Paired with ShareRespJsonAdapter, which Moshi uses to read and write this class.
 */
@JsonClass(generateAdapter = true)
public final class ShareResp {

   public final String icon;

   public final String title;

   public final String url;

   public final String content;

   public ShareResp(
         @Json(name = "icon") String icon,
         @Json(name = "title") String title,
         @Json(name = "url") String url,
         @Json(name = "content") String content
   ) {
      this.icon = icon;
      this.title = title;
      this.url = url;
      this.content = content;
   }

   public final ShareResp copy(
         @Json(name = "icon") String icon,
         @Json(name = "title") String title,
         @Json(name = "url") String url,
         @Json(name = "content") String content
   ) {
      return new ShareResp(icon, title, url, content);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShareResp)) {
         return false;
      } else {
         ShareResp that = (ShareResp) other;
         // Fields are compared in declaration order, and the first mismatch returns false.
         // Intrinsics.areEqual treats two nulls as equal.
         if (!Intrinsics.areEqual(this.icon, that.icon)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
         } else if (!Intrinsics.areEqual(this.content, that.content)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Multiplier-31 hash where null adds 0. For example, with icon "a" (hash 97) and the rest
      // null: 97·31 = 3007, then 93217, then 2889727, which is returned.
      int result = (this.icon == null ? 0 : this.icon.hashCode()) * 31;
      int hash = this.title == null ? 0 : this.title.hashCode();
      hash = (result + hash) * 31;
      result = this.url == null ? 0 : this.url.hashCode();
      result = (hash + result) * 31;
      hash = this.content == null ? 0 : this.content.hashCode();
      return result + hash;
   }

   @Override
   public String toString() {
      String icon = this.icon;
      String title = this.title;
      String url = this.url;
      String content = this.content;
      // Parts must be appended in field order so each value follows its own label.
      return StringConcatenator.concatenate("ShareResp(icon=", icon, ", title=", title, ", url=")
            .append(url)
            .append(", content=")
            .append(content)
            .append(")")
            .toString();
   }
}
