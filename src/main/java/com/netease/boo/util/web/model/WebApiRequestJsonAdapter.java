/*
 * Converts WebApiRequest objects to and from JSON objects with the keys "domain", "api" and
 * "params". fromJson reads the keys in any order and skips unknown ones. It rejects a null or
 * absent domain or api, and an int bitmask records whether params appeared. That mask picks either
 * the plain three-argument constructor or a cached reflective one that lets WebApiRequest supply
 * its own params default. toJson writes the three keys in a fixed order.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class WebApiRequestJsonAdapter extends JsonAdapter<WebApiRequest> {

   /**
    * Key table for selectName; positions 0, 1 and 2 are the case labels in fromJson, so reordering
    * the names here means renumbering the switch.
    */
   private final JsonReader.Options options;

   private final JsonAdapter<String> stringAdapter;

   /**
    * Obtained the same way as stringAdapter; the only difference in null handling is that fromJson
    * checks domain and api for null and leaves params unchecked.
    */
   private final JsonAdapter<String> nullableStringAdapter;

   /**
    * Reflective constructor, looked up on the first read that lacks params and reused afterwards;
    * volatile so a reference stored by one thread is seen by others.
    */
   private volatile Constructor<WebApiRequest> constructorRef;

   public WebApiRequestJsonAdapter(Moshi moshi) {
      super();
      final JsonReader.Options of = JsonReader.Options.of("domain", "api", "params");
      Intrinsics.checkNotNullExpressionValue(of, "of(\"domain\", \"api\", \"params\")");
      this.options = of;
      JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "domain");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(),\n      \"domain\")");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "params");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…    emptySet(), \"params\")");
      this.nullableStringAdapter = adapter;
   }

   @Override
   public WebApiRequest fromJson(JsonReader jsonReader) throws IOException {
      // Everything thrown inside is rethrown unchanged through sneakyThrow, including the
      // JsonDataException for a null or missing field.
      try {
         Intrinsics.checkNotNullParameter(jsonReader, "reader");
         jsonReader.beginObject();
         // All bits start set; bit 2 (value 4) is cleared once "params" is read, even if its value
         // is JSON null.
         int mask0 = -1;
         String domain = null;
         String api = null;
         String params = null;
         while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
               case -1:
                  // Unknown keys give -1; both name and value are skipped so the reader stays
                  // aligned on the next key.
                  jsonReader.skipName();
                  jsonReader.skipValue();
                  break;
               case 0:
                  domain = this.stringAdapter.fromJson(jsonReader);
                  if (domain == null) {
                     throw Util.unexpectedNull("domain", "domain", jsonReader);
                  }
                  break;
               case 1:
                  api = this.stringAdapter.fromJson(jsonReader);
                  if (api == null) {
                     throw Util.unexpectedNull("api", "api", jsonReader);
                  }
                  break;
               case 2:
                  params = this.nullableStringAdapter.fromJson(jsonReader);
                  mask0 &= ~4;
                  break;
            }
         }
         jsonReader.endObject();
         WebApiRequest result;
         // -1 with bit 2 cleared is -5, meaning params was present, so the direct constructor
         // runs; {"domain":"a","api":"b"} leaves the mask at -1 and takes the else branch.
         if (mask0 == -5) {
            if (domain == null) {
               throw Util.missingProperty("domain", "domain", jsonReader);
            }
            if (api == null) {
               throw Util.missingProperty("api", "api", jsonReader);
            }
            result = new WebApiRequest(domain, api, params);
         } else {
            Constructor<WebApiRequest> localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // Shape of the Kotlin default-argument constructor: the three fields, an int mask
               // whose set bits mark parameters to fill from their defaults, and a marker type.
               localConstructor = WebApiRequest.class.getDeclaredConstructor(String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "WebApiRequest::class.jav…his.constructorRef = it }");
            }
            Object[] args = new Object[5];
            if (domain == null) {
               throw Util.missingProperty("domain", "domain", jsonReader);
            }
            args[0] = domain;
            if (api == null) {
               throw Util.missingProperty("api", "api", jsonReader);
            }
            args[1] = api;
            args[2] = params;
            // Passing -1 keeps bit 2 set, so the constructor uses WebApiRequest's default for
            // params instead of the null in args[2].
            args[3] = mask0;
            args[4] = null;
            Object obj = localConstructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(obj, "localConstructor.newInst…torMarker */ null\n      )");
            result = (WebApiRequest) obj;
         }
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter jsonWriter, WebApiRequest o) throws IOException {
      Objects.requireNonNull(o, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      jsonWriter.beginObject();
      jsonWriter.name("domain");
      this.stringAdapter.toJson(jsonWriter, o.getDomain());
      jsonWriter.name("api");
      this.stringAdapter.toJson(jsonWriter, o.getApi());
      jsonWriter.name("params");
      this.nullableStringAdapter.toJson(jsonWriter, o.getParams());
      jsonWriter.endObject();
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(WebApiRequest)";
   }

   // Rethrows checked reflection exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
