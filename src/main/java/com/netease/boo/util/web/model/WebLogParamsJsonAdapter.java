/*
 * Converts WebLogParams to and from a JSON object with "event_name", mapped to the eventName
 * property, and "params", a string-keyed map of arbitrary values. Reading rejects a null or absent
 * event name and records in a bitmask whether params appeared. That mask picks either the
 * two-argument constructor or a reflective one that defaults params. Writing emits both keys in
 * that order.
 */
package com.netease.boo.util.web.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class WebLogParamsJsonAdapter extends JsonAdapter<WebLogParams> {
   private final JsonReader.Options options;

   private final JsonAdapter<String> stringAdapter;

   /**
    * Built from Types.newParameterizedType so Moshi resolves the generic Map<String, Object>
    * rather than a raw Map.
    */
   private final JsonAdapter<Map<String, Object>> nullableMapOfStringAnyAdapter;

   /**
    * Fetched on the first read without params, then reused; volatile so the cached reference is
    * visible across threads.
    */
   private volatile Constructor<WebLogParams> constructorRef;

   public WebLogParamsJsonAdapter(Moshi moshi) {
      super();
      final JsonReader.Options of = JsonReader.Options.of("event_name", "params");
      Intrinsics.checkNotNullExpressionValue(of, "of(\"event_name\", \"params\")");
      this.options = of;
      JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "eventName");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…Set(),\n      \"eventName\")");
      this.stringAdapter = adapter;
      JsonAdapter adapter2 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class),
          EmptySet.INSTANCE, "params");
      Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Types.newP…a), emptySet(), \"params\")");
      this.nullableMapOfStringAnyAdapter = adapter2;
   }

   @Override
   public WebLogParams fromJson(JsonReader jsonReader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(jsonReader, "reader");
         jsonReader.beginObject();
         String eventName = null;
         // Bit 1 (value 2) stands for params; it is cleared as soon as the key is read, whether
         // the value is an object or null.
         int mask0 = -1;
         Map<String, Object> params = null;
         while (jsonReader.hasNext()) {
            int nameIndex = jsonReader.selectName(this.options);
            switch (nameIndex) {
               case -1:
                  jsonReader.skipName();
                  jsonReader.skipValue();
                  break;
               case 0:
                  eventName = this.stringAdapter.fromJson(jsonReader);
                  if (eventName == null) {
                     // The first argument is the property name and the second the JSON key, so the
                     // error shows both eventName and event_name.
                     throw Util.unexpectedNull("eventName", "event_name", jsonReader);
                  }
                  break;
               case 1:
                  params = nullableMapOfStringAnyAdapter.fromJson(jsonReader);
                  mask0 &= ~2;
                  break;
            }
         }

         jsonReader.endObject();
         WebLogParams result;
         // -1 with bit 1 cleared gives -3, so params was in the input; for {"event_name":"open"}
         // the mask stays -1 and the reflective path runs.
         if (mask0 == -3) {
            if (eventName == null) {
               throw Util.missingProperty("eventName", "event_name", jsonReader);
            }
            result = new WebLogParams(eventName, params);
         } else {
            Constructor localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // Parameters are eventName, params, the int mask telling the Kotlin
               // default-argument constructor which defaults to apply, and a marker type; a
               // signature mismatch surfaces as NoSuchMethodException through sneakyThrow.
               localConstructor = WebLogParams.class.getDeclaredConstructor(String.class, Map.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               this.constructorRef = localConstructor;
               Intrinsics.checkNotNullExpressionValue(localConstructor, "WebLogParams::class.java…his.constructorRef = it }");
            }
            Object[] args = new Object[4];
            // Checked again on this path so the reflective constructor never receives a null
            // eventName.
            if (eventName == null) {
               throw Util.missingProperty("eventName", "event_name", jsonReader);
            }
            args[0] = eventName;
            args[1] = params;
            args[2] = mask0;
            // The marker slot is always null; only its declared type matters for selecting the
            // constructor.
            args[3] = null;
            Object obj = localConstructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(obj, "localConstructor.newInst…torMarker */ null\n      )");
            result = (WebLogParams) obj;
         }
         return result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter jsonWriter, WebLogParams o) throws IOException {
      Objects.requireNonNull(o, "value_ was null! Wrap in .nullSafe() to write nullable values.");
      jsonWriter.beginObject();
      jsonWriter.name("event_name");
      this.stringAdapter.toJson(jsonWriter, o.getEventName());
      jsonWriter.name("params");
      // Written even when params is null; what that becomes in JSON is left to the map adapter.
      this.nullableMapOfStringAnyAdapter.toJson(jsonWriter, o.getParams());
      jsonWriter.endObject();
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(WebLogParams)";
   }

   // Rethrows checked reflection exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
