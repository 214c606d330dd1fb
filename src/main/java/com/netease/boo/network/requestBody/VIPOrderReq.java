/*
 * Immutable order request holding childId, skuId, a count and a PayChannel, bound to the JSON keys
 * child_id, sku_id, num and pay_method. The constructor and copy both reject null for the three
 * reference fields, so every instance holds non-null values there. equals and hashCode use all
 * four fields.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PayChannel;
import unnamed.StringConcatenator;

@JsonClass(
   generateAdapter = true
)
public final class VIPOrderReq {
   public final String childId;
   public final String skuId;
   /**
    * A primitive int with no range check, so zero or negative counts are accepted.
    */
   public final int num;
   public final PayChannel payChannel;

   public VIPOrderReq(@Json(name = "child_id") String childId, @Json(name = "sku_id") String skuId, @Json(name = "num") int num, @Json(name = "pay_method") PayChannel payChannel) {
      super();
      // Kotlin's check throws at once on a null argument and names the parameter.
      Intrinsics.checkNotNullParameter(childId, "childId");
      Intrinsics.checkNotNullParameter(skuId, "skuId");
      Intrinsics.checkNotNullParameter(payChannel, "payChannel");
      this.childId = childId;
      this.skuId = skuId;
      this.num = num;
      this.payChannel = payChannel;
   }

   /**
    * Every argument is required and checked the same way as in the constructor.
    */
   public final VIPOrderReq copy(@Json(name = "child_id") String childId, @Json(name = "sku_id") String skuId, @Json(name = "num") int num, @Json(name = "pay_method") PayChannel payChannel) {
      Intrinsics.checkNotNullParameter(childId, "childId");
      Intrinsics.checkNotNullParameter(skuId, "skuId");
      Intrinsics.checkNotNullParameter(payChannel, "payChannel");
      return new VIPOrderReq(childId, skuId, num, payChannel);
   }

   @Override
   public String toString() {
      String childId = this.childId;
      String skuId = this.skuId;
      int num = this.num;
      PayChannel payChannel = this.payChannel;

      return StringConcatenator.concatenate("VIPOrderReq(childId=", childId, ", skuId=", skuId, ", num=").append(num).append(", payChannel=").append(payChannel).append(")").toString();
   }

   @Override
   public int hashCode() {
      // The childId hash times 31 is combined with skuId by HashUtil.combineHash. Then num is
      // added, the sum is multiplied by 31 and payChannel's hash is added. There is no null
      // handling, because the constructor rejects nulls.
      return (HashUtil.combineHash(this.skuId, this.childId.hashCode() * 31, 31) + this.num) * 31 + this.payChannel.hashCode();
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof VIPOrderReq) {
            VIPOrderReq req = (VIPOrderReq)o;

            // Strings compare by equals and num by value, while payChannel is compared by
            // reference with ==.
            if (Intrinsics.areEqual(this.childId, req.childId) && Intrinsics.areEqual(this.skuId, req.skuId) && this.num == req.num && this.payChannel == req.payChannel) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }
}
