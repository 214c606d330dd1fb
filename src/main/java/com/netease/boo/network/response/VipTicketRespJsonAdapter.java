/*
 * Converts between a VipTicketResp and a JSON object with the keys type, ticket_id,
 * ticket_offer_id, ticket_name and remind_content. The constructor gets two String adapters from
 * Moshi: one for the required fields and one for the optional ids. fromJson reads the keys in any
 * order into locals and skips unknown keys. An explicit null on a required field fails at once.
 * After the object closes, it checks that each required field appeared, in the order type,
 * ticketName, remindContent. toJson writes all five keys in table order.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class VipTicketRespJsonAdapter extends JsonAdapter<VipTicketResp> {
   private final Options options;
   /**
    * Used for type, ticket_name and remind_content; fromJson null-checks every value it returns.
    */
   private final JsonAdapter<String> stringAdapter;
   /**
    * Used only for the two ids, with no null check, so JSON nulls or absent keys leave them null.
    */
   private final JsonAdapter<String> nullableStringAdapter;

   public VipTicketRespJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // Index mapping for selectName: 0 type, 1 ticket_id, 2 ticket_offer_id, 3 ticket_name, 4
      // remind_content. The switch cases in fromJson must follow this order.
      Options options = Options.of("type", "ticket_id", "ticket_offer_id", "ticket_name", "remind_content");
      Intrinsics.checkNotNullExpressionValue(options, "of(\"type\", \"ticket_id\",\n…_name\", \"remind_content\")");
      this.options = options;
      JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "type");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…emptySet(),\n      \"type\")");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "ticketId");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…  emptySet(), \"ticketId\")");
      this.nullableStringAdapter = adapter;
   }

   @Override
   public String toString() {
      String description = "GeneratedJsonAdapter(VipTicketResp)";
      Intrinsics.checkNotNullExpressionValue(description, "StringBuilder(capacity).…builderAction).toString()");
      return description;
   }

   @Override
   public VipTicketResp fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String type = null;
      String ticketId = null;
      String ticketOfferId = null;
      String ticketName = null;
      // All five start as null, so an absent optional id reaches the constructor as null.
      String remindContent = null;

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
         case -1:
            // Consuming both the name and the value keeps the reader positioned on the next key.
            reader.skipName();
            reader.skipValue();
            break;
         case 0:
            type = this.stringAdapter.fromJson(reader);
            if (type == null) {
               throw Util.unexpectedNull("type", "type", reader);
            }
            // This break is needed: without it case 0 would fall into case 1 and read the
            // following token as ticketId.
            break;
         case 1:
            ticketId = this.nullableStringAdapter.fromJson(reader);
            break;
         case 2:
            ticketOfferId = this.nullableStringAdapter.fromJson(reader);
            break;
         case 3:
            ticketName = this.stringAdapter.fromJson(reader);
            if (ticketName == null) {
               throw Util.unexpectedNull("ticketName", "ticket_name", reader);
            }
            // Same reason as above: without this break, the ticket_name case would fall into the
            // remind_content read.
            break;
         case 4:
            remindContent = this.stringAdapter.fromJson(reader);
            if (remindContent == null) {
               throw Util.unexpectedNull("remindContent", "remind_content", reader);
            }
         }
      }

      reader.endObject();
      // Only the first missing required field is reported. Example: {"type":"a","ticket_name":"b"}
      // passes the first two checks and throws a missing-property error for remindContent.
      if (type == null) {
         throw Util.missingProperty("type", "type", reader);
      } else if (ticketName == null) {
         throw Util.missingProperty("ticketName", "ticket_name", reader);
      } else if (remindContent == null) {
         throw Util.missingProperty("remindContent", "remind_content", reader);
      } else {
         // The ids go through unchecked, matching the constructor, which accepts nulls only in
         // those two positions.
         return new VipTicketResp(type, ticketId, ticketOfferId, ticketName, remindContent);
      }
   }

   @Override
   public void toJson(JsonWriter writer, VipTicketResp value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("type");
         this.stringAdapter.toJson(writer, value_.type);
         writer.name("ticket_id");
         // Null ids are still named and passed to the nullable adapter; the writer's null handling
         // decides what appears in the output.
         this.nullableStringAdapter.toJson(writer, value_.ticketId);
         writer.name("ticket_offer_id");
         this.nullableStringAdapter.toJson(writer, value_.ticketOfferId);
         writer.name("ticket_name");
         this.stringAdapter.toJson(writer, value_.ticketName);
         writer.name("remind_content");
         this.stringAdapter.toJson(writer, value_.remindContent);
         writer.endObject();
      }
   }
}
