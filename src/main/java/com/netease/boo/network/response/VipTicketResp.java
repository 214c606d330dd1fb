/*
 * Immutable record of a VIP ticket entry with five string fields bound to the keys type,
 * ticket_id, ticket_offer_id, ticket_name and remind_content. The constructor and copy check that
 * type, ticketName and remindContent are non-null; ticketId and ticketOfferId may be null. equals
 * compares all five fields in declaration order. hashCode folds them together with the multiplier
 * 31, counting a null id as 0.
 */
package com.netease.boo.network.response;


import unnamed.StringBuilderUtil;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StringAppender;
import unnamed.StringConcatenator;

@JsonClass(
   generateAdapter = true
)
public final class VipTicketResp {
   public final String type;
   public final String ticketId;
   public final String ticketOfferId;
   public final String ticketName;
   public final String remindContent;

   public VipTicketResp(@Json(name = "type") String type, @Json(name = "ticket_id") String ticketId, @Json(name = "ticket_offer_id") String ticketOfferId, @Json(name = "ticket_name") String ticketName, @Json(name = "remind_content") String remindContent) {
      // Only three of the five fields are checked; the two ids are allowed to be null, and
      // hashCode guards them for that reason.
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(ticketName, "ticketName");
      Intrinsics.checkNotNullParameter(remindContent, "remindContent");
      this.type = type;
      this.ticketId = ticketId;
      this.ticketOfferId = ticketOfferId;
      this.ticketName = ticketName;
      this.remindContent = remindContent;
   }

   public final VipTicketResp copy(@Json(name = "type") String type, @Json(name = "ticket_id") String ticketId, @Json(name = "ticket_offer_id") String ticketOfferId, @Json(name = "ticket_name") String ticketName, @Json(name = "remind_content") String remindContent) {
      // copy repeats the constructor's checks on the same three fields, so a null required field
      // fails in copy before any instance is built.
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(ticketName, "ticketName");
      Intrinsics.checkNotNullParameter(remindContent, "remindContent");
      return new VipTicketResp(type, ticketId, ticketOfferId, ticketName, remindContent);
   }

   public String toString() {
      // The labels and field values are passed in field order across three helper calls, and the
      // last call returns the finished text.
      StringBuilder builder = StringConcatenator.concatenate("VipTicketResp(type=", this.type, ", ticketId=", this.ticketId, ", ticketOfferId=");
      StringBuilderUtil.appendParts(builder, this.ticketOfferId, ", ticketName=", this.ticketName, ", remindContent=");
      return StringAppender.kindaRetrieveBatteryLevel(builder, this.remindContent, ")");
   }

   public int hashCode() {
      // Worked example: with both ids null, the result after the ticketOfferId step is
      // type.hashCode() * 31 * 31 * 31, which is type.hashCode() * 29791, wrapping on int
      // overflow.
      int result = this.type.hashCode() * 31;
      String ticketId = this.ticketId;
      result = (result + (ticketId == null ? 0 : ticketId.hashCode())) * 31;
      String ticketOfferId = this.ticketOfferId;
      result = (result + (ticketOfferId != null ? ticketOfferId.hashCode() : 0)) * 31;
      result = HashUtil.combineHash(this.ticketName, result, 31);
      // remindContent is added last without a further multiplication by 31.
      return this.remindContent.hashCode() + result;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof VipTicketResp)) {
            return false;
         }

         VipTicketResp resp = (VipTicketResp)other;
         // Intrinsics.areEqual treats two nulls as equal, which matters for the nullable ticketId
         // and ticketOfferId.
         if (!Intrinsics.areEqual(this.type, resp.type)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.ticketId, resp.ticketId)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.ticketOfferId, resp.ticketOfferId)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.ticketName, resp.ticketName)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.remindContent, resp.remindContent)) {
            return false;
         }
      }

      return true;
   }
}
