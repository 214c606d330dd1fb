/*
 * Converts between JSON objects with the keys child_id, sku_id, num and pay_method and VIPOrderReq
 * values through Moshi. The constructor gets delegate adapters for String, int and PayChannel from
 * the supplied Moshi instance, and the String adapter serves both child_id and sku_id. fromJson
 * reads each key into a local through the precomputed options table and builds the object only
 * once all four are present. toJson writes the same four keys back.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Set;

import unnamed.JsonFieldWriter;
import unnamed.PayChannel;

public final class VIPOrderReqJsonAdapter extends JsonAdapter {
   private final JsonReader.Options options;
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<Integer> intAdapter;
   private final JsonAdapter<PayChannel> payChannelAdapter;

   public VIPOrderReqJsonAdapter(Moshi moshi) {
      // The order here sets the index that selectName returns: 0 child_id, 1 sku_id, 2 num, 3
      // pay_method. The switch in fromJson depends on that order.
      JsonReader.Options options = JsonReader.Options.of("child_id", "sku_id", "num", "pay_method");
      this.options = options;
      Class<String> stringType = String.class;
      Set<Annotation> noAnnotations = Collections.emptySet();
      JsonAdapter adapter = moshi.adapter(stringType, noAnnotations, "childId");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(Integer.TYPE, noAnnotations, "num");
      this.intAdapter = adapter;
      adapter = moshi.adapter(PayChannel.class, noAnnotations, "payChannel");
      this.payChannelAdapter = adapter;
   }

   @Override
   public Object fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String childId = null;
      String skuId = null;
      Integer num = null;
      PayChannel payChannel = null;

      while(reader.hasNext()) {
         // selectName maps the current key to its index in options, or to -1 for an unknown key. A
         // repeated key overwrites the value read earlier.
         switch (reader.selectName(this.options)) {
            case -1:
               // An unknown key is consumed together with its value so the reader stays aligned;
               // for example, an extra key holding a nested object is dropped whole.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               childId = this.stringAdapter.fromJson(reader);
               if (childId == null) {
                  // An explicit JSON null fails here at once, and the error names both the Java
                  // property and the JSON key.
                  throw Util.unexpectedNull("childId", "child_id", reader);
               }
               break;
            case 1:
               skuId = this.stringAdapter.fromJson(reader);
               if (skuId == null) {
                  throw Util.unexpectedNull("skuId", "sku_id", reader);
               }
               break;
            case 2:
               num = this.intAdapter.fromJson(reader);
               if (num == null) {
                  throw Util.unexpectedNull("num", "num", reader);
               }
               break;
            case 3:
               payChannel = this.payChannelAdapter.fromJson(reader);
               if (payChannel == null) {
                  throw Util.unexpectedNull("payChannel", "pay_method", reader);
               }
         }
      }

      reader.endObject();
      // The absence checks run in field order, so the first missing key is the one reported:
      // {"child_id":"a","num":1} fails on sku_id even though pay_method is also absent.
      if (childId == null) {
         throw Util.missingProperty("childId", "child_id", reader);
      } else if (skuId == null) {
         throw Util.missingProperty("skuId", "sku_id", reader);
      } else if (num == null) {
         throw Util.missingProperty("num", "num", reader);
      } else {
         // num is unboxed only after its null check has passed, so this line cannot throw.
         int numValue = num;
         if (payChannel == null) {
            throw Util.missingProperty("payChannel", "pay_method", reader);
         } else {
            return new VIPOrderReq(childId, skuId, numValue, payChannel);
         }
      }
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      VIPOrderReq value_ = (VIPOrderReq) value;
      if (value_ == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Keys are always emitted in the fixed order child_id, sku_id, num, pay_method, whatever
         // order they were read in.
         writer.beginObject();
         writer.name("child_id");
         this.stringAdapter.toJson(writer, value_.childId);
         writer.name("sku_id");
         this.stringAdapter.toJson(writer, value_.skuId);
         writer.name("num");
         // writes the num value, then the name of the next field
         JsonFieldWriter.writeField(value_.num, this.intAdapter, writer, "pay_method");
         this.payChannelAdapter.toJson(writer, value_.payChannel);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(VIPOrderReq)";
   }
}
