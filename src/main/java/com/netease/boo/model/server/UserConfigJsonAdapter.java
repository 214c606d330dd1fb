/*
 * Moshi adapter for `UserConfig`, an object with two boolean keys. `fromJson` records in a bit
 * mask which keys were present. With both present it calls the two-argument constructor. With
 * either missing it calls, through reflection, the defaults constructor that takes the mask, so
 * the class supplies its own default for each absent value. The reflective constructor is looked
 * up once and cached in `constructorRef`.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import unnamed.JsonWriterHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NamedBooleanWriter;
import kotlin.collections.EmptySet;

public final class UserConfigJsonAdapter extends JsonAdapter<UserConfig> {
  private final JsonReader.Options options;

  /**
   * A single boolean adapter is shared by both keys.
   */
  private final JsonAdapter<Boolean> booleanAdapter;

  /**
   * Filled in on first use, so later parses skip the reflective lookup. It is `volatile` so that a
   * write by one thread is seen by others.
   */
  private volatile Constructor<UserConfig> constructorRef;

  public UserConfigJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options of =
        JsonReader.Options.of("show_address", "enable_pay_money");
    Intrinsics.checkNotNullExpressionValue(of,
        "of(\"show_address\",\n      \"enable_pay_money\")");
    this.options = of;
    JsonAdapter<Boolean> adapter =
        moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "showAddress");
    Intrinsics.checkNotNullExpressionValue(adapter,
        "moshi.adapter(Boolean::c\u2026t(),\n      \"showAddress\")");
    this.booleanAdapter = adapter;
  }

  /**
   * Any exception, checked or not, leaves through `rethrow` without being wrapped.
   */
  @Override
  public UserConfig fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // `FALSE` is only a placeholder that keeps the later unboxing non-null. Whenever a key was
      // absent, its mask bit stays set and the defaults constructor uses the class default in
      // place of the placeholder.
      Boolean bool = Boolean.FALSE;
      reader.beginObject();
      Boolean bool2 = bool;
      // Starting at -1 sets every bit. Bit 0 stands for `show_address` and bit 1 for
      // `enable_pay_money`, and each is cleared once its key has been read.
      int i = -1;
      while (reader.hasNext()) {
        int selectName = reader.selectName(this.options);
        if (selectName != -1) {
          if (selectName != 0) {
            if (selectName != 1) {
              continue;
            } else {
              bool2 = this.booleanAdapter.fromJson(reader);
              if (bool2 == null) {
                throw Util.unexpectedNull("enablePayMoney", "enable_pay_money", reader);
              }
              // -3 clears only bit 1. For example, if only `enable_pay_money` is present, the mask
              // ends at -3, so bit 0 still asks for the `showAddress` default.
              i &= -3;
            }
          } else {
            bool = this.booleanAdapter.fromJson(reader);
            if (bool == null) {
              throw Util.unexpectedNull("showAddress", "show_address", reader);
            }
            // -2 clears bit 0; if only `show_address` is present, the mask ends at -2.
            i &= -2;
          }
        } else {
          reader.skipName();
          reader.skipValue();
        }
      }
      reader.endObject();
      // -4 means both low bits are cleared, so both keys were present and no defaults are needed.
      if (i == -4) {
        return new UserConfig(bool.booleanValue(), bool2.booleanValue());
      }
      Constructor<UserConfig> constructor = this.constructorRef;
      if (constructor == null) {
        constructor =
            UserConfig.class.getDeclaredConstructor(Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
        Intrinsics.checkNotNullExpressionValue(constructor, "UserConfig::class.java.g\u2026his.constructorRef = it }");
      }
      // The mask is passed boxed as the third argument, and the trailing null fills the
      // constructor's marker parameter.
      UserConfig newInstance = constructor.newInstance(bool, bool2, Integer.valueOf(i), null);
      Intrinsics.checkNotNullExpressionValue(newInstance,
          "localConstructor.newInst\u2026torMarker */ null\n      )");
      return newInstance;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, UserConfig value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value,
        "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("show_address");
    // The second key's name, `enable_pay_money`, is given to this helper instead of being written
    // here with `writer.name`.
    NamedBooleanWriter.writeNamedBoolean(value.getShowAddress(),
        this.booleanAdapter, writer, "enable_pay_money");
    JsonWriterHelper.writeWithAdapter(value.getEnablePayMoney(),
        this.booleanAdapter, writer);
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(UserConfig)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(UserConfig)";
  }

  // Rethrows any throwable, checked ones included, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // `T` is inferred by the compiler without any runtime check, so the original throwable is
    // thrown as it is and callers need not declare it.
    throw (T) thrown;
  }
}
