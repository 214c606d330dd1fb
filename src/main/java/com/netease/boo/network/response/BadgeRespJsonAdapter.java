package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;

import unnamed.JsonFieldWriter;
import unnamed.JsonWriterHelper;

/**
 * All five counters are required ints, and one int adapter reads every key.
 */
public final class BadgeRespJsonAdapter extends JsonAdapter {
   private final JsonReader.Options options;
   private final JsonAdapter<Integer> intAdapter;

   public BadgeRespJsonAdapter(Moshi moshi) {
      // The position in this list is the case number in fromJson's switch, from 0 for
      // action_unread_num to 4 for total.
      JsonReader.Options options = JsonReader.Options.of("action_unread_num", "member_undone_num", "feedback_unread_num", "ticket_unread_num", "total");
      this.options = options;
      // The primitive int adapter reads through the reader's nextInt, so a fractional count or one
      // outside int range fails to parse.
      JsonAdapter adapter = moshi.adapter(Integer.TYPE, Collections.emptySet(), "actionBadge");
      this.intAdapter = adapter;
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // Boxed so that a key not yet seen (null) can be told apart from a real 0.
      Integer actionBadge = null;
      Integer invitationBadge = null;
      Integer feedbackBadge = null;
      Integer ticketBadge = null;
      Integer total = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               actionBadge = this.intAdapter.fromJson(reader);
               if (actionBadge == null) {
                  throw Util.unexpectedNull("actionBadge", "action_unread_num", reader);
               }
               break;
            case 1:
               invitationBadge = this.intAdapter.fromJson(reader);
               if (invitationBadge == null) {
                  throw Util.unexpectedNull("invitationBadge", "member_undone_num", reader);
               }
               break;
            case 2:
               feedbackBadge = this.intAdapter.fromJson(reader);
               if (feedbackBadge == null) {
                  throw Util.unexpectedNull("feedbackBadge", "feedback_unread_num", reader);
               }
               break;
            case 3:
               ticketBadge = this.intAdapter.fromJson(reader);
               if (ticketBadge == null) {
                  throw Util.unexpectedNull("ticketBadge", "ticket_unread_num", reader);
               }
               break;
            case 4:
               total = this.intAdapter.fromJson(reader);
               if (total == null) {
                  throw Util.unexpectedNull("total", "total", reader);
               }
         }
      }

      reader.endObject();
      // Missing keys are reported one at a time in field order, so a response lacking several keys
      // shows only the first.
      if (actionBadge == null) {
         throw Util.missingProperty("actionBadge", "action_unread_num", reader);
      } else {
         int actionBadgeValue = actionBadge;
         if (invitationBadge == null) {
            throw Util.missingProperty("invitationBadge", "member_undone_num", reader);
         } else {
            int invitationBadgeValue = invitationBadge;
            if (feedbackBadge == null) {
               throw Util.missingProperty("feedbackBadge", "feedback_unread_num", reader);
            } else {
               int feedbackBadgeValue = feedbackBadge;
               if (ticketBadge == null) {
                  throw Util.missingProperty("ticketBadge", "ticket_unread_num", reader);
               } else {
                  int ticketBadgeValue = ticketBadge;
                  if (total == null) {
                     throw Util.missingProperty("total", "total", reader);
                  } else {
                     return new BadgeResp(actionBadgeValue, invitationBadgeValue, feedbackBadgeValue, ticketBadgeValue, total);
                  }
               }
            }
         }
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      BadgeResp value_ = (BadgeResp) value;
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         // The output key order matches the Options order above.
         writer.name("action_unread_num");
         // each call writes a value, then the name of the next field
         JsonFieldWriter.writeField(value_.actionBadge, this.intAdapter, writer, "member_undone_num");
         JsonFieldWriter.writeField(value_.invitationBadge, this.intAdapter, writer, "feedback_unread_num");
         JsonFieldWriter.writeField(value_.feedbackBadge, this.intAdapter, writer, "ticket_unread_num");
         JsonFieldWriter.writeField(value_.ticketBadge, this.intAdapter, writer, "total");
         JsonWriterHelper.writeWithAdapter(value_.total, this.intAdapter, writer);
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(BadgeResp)";
   }
}
