/*
 * Holds four values for an order, keyed order_type, child_id, num and sku_id in JSON, and passes
 * the type to ModelBase's constructor. equals, hashCode and toString use only the four fields
 * declared here.
 */
package com.netease.boo.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import unnamed.HashUtil;
import unnamed.ModelBase;
import kotlin.jvm.internal.Intrinsics;

/**
 * 创建订单
 */
@JsonClass(generateAdapter = true)
public final class PlaceVipOrder extends ModelBase {

    public final OrderType type;

    public final String childId;

    public final int num;

    public final String skuId;

    /**
     * The constructor does no null checks. copy checks type, childId and skuId, while num is a
     * primitive and needs no check.
     */
    public PlaceVipOrder(@Json(name = "order_type") OrderType type, @Json(name = "child_id") String childId, @Json(name = "num") int num, @Json(name = "sku_id") String skuId) {
        super(type);

        this.type = type;
        this.childId = childId;
        this.num = num;
        this.skuId = skuId;
    }

    public final PlaceVipOrder copy(@Json(name = "order_type") OrderType type, @Json(name = "child_id") String childId, @Json(name = "num") int num, @Json(name = "sku_id") String skuId) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(childId, "childId");
        Intrinsics.checkNotNullParameter(skuId, "skuId");
        return new PlaceVipOrder(type, childId, num, skuId);
    }

    public boolean equals(Object obj) {
        if (this != obj) {

            // type is compared with ==, so two orders match only when they hold the same OrderType
            // instance. The strings are compared with the null-tolerant Intrinsics.areEqual.
            return obj instanceof PlaceVipOrder && this.type == ((PlaceVipOrder) obj).type && Intrinsics.areEqual(this.childId, ((PlaceVipOrder) obj).childId) && this.num == ((PlaceVipOrder) obj).num && Intrinsics.areEqual(this.skuId, ((PlaceVipOrder) obj).skuId);
        }
        return true;
    }

    public int hashCode() {

        // type.hashCode() is called directly, so type must be non-null. num is added before the
        // multiply by 31, and skuId's hash is added last.
        int hashCode = this.type.hashCode() * 31;
        int hashCode2 = (HashUtil.combineHash(this.childId, hashCode, 31) + this.num) * 31;
        return this.skuId.hashCode() + hashCode2;
    }

    public String toString() {

        OrderType orderType = this.type;
        String str = this.childId;

        int i = this.num;
        String str2 = this.skuId;

        return "PlaceVipOrder(type=" + orderType + ", childId=" + str + ", num=" + i + ", skuId=" + str2 + ")";
    }
}
