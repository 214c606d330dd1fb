/*
 * Converts SmsReq to and from a JSON object with the keys mobile, country_code and type. fromJson
 * reads the keys in any order into locals and requires non-null mobile and type. It records in a
 * bit mask whether country_code appeared. It then builds SmsReq with the plain constructor, or,
 * when country_code was absent, with a reflective defaults constructor that is looked up once and
 * cached. toJson writes all three keys back from the getters.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class SmsReqJsonAdapter extends JsonAdapter {

  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Cached after the first lookup so later parses skip reflection; volatile so a value stored by
   * one thread is seen by others.
   */
  private volatile Constructor<SmsReq> constructorRef;

  public SmsReqJsonAdapter(Moshi moshi) {
    super();

    // The position of each name is the index selectName returns: 0 mobile, 1 country_code, 2 type.
    this.options = JsonReader.Options.of("mobile", "country_code", "type");

    EmptySet localTypeWithParam_empty = EmptySet.INSTANCE;

    this.stringAdapter = moshi.adapter(String.class, (Set) localTypeWithParam_empty, "mobile");

    EmptySet localTypeWithParam_empty2 = EmptySet.INSTANCE;

    // This is the same lookup as stringAdapter, but fromJson keeps its null results, so
    // country_code may be null in JSON.
    this.nullableStringAdapter = moshi.adapter(String.class, (Set) localTypeWithParam_empty2, "regionCode");
  }

  @Override
  public final Object fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Every bit starts set; reading country_code clears bit 1 (value 2), so -1 & -3 gives -3,
      // marking that property as supplied.
      int mask0 = -1;
      Object mobile = null;
      Object regionCode = null;
      Object type = null;
      int index;
      while (reader.hasNext()) {
        index = reader.selectName(this.options);
        switch (index) {
          // Unknown keys are skipped together with their values, so extra fields do not fail the
          // parse.
          case -1 :
            reader.skipName();
            reader.skipValue();

            break;
          case 0 :
            // A key present with a null value fails here, while an absent key fails only after the
            // loop.
            mobile = this.stringAdapter.fromJson(reader);
            if (mobile == null) {
              throw Util.unexpectedNull("mobile", "mobile", reader);
            }

            break;
          case 1 :
            regionCode = this.nullableStringAdapter.fromJson(reader);
            mask0 &= -3;
            break;
          case 2 :
            type = this.stringAdapter.fromJson(reader);
            if (type == null) {
              throw Util.unexpectedNull("type", "type", reader);
            }
        }
      }

      reader.endObject();
      // A mask of -3 means country_code was seen, even as null. For example,
      // {"mobile":"1","type":"a"} leaves the mask at -1 and takes the defaults path instead.
      if (mask0 == -3) {
        if (mobile == null) {
          throw Util.missingProperty("mobile", "mobile", reader);
        } else if (type == null) {
          throw Util.missingProperty("type", "type", reader);
        }

        return new SmsReq((String) mobile, (String) regionCode, (String) type);
      } else {
        // The defaults constructor fills in the fields whose bits are still set in the mask.
        Constructor<SmsReq> localConstructor;
        if ((localConstructor = this.constructorRef) == null) {
          localConstructor = SmsReq.class.getDeclaredConstructor(String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;

          Intrinsics.checkNotNullExpressionValue(localConstructor, "SmsReq::class.java.getDe\u2026his.constructorRef = it }");
        }

        // The slots are three properties, then the mask at index 3 and the marker slot at index 4.
        Object[] args = new Object[5];
        if (mobile == null) {
          throw Util.missingProperty("mobile", "mobile", reader);
        } else {
          args[0] = mobile;
          args[1] = regionCode;
          if (type == null) {
            throw Util.missingProperty("type", "type", reader);
          }

          args[2] = type;
          args[3] = mask0;
          args[4] = null;

          Object instance = localConstructor.newInstance(args);

          Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");

          return (SmsReq) instance;
        }
      }
    } catch (Throwable thrown) {
      // Exceptions from the reader, the adapters and reflection all pass through as thrown.
      throw rethrow(thrown);
    }
  }

  @Override
  public final void toJson(JsonWriter writer, Object value) throws IOException {
    SmsReq req = (SmsReq) value;

    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value is rejected with a message pointing to nullSafe(), so callers with nullable
    // values must wrap the adapter.
    Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("mobile");
    this.stringAdapter.toJson(writer, req.getMobile());
    writer.name("country_code");
    this.nullableStringAdapter.toJson(writer, req.getRegionCode());
    writer.name("type");
    this.stringAdapter.toJson(writer, req.getType());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(SmsReq)";
  }

  // Rethrows the reflection exceptions unchanged without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
