/*
 * Response holding one payment status, read from the JSON key pay_status. Equality and hashing
 * depend only on that status. The constructor and copy both reject a null status, so status is
 * never null in an instance.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PayStatus;

@JsonClass(
   generateAdapter = true
)
public final class OrderStatusResp {
   public final PayStatus status;

   public OrderStatusResp(@Json(name = "pay_status") PayStatus status) {
      Intrinsics.checkNotNullParameter(status, "status");
      this.status = status;
   }

   /**
    * Builds a new instance from the given status. There is no default argument, so the status must
    * always be passed.
    */
   public final OrderStatusResp copy(@Json(name = "pay_status") PayStatus status) {
      Intrinsics.checkNotNullParameter(status, "status");
      return new OrderStatusResp(status);
   }

   @Override
   public String toString() {
      return "OrderStatusResp(status=" + this.status + ')';
   }

   @Override
   public int hashCode() {
      return this.status.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof OrderStatusResp)) {
         return false;
      } else {
         OrderStatusResp resp = (OrderStatusResp)other;
         // Compares the two statuses with == (reference equality), unlike the hashCode above,
         // which calls status.hashCode().
         return this.status == resp.status;
      }
   }
}
