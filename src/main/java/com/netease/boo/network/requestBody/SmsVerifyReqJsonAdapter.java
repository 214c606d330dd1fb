/*
 * Converts SmsVerifyReq to and from a JSON object with the keys mobile, smscode, country_code and
 * type. fromJson collects the values in any order, requires non-null mobile, smscode and type, and
 * clears a mask bit when country_code appears. If the key was seen, it calls the plain
 * constructor. Otherwise it calls a reflective defaults constructor, cached after its first
 * lookup, which receives the mask. toJson writes the four keys from the getters.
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

public final class SmsVerifyReqJsonAdapter extends JsonAdapter {

  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Cached after the first lookup so later parses skip reflection; volatile so other threads see
   * the stored value.
   */
  private volatile Constructor<SmsVerifyReq> constructorRef;

  public SmsVerifyReqJsonAdapter(Moshi moshi) {
    super();

    // Each name's position is the index selectName returns: 0 mobile, 1 smscode, 2 country_code, 3
    // type.
    this.options = JsonReader.Options.of("mobile", "smscode", "country_code", "type");

    EmptySet localTypeWithParam_empty = EmptySet.INSTANCE;

    // One adapter serves mobile, smscode and type; fromJson rejects its null results for each of
    // them.
    this.stringAdapter = moshi.adapter(String.class, (Set) localTypeWithParam_empty, "mobile");

    EmptySet localTypeWithParam_empty2 = EmptySet.INSTANCE;

    // This is the same lookup as stringAdapter, but its null results are kept, so country_code may
    // be null.
    this.nullableStringAdapter = moshi.adapter(String.class, (Set) localTypeWithParam_empty2, "regionCode");
  }

  @Override
  public final Object fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // All bits start set; country_code is the third constructor parameter, so reading it clears
      // bit 2 (value 4): -1 & -5 = -5.
      int mask0 = -1;
      Object mobile = null;
      Object smscode = null;
      Object regionCode = null;
      Object type = null;
      int index;
      while (reader.hasNext()) {
        index = reader.selectName(this.options);
        switch (index) {
          // Unknown keys and their values are skipped, so extra fields are tolerated.
          case -1 :
            reader.skipName();
            reader.skipValue();
            continue;
          case 0 :
            mobile = this.stringAdapter.fromJson(reader);
            if (mobile == null) {
              throw Util.unexpectedNull("mobile", "mobile", reader);
            }
            continue;
          case 1 :
            // A present but null smscode fails at once; an absent one fails after the loop.
            smscode = this.stringAdapter.fromJson(reader);
            if (smscode == null) {
              throw Util.unexpectedNull("smscode", "smscode", reader);
            }
            continue;
          case 2 :
            regionCode = this.nullableStringAdapter.fromJson(reader);
            mask0 &= -5;
            continue;
          case 3 :
            type = this.stringAdapter.fromJson(reader);
            if (type == null) {
              throw Util.unexpectedNull("type", "type", reader);
            }
        }
      }

      reader.endObject();
      // A mask of -5 means country_code was present, even as null. For example,
      // {"mobile":"1","smscode":"2","type":"a"} keeps -1 and uses the defaults constructor.
      if (mask0 == -5) {
        if (mobile == null) {
          throw Util.missingProperty("mobile", "mobile", reader);
        } else if (smscode == null) {
          throw Util.missingProperty("smscode", "smscode", reader);
        } else if (type == null) {
          throw Util.missingProperty("type", "type", reader);
        }

        return new SmsVerifyReq((String) mobile, (String) smscode, (String) regionCode, (String) type);
      } else {
        // The defaults constructor fills in the fields whose bits are still set in the mask.
        Constructor<SmsVerifyReq> localConstructor;
        if ((localConstructor = this.constructorRef) == null) {
          // Its parameters are the four properties in constructor order, the int mask and the
          // marker type.
          localConstructor = SmsVerifyReq.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
          this.constructorRef = localConstructor;

          Intrinsics.checkNotNullExpressionValue(localConstructor, "SmsVerifyReq::class.java\u2026his.constructorRef = it }");
        }

        // The slots are four properties at indexes 0 to 3, then the mask at 4 and a null marker at
        // 5.
        Object[] args = new Object[6];
        if (mobile == null) {
          throw Util.missingProperty("mobile", "mobile", reader);
        } else {
          args[0] = mobile;
          if (smscode == null) {
            throw Util.missingProperty("smscode", "smscode", reader);
          }

          args[1] = smscode;
          args[2] = regionCode;
          if (type == null) {
            throw Util.missingProperty("type", "type", reader);
          }

          args[3] = type;
          args[4] = mask0;
          args[5] = null;

          Object instance = localConstructor.newInstance(args);

          Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");

          return (SmsVerifyReq) instance;
        }
      }
    } catch (Throwable thrown) {
      // Exceptions from parsing and from reflection are rethrown as they were caught.
      throw rethrow(thrown);
    }
  }

  @Override
  public final void toJson(JsonWriter writer, Object value) throws IOException {
    SmsVerifyReq req = (SmsVerifyReq) value;

    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value is rejected; callers with nullable values must wrap the adapter with
    // nullSafe().
    Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("mobile");
    this.stringAdapter.toJson(writer, req.getMobile());
    writer.name("smscode");
    this.stringAdapter.toJson(writer, req.getSmscode());
    writer.name("country_code");
    this.nullableStringAdapter.toJson(writer, req.getRegionCode());
    writer.name("type");
    this.stringAdapter.toJson(writer, req.getType());
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(SmsVerifyReq)";
  }

  // Rethrows the reflection exceptions unchanged without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
