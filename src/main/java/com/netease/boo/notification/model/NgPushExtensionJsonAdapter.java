/*
 * Moshi JSON adapter that reads and writes an NgPushExtension as an object with two nullable
 * string fields, "type" and "params". Reading walks the object's names and records, in a bit mask,
 * which of the two fields were present. When both were read, it calls the two-argument constructor
 * directly. Otherwise it looks up, caches and calls the Kotlin synthetic default-argument
 * constructor, which fills in defaults for the missing fields. Writing always emits both names,
 * with null values written by the shared string adapter.
 */
package com.netease.boo.notification.model;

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

public final class NgPushExtensionJsonAdapter extends JsonAdapter {
  /**
   * Name table for selectName: index 0 is "type" and index 1 is "params"; any other name yields
   * -1.
   */
  private final JsonReader.Options options;

  /**
   * One adapter serves both fields because both are nullable strings.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Synthetic constructor cached after the first partial read; volatile so other threads see the
   * cached value, and a race only repeats the reflective lookup.
   */
  private volatile Constructor<NgPushExtension> constructorRef;

  public NgPushExtensionJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options of = JsonReader.Options.of("type", "params");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"type\", \"params\")");
    this.options = of;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "type");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…      emptySet(), \"type\")");
    this.nullableStringAdapter = adapter;
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(NgPushExtension)", "StringBuilder(capacity).…builderAction).toString()");
    return "GeneratedJsonAdapter(NgPushExtension)";
  }

  @Override
  public Object fromJson(JsonReader jsonReader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(jsonReader, "reader");
      jsonReader.beginObject();
      String params = null;
      String type = null;
      // Bit mask of fields still missing: every bit starts set, and a read field clears its bit,
      // so a set bit marks a parameter that should take its default.
      int i = -1;
      while (jsonReader.hasNext()) {
        int selectName = jsonReader.selectName(this.options);
        if (selectName == -1) {
          jsonReader.skipName();
          jsonReader.skipValue();
        } else if (selectName != 0) {
          if (selectName == 1) {
            params = this.nullableStringAdapter.fromJson(jsonReader);
            // -3 clears bit 1; for example, after both fields have been read, -1 & -2 & -3 = -4.
            i &= -3;
          }
        } else {
          type = this.nullableStringAdapter.fromJson(jsonReader);
          // -2 clears bit 0; a JSON null still counts as present, so an explicit null is passed as
          // null, not replaced by a default.
          i &= -2;
        }
      }
      jsonReader.endObject();
      // -4 means both bits are cleared, so every field came from the JSON.
      if (i == -4) {
        return new NgPushExtension(type, params);
      }
      Constructor<NgPushExtension> constructor = this.constructorRef;
      if (constructor == null) {
        Class cls = Integer.TYPE;
        // Parameter list of the Kotlin synthetic constructor: the two fields, the int mask and the
        // DefaultConstructorMarker.
        constructor = NgPushExtension.class.getDeclaredConstructor(new Class[]{String.class, String.class, cls, Util.DEFAULT_CONSTRUCTOR_MARKER});
        this.constructorRef = constructor;
        Intrinsics.checkNotNullExpressionValue(constructor, "NgPushExtension::class.j…his.constructorRef = it }");
      }
      // With only "type" present, the mask is -2, so bit 1 tells the constructor to default
      // "params"; the trailing null fills the marker slot.
      NgPushExtension newInstance = constructor.newInstance(new Object[]{type, params, Integer.valueOf(i), null});
      Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
      return newInstance;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
    NgPushExtension ngPushExtension = (NgPushExtension) obj;
    Intrinsics.checkNotNullParameter(jsonWriter, "writer");
    // A null value fails here with NullPointerException, since nulls must be handled by a
    // nullSafe() wrapper.
    Objects.requireNonNull(ngPushExtension, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    jsonWriter.beginObject();
    jsonWriter.name("type");
    this.nullableStringAdapter.toJson(jsonWriter, ngPushExtension.getType());
    jsonWriter.name("params");
    this.nullableStringAdapter.toJson(jsonWriter, ngPushExtension.getParams());
    jsonWriter.endObject();
  }

  // Rethrows any throwable unchanged without declaring checked exceptions.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
