/*
 * Reads and writes User as a JSON object with the keys id, avatar, mobile, nickname and reg_time;
 * only id is required and never null. fromJson records in a bit mask which of the other four keys
 * appeared. When all four appeared, it calls the five-argument User constructor directly.
 * Otherwise it looks up a constructor that also takes the mask and a marker, caches it in
 * constructorRef and calls it by reflection. toJson writes all five keys on every call.
 */
package com.netease.boo.model;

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

/**
 * ClassName:'User'的JsonAdapter
 */
public final class UserJsonAdapter extends JsonAdapter<User> {
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  /**
   * Same String type as stringAdapter but used for avatar, mobile and nickname, whose null results
   * are passed on without a check.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * The boxed Long.class matches the Long parameter that both User constructors take for reg_time.
   */
  private final JsonAdapter<Long> nullableLongAdapter;

  /**
   * Looked up on the first fromJson call that needs it and reused after that. Being volatile, a
   * stored reference is seen by other threads; two threads racing only repeat the lookup.
   */
  private volatile Constructor<User> constructorRef;

  public UserJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options of = JsonReader.Options.of("id", "avatar", "mobile", "nickname", "reg_time");
    Intrinsics.checkNotNullExpressionValue(of, "of(\"id\", \"avatar\", \"mobi…  \"nickname\", \"reg_time\")");
    this.options = of;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…, emptySet(),\n      \"id\")");
    this.stringAdapter = adapter;
    JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "avatar");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…    emptySet(), \"avatar\")");
    this.nullableStringAdapter = adapter2;
    JsonAdapter<Long> adapter3 = moshi.adapter(Long.class, EmptySet.INSTANCE, "registerTimeMicros");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Long::clas…(), \"registerTimeMicros\")");
    this.nullableLongAdapter = adapter3;
  }

  @Override
  public User fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // The mask starts with every bit set. Bits 1 to 4 stand for avatar, mobile, nickname and
    // reg_time and are cleared when that key is read; bit 0 is never cleared.
    int mask = -1;
    String id = null;
    String avatar = null;
    String mobile = null;
    String nickname = null;
    Long regTime = null;
    while (true) {
      JsonReader jsonReader = reader;
      if (reader.hasNext()) {
        int selectName = jsonReader.selectName(this.options);
        // Keys outside the table are skipped with their whole value.
        if (selectName == -1) {
          reader.skipName();
          reader.skipValue();
        } else if (selectName != 0) {
          if (selectName != 1) {
            if (selectName != 2) {
              if (selectName != 3) {
                if (selectName == 4) {
                  regTime = this.nullableLongAdapter.fromJson(jsonReader);
                  // -17 clears bit 4 (value 16). The bit is cleared even when the JSON value is
                  // null, so an explicit null counts as present.
                  mask = mask & -17;
                }
              } else {
                nickname = this.nullableStringAdapter.fromJson(jsonReader);
                mask = mask & -9;
              }
            } else {
              mobile = this.nullableStringAdapter.fromJson(jsonReader);
              mask = mask & -5;
            }
          } else {
            avatar = this.nullableStringAdapter.fromJson(jsonReader);
            mask = mask & -3;
          }
        } else {
          // id is the one field checked for null as it is read; a JSON null throws here.
          id = this.stringAdapter.fromJson(jsonReader);
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader);
          }
        }
      } else {
        reader.endObject();
        // -31 is -1 with bits 1 to 4 cleared, meaning every optional key appeared. For example,
        // JSON with only id and avatar leaves the mask at -3, so the reflective path below runs.
        if (mask == -31) {
          if (id != null) {
            return new User(id, avatar, mobile, nickname, regTime);
          } else {
            throw Util.missingProperty("id", "id", reader);
          }
        } else {
          try {
            Constructor<User> constructor = this.constructorRef;
            if (constructor == null) {
              // The parameter list is the five properties, the int mask and the marker type. If
              // User has no such constructor, getDeclaredConstructor throws NoSuchMethodException,
              // which the catch below rethrows.
              constructor = User.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, Long.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
              this.constructorRef = constructor;
              Intrinsics.checkNotNullExpressionValue(constructor, "User::class.java.getDecl…his.constructorRef = it }");
            }
            // id is checked only after the lookup. This throw lands in the catch below, which
            // rethrows it unchanged.
            if (id == null) {
              throw Util.missingProperty("id", "id", reader);
            }
            // The mask tells the constructor which optional keys were absent, and the final null
            // fills the marker parameter.
            User newInstance = constructor.newInstance(new Object[]{id, avatar, mobile, nickname, regTime, Integer.valueOf(mask), null});
            Intrinsics.checkNotNullExpressionValue(newInstance, "localConstructor.newInst…torMarker */ null\n      )");
            return newInstance;
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }
      }
    }
  }

  @Override
  public void toJson(JsonWriter writer, User value_) throws IOException {
    User user = value_;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(user, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    // All five keys are written on every call; null optional values are handed to the adapter as
    // they are.
    writer.beginObject();
    writer.name("id");
    this.stringAdapter.toJson(writer, user.getId());
    writer.name("avatar");
    this.nullableStringAdapter.toJson(writer, user.getAvatar());
    writer.name("mobile");
    this.nullableStringAdapter.toJson(writer, user.getMobile());
    writer.name("nickname");
    this.nullableStringAdapter.toJson(writer, user.getNickname());
    writer.name("reg_time");
    this.nullableLongAdapter.toJson(writer, user.getRegisterTimeMicros());
    writer.endObject();
  }

  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(User)", "StringBuilder(capacity).…builderAction).toString()");
    return "GeneratedJsonAdapter(User)";
  }

  // Rethrows any throwable, checked reflection exceptions included, unchanged
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
