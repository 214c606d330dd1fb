/*
 * Reads and writes PlaceVipOrder as a JSON object with the keys order_type, child_id, num and
 * sku_id, each required and never null. The constructor gets one adapter per property type from
 * Moshi, once. fromJson and toJson then reuse those adapters and the options table, whose key
 * order fixes the index numbers that fromJson branches on. child_id and sku_id share the same
 * String adapter.
 */
package com.netease.boo.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;

/**
 * ClassName:'PlaceVipOrder'的JsonAdapter
 */
public final class PlaceVipOrderJsonAdapter extends JsonAdapter<PlaceVipOrder> {
  /**
   * Key table for selectName: index 0 is order_type, 1 is child_id, 2 is num and 3 is sku_id.
   * Reordering these keys changes which branch in fromJson handles each key.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<OrderType> orderTypeAdapter;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Integer> intAdapter;

  public PlaceVipOrderJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options of = JsonReader.Options.of("order_type", "child_id", "num", "sku_id");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"order_type\", \"child_…\", \"num\",\n      \"sku_id\")");
    this.options = of;
    // The JSON key order_type feeds the property named type, which is why the error calls below
    // pass both names.
    JsonAdapter<OrderType> adapter = moshi.adapter(OrderType.class, EmptySet.INSTANCE, "type");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(OrderType:…      emptySet(), \"type\")");
    this.orderTypeAdapter = adapter;
    JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…tySet(),\n      \"childId\")");
    this.stringAdapter = adapter2;
    // Integer.TYPE asks for the primitive int adapter, because num is a plain int in
    // PlaceVipOrder.
    JsonAdapter<Integer> adapter3 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "num");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Int::class.java, emptySet(), \"num\")");
    this.intAdapter = adapter3;
  }

  @Override
  public PlaceVipOrder fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    OrderType orderType = null;
    String childId = null;
    Integer num = null;
    String skuId = null;
    // Reads key by key until the object ends. A key that appears twice keeps its last value. Each
    // value is checked for null as soon as it is read, so {"num": null} fails at that point
    // instead of being reported as missing.
    while (true) {
      JsonReader jsonReader = reader;
      if (jsonReader.hasNext()) {
        int selectName = jsonReader.selectName(this.options);
        // -1 means the key is not in the table. Both the name and its value, whatever its shape,
        // are skipped, so extra fields are ignored.
        if (selectName == -1) {
          jsonReader.skipName();
          jsonReader.skipValue();
        } else if (selectName != 0) {
          if (selectName != 1) {
            if (selectName == 2) {
              num = this.intAdapter.fromJson(jsonReader);
              if (num == null) {
                throw Util.unexpectedNull("num", "num", jsonReader);
              }
            } else if (selectName == 3) {
              skuId = this.stringAdapter.fromJson(jsonReader);
              if (skuId == null) {
                throw Util.unexpectedNull("skuId", "sku_id", jsonReader);
              }
            }
          } else {
            childId = this.stringAdapter.fromJson(jsonReader);
            if (childId == null) {
              throw Util.unexpectedNull("childId", "child_id", jsonReader);
            }
          }
        } else {
          orderType = this.orderTypeAdapter.fromJson(jsonReader);
          if (orderType == null) {
            throw Util.unexpectedNull("type", "order_type", jsonReader);
          }
        }
      } else {
        // Required fields are checked only after endObject, in the order order_type, child_id,
        // num, sku_id, so the exception names the first one missing; for example, {"num":1}
        // reports order_type.
        reader.endObject();
        if (orderType == null) {
          throw Util.missingProperty("type", "order_type", reader);
        } else if (childId == null) {
          throw Util.missingProperty("childId", "child_id", reader);
        } else if (num == null) {
          throw Util.missingProperty("num", "num", reader);
        } else if (skuId != null) {
          // num is unboxed here, which is safe because the null check above has already passed.
          return new PlaceVipOrder(orderType, childId, num.intValue(), skuId);
        } else {
          throw Util.missingProperty("skuId", "sku_id", reader);
        }
      }
    }
  }

  @Override
  public void toJson(JsonWriter writer, PlaceVipOrder value_) throws IOException {
    PlaceVipOrder order = value_;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null order throws with a message pointing to nullSafe(); this adapter never writes null
    // for the whole object.
    Objects.requireNonNull(order, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("order_type");
    this.orderTypeAdapter.toJson(writer, order.type);
    writer.name("child_id");
    this.stringAdapter.toJson(writer, order.childId);
    writer.name("num");
    JsonAdapter<Integer> jsonAdapter = this.intAdapter;
    Integer valueOf = Integer.valueOf(order.num);
    JsonWriter jsonWriter = writer;
    // Hands the boxed num, the int adapter, the writer and the next key "sku_id" to
    // JsonFieldWriter.writeField. No separate name("sku_id") call comes before the skuId value is
    // written on the next line.
    JsonFieldWriter.writeField(valueOf, jsonAdapter, jsonWriter, "sku_id");
    this.stringAdapter.toJson(writer, order.skuId);
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(PlaceVipOrder)", "StringBuilder(capacity).…builderAction).toString()");
    return "GeneratedJsonAdapter(PlaceVipOrder)";
  }
}
