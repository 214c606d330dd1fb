/*
 * Moshi adapter that reads and writes OrderStatusResp as a JSON object with the single key
 * pay_status. The constructor gets a PayStatus adapter from Moshi. fromJson delegates the
 * pay_status value to that adapter and skips any other key. A JSON null fails during reading, and
 * an absent key fails after the closing brace. toJson writes the one key through the same
 * delegate, so reading and writing use the same PayStatus encoding.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PayStatus;

public final class OrderStatusRespJsonAdapter extends JsonAdapter<OrderStatusResp> {
   private final JsonReader.Options options;
   /**
    * Despite its name, this holds the PayStatus adapter used for both directions.
    */
   private final JsonAdapter<PayStatus> orderStatusAdapter;

   public OrderStatusRespJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // Index 0 of this table is pay_status, which matches case 0 below.
      JsonReader.Options of = JsonReader.Options.of("pay_status");
      Intrinsics.checkNotNullExpressionValue(of, "of(\"pay_status\")");
      this.options = of;
      JsonAdapter adapter = moshi.adapter(PayStatus.class, EmptySet.INSTANCE, "status");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(OrderStatu…    emptySet(), \"status\")");
      this.orderStatusAdapter = adapter;
   }

   @Override
   public OrderStatusResp fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      PayStatus status = null;

      while(reader.hasNext()) {
         switch(reader.selectName(this.options)) {
            // The unknown key and its value are both consumed to keep the reader aligned.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               // Control falls through into the empty default after this assignment. That adds no
               // behavior, but any statement later placed under default would also run for
               // pay_status. If pay_status appears twice, the last value wins.
               status = this.orderStatusAdapter.fromJson(reader);
               if (status == null) {
                  throw Util.unexpectedNull("status", "pay_status", reader);
               }
            default:
         }
      }

      reader.endObject();
      // Covers the case where the key never appeared. An explicit null was already rejected inside
      // the loop.
      if (status == null) {
         throw Util.missingProperty("status", "pay_status", reader);
      } else {
         return new OrderStatusResp(status);
      }
   }

   @Override
   public void toJson(JsonWriter writer, OrderStatusResp value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null value fails here. Use nullSafe() for nullable values.
      Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

      writer.beginObject();
      writer.name("pay_status");
      this.orderStatusAdapter.toJson(writer, value_.status);
      writer.endObject();
   }

   @Override
   public String toString() {
      byte capacity = 21;
      StringBuilder builder = new StringBuilder(capacity);
      String name = "GeneratedJsonAdapter(" + "OrderStatusResp" + ')';
      return builder.append(name).toString();
   }
}
