/*
 * Immutable SMS share payload of five strings: content, invite code, invite type, object type and
 * url, bound to snake_case JSON keys. The constructor and copy reject null for each field, so an
 * instance never holds a null field. SmsMessageJsonAdapter checks the same keys before building
 * one, giving a JSON-specific error instead. equals compares all five in order, while hashCode and
 * toString build their results through helper calls.
 */
package com.netease.boo.network.response;

import unnamed.StringBuilderUtil;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringAppender;
import unnamed.StringConcatenator;

/**
 * Paired with SmsMessageJsonAdapter, which Moshi uses to read and write this class.
 */
@JsonClass(generateAdapter = true)
public final class SmsMessage {

   public final String content;

   public final String inviteCode;

   public final String inviteType;

   public final String objectType;

   public final String url;

   public SmsMessage(
         @Json(name = "content") String content,
         @Json(name = "invite_code") String inviteCode,
         @Json(name = "invite_type") String inviteType,
         @Json(name = "object_type") String objectType,
         @Json(name = "url") String url
   ) {
      // checkNotNullParameter throws, naming the parameter, when any argument is null. The checks
      // run before any field is assigned.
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

   public final SmsMessage copy(
         @Json(name = "content") String content,
         @Json(name = "invite_code") String inviteCode,
         @Json(name = "invite_type") String inviteType,
         @Json(name = "object_type") String objectType,
         @Json(name = "url") String url
   ) {
      // copy checks its arguments here, and the constructor checks them again, so a null is
      // rejected before an object is made.
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
      Intrinsics.checkNotNullParameter(inviteType, "inviteType");
      Intrinsics.checkNotNullParameter(objectType, "objectType");
      Intrinsics.checkNotNullParameter(url, "url");
      return new SmsMessage(content, inviteCode, inviteType, objectType, url);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SmsMessage)) {
         return false;
      } else {
         SmsMessage that = (SmsMessage) other;
         // Fields are compared in declaration order, stopping at the first mismatch.
         if (!Intrinsics.areEqual(this.content, that.content)) {
            return false;
         } else if (!Intrinsics.areEqual(this.inviteCode, that.inviteCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.inviteType, that.inviteType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.objectType, that.objectType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, that.url)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // The seed is content.hashCode()·31. Three nested combineHash calls then fold in inviteCode,
      // inviteType and objectType, each passed 31, and url's hash is added last. content and url
      // are dereferenced directly, which relies on the constructor's non-null checks.
      return (
            HashUtil.combineHash(this.objectType, HashUtil.combineHash(this.inviteType, HashUtil.combineHash(this.inviteCode, this.content.hashCode() * 31, 31), 31), 31) +
                  this.url.hashCode()
      );
   }

   @Override
   public String toString() {
      String content = this.content;
      String inviteCode = this.inviteCode;
      String inviteType = this.inviteType;
      String objectType = this.objectType;
      String url = this.url;
      // The string is built in three steps: concatenate starts the builder, appendParts adds
      // inviteType through the url label, and StringAppender.kindaRetrieveBatteryLevel adds url
      // and the closing parenthesis. Labels and values must stay in this alternating order.
      StringBuilder builder = StringConcatenator.concatenate(
            "SmsMessage(content=", content, ", inviteCode=", inviteCode, ", inviteType="
      );
      StringBuilderUtil.appendParts(
            builder,
            inviteType,
            ", objectType=",
            objectType,
            ", url="
      );
      return StringAppender.kindaRetrieveBatteryLevel(builder, url, ")");
   }
}
