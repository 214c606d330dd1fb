/*
 * Immutable set of five integer counters mapped from JSON keys whose names differ from the fields;
 * for example, member_undone_num fills invitationBadge. The class is marked @JsonClass for a
 * generated adapter. It offers copy, toString, equals and hashCode over all five ints.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(
   generateAdapter = true
)
public final class BadgeResp {
   public final int actionBadge;
   public final int invitationBadge;
   public final int feedbackBadge;
   public final int ticketBadge;
   public final int total;

   public BadgeResp(@Json(name = "action_unread_num") int actionBadge, @Json(name = "member_undone_num") int invitationBadge, @Json(name = "feedback_unread_num") int feedbackBadge, @Json(name = "ticket_unread_num") int ticketBadge, @Json(name = "total") int total) {
      this.actionBadge = actionBadge;
      this.invitationBadge = invitationBadge;
      this.feedbackBadge = feedbackBadge;
      this.ticketBadge = ticketBadge;
      this.total = total;
   }

   public final BadgeResp copy(@Json(name = "action_unread_num") int actionBadge, @Json(name = "member_undone_num") int invitationBadge, @Json(name = "feedback_unread_num") int feedbackBadge, @Json(name = "ticket_unread_num") int ticketBadge, @Json(name = "total") int total) {
      return new BadgeResp(actionBadge, invitationBadge, feedbackBadge, ticketBadge, total);
   }

   @Override
   public String toString() {
      return "BadgeResp(actionBadge=" + this.actionBadge + ", invitationBadge=" + this.invitationBadge + ", feedbackBadge=" + this.feedbackBadge + ", ticketBadge=" + this.ticketBadge + ", total=" + this.total + ")";
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier fold. With all fields 0 and total 1 the result is 1; with only
      // actionBadge set to 1 it is 31^4 = 923521.
      return (((Integer.hashCode(this.actionBadge) * 31 + Integer.hashCode(this.invitationBadge)) * 31 + Integer.hashCode(this.feedbackBadge)) * 31 + Integer.hashCode(this.ticketBadge)) * 31 + Integer.hashCode(this.total);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BadgeResp)) {
         return false;
      } else {
         BadgeResp that = (BadgeResp)other;
         // Fields are compared in declaration order, and the first mismatch returns false.
         if (this.actionBadge != that.actionBadge) {
            return false;
         } else if (this.invitationBadge != that.invitationBadge) {
            return false;
         } else if (this.feedbackBadge != that.feedbackBadge) {
            return false;
         } else if (this.ticketBadge != that.ticketBadge) {
            return false;
         } else {
            return this.total == that.total;
         }
      }
   }
}
