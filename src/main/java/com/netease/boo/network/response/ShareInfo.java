/*
 * Immutable value holding five share payloads, each bound to the JSON key named in its constructor
 * annotation: "client_more", "copy", "sms", "qq" and "wechat2". Any field may be null, and
 * ShareInfoJsonAdapter passes null through for absent keys. equals, hashCode and toString cover
 * all five fields in declaration order, so two instances are equal exactly when each pair of
 * fields is equal or both are null.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * generateAdapter = true pairs this class with ShareInfoJsonAdapter, which Moshi uses to read and
 * write it.
 */
@JsonClass(generateAdapter = true)
public final class ShareInfo {

   public final ClientMoreMessage clientMore;

   public final CopyMessage copy;

   public final SmsMessage sms;

   public final QQMessage qqMessage;

   public final WeChatMessage weChatMessage;

   public ShareInfo(
         @Json(name = "client_more") ClientMoreMessage clientMoreMessage,
         @Json(name = "copy") CopyMessage copyMessage,
         @Json(name = "sms") SmsMessage smsMessage,
         @Json(name = "qq") QQMessage qQMessage,
         @Json(name = "wechat2") WeChatMessage weChatMessage
   ) {
      this.clientMore = clientMoreMessage;
      this.copy = copyMessage;
      this.sms = smsMessage;
      this.qqMessage = qQMessage;
      this.weChatMessage = weChatMessage;
   }

   /**
    * Builds a fresh instance only from the arguments. Nothing is taken from this instance, so
    * every field must be passed, even one that is unchanged.
    */
   public final ShareInfo copy(
         @Json(name = "client_more") ClientMoreMessage clientMoreMessage,
         @Json(name = "copy") CopyMessage copyMessage,
         @Json(name = "sms") SmsMessage smsMessage,
         @Json(name = "qq") QQMessage qQMessage,
         @Json(name = "wechat2") WeChatMessage weChatMessage
   ) {
      return new ShareInfo(clientMoreMessage, copyMessage, smsMessage, qQMessage, weChatMessage);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShareInfo)) {
         return false;
      } else {
         ShareInfo that = (ShareInfo) other;
         // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so null
         // fields compare without throwing.
         if (!Intrinsics.areEqual(this.clientMore, that.clientMore)) {
            return false;
         } else if (!Intrinsics.areEqual(this.copy, that.copy)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sms, that.sms)) {
            return false;
         } else if (!Intrinsics.areEqual(this.qqMessage, that.qqMessage)) {
            return false;
         } else if (!Intrinsics.areEqual(this.weChatMessage, that.weChatMessage)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Polynomial hash with multiplier 31, where a null field adds 0. With all fields null the
      // result is 0. With only clientMore set to hash h, h is multiplied by 31 four times, giving
      // h·31^4.
      int result = (this.clientMore == null ? 0 : this.clientMore.hashCode()) * 31;
      int hash = this.copy == null ? 0 : this.copy.hashCode();
      hash = (result + hash) * 31;
      result = this.sms == null ? 0 : this.sms.hashCode();
      result = (hash + result) * 31;
      hash = this.qqMessage == null ? 0 : this.qqMessage.hashCode();
      hash = (result + hash) * 31;
      result = this.weChatMessage == null ? 0 : this.weChatMessage.hashCode();
      return hash + result;
   }

   @Override
   public String toString() {
      // StringBuilder.append(Object) writes "null" for an absent field, so toString never throws
      // on null fields.
      ClientMoreMessage clientMore = this.clientMore;
      CopyMessage copy = this.copy;
      SmsMessage sms = this.sms;
      QQMessage qqMessage = this.qqMessage;
      WeChatMessage weChatMessage = this.weChatMessage;
      StringBuilder builder = new StringBuilder();
      builder.append("ShareInfo(clientMore=");
      builder.append(clientMore);
      builder.append(", copy=");
      builder.append(copy);
      builder.append(", sms=");
      builder.append(sms);
      builder.append(", qqMessage=");
      builder.append(qqMessage);
      builder.append(", weChatMessage=");
      builder.append(weChatMessage);
      builder.append(")");
      return builder.toString();
   }
}
