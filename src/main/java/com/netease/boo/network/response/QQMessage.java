/*
 * Invite message payload with five string fields, each bound to a snake_case JSON key. The
 * constructor and copy reject null for every field, so an instance never holds null. equals and
 * hashCode both cover all five fields in declaration order, so two messages are equal only when
 * every field matches. toString lists every field by name.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class QQMessage {
   /**
    * Bound to the JSON key content.
    */
   public final String content;
   /**
    * Bound to the JSON key invite_code.
    */
   public final String inviteCode;
   /**
    * Bound to the JSON key invite_type.
    */
   public final String inviteType;
   /**
    * Bound to the JSON key object_type.
    */
   public final String objectType;
   /**
    * Bound to the JSON key url.
    */
   public final String url;

   public QQMessage(@Json(name = "content") String content, @Json(name = "invite_code") String inviteCode, @Json(name = "invite_type") String inviteType, @Json(name = "object_type") String objectType, @Json(name = "url") String url) {
      // Each parameter is checked before any field is assigned, so a null argument throws and no
      // partly filled object is created.
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
      Intrinsics.checkNotNullParameter(inviteType, "inviteType");
      Intrinsics.checkNotNullParameter(objectType, "objectType");
      Intrinsics.checkNotNullParameter(url, "url");
      this.content = content;
      this.inviteCode = inviteCode;
      this.inviteType = inviteType;
      this.objectType = objectType;
      this.url = url;
   }

   /**
    * All five values must be passed, since there are no defaults here. It goes through the
    * constructor, so the same null checks apply.
    */
   public final QQMessage copy(@Json(name = "content") String content, @Json(name = "invite_code") String inviteCode, @Json(name = "invite_type") String inviteType, @Json(name = "object_type") String objectType, @Json(name = "url") String url) {
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
      Intrinsics.checkNotNullParameter(inviteType, "inviteType");
      Intrinsics.checkNotNullParameter(objectType, "objectType");
      Intrinsics.checkNotNullParameter(url, "url");
      return new QQMessage(content, inviteCode, inviteType, objectType, url);
   }

   @Override
   public String toString() {
      return "QQMessage(content=" + this.content + ", inviteCode=" + this.inviteCode + ", inviteType=" + this.inviteType + ", objectType=" + this.objectType + ", url=" + this.url + ')';
   }

   @Override
   public int hashCode() {
      // Folds the field hashes with multiplier 31 in declaration order. With field hashes a, b, c,
      // d, e the result is (((a·31+b)·31+c)·31+d)·31+e, and int overflow wraps.
      int result = this.content.hashCode();
      result = result * 31 + this.inviteCode.hashCode();
      result = result * 31 + this.inviteType.hashCode();
      result = result * 31 + this.objectType.hashCode();
      return result * 31 + this.url.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof QQMessage)) {
         return false;
      } else {
         QQMessage message = (QQMessage)other;
         // Fields are compared in the same order used by hashCode. The method returns false at the
         // first difference.
         if (!Intrinsics.areEqual(this.content, message.content)) {
            return false;
         } else if (!Intrinsics.areEqual(this.inviteCode, message.inviteCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.inviteType, message.inviteType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.objectType, message.objectType)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.url, message.url);
         }
      }
   }
}
