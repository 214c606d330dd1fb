/*
 * Converts ChildCreation objects to and from JSON objects with the keys name, gender, birthday,
 * member_type, member_name and avatar, using Moshi. The constructor resolves one Moshi adapter per
 * value type a single time, and fromJson and toJson then share those adapters and the key table.
 * fromJson records in a bitmask which optional keys appeared. It then calls either the plain
 * constructor or a reflective defaults constructor that it caches in constructorRef. toJson writes
 * the six keys in the order of the key table.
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

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class ChildCreationJsonAdapter extends JsonAdapter {
  /**
   * Key table for selectName: the position of a key here is its case number in fromJson's switch,
   * so reordering the keys means renumbering the cases to match.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<Integer> intAdapter;

  private final JsonAdapter<Long> longAdapter;

  /**
   * Boxed Integer adapter, so member_type may be JSON null, unlike gender, which goes through the
   * primitive intAdapter.
   */
  private final JsonAdapter<Integer> nullableIntAdapter;

  /**
   * Shared by member_name and avatar, both of which accept null.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Resolved lazily on the first read that needs defaults; volatile so a reference stored by one
   * thread is visible to others.
   */
  private volatile Constructor<ChildCreation> constructorRef;

  public ChildCreationJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("name", "gender", "birthday",
        "member_type", "member_name", "avatar");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"name\", \"gender\", \"bi\u2026 \"member_name\", \"avatar\")");
    this.options = options;
    JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026emptySet(),\n      \"name\")");
    this.stringAdapter = adapter;
    // Integer.TYPE asks Moshi for the primitive int adapter.
    JsonAdapter<Integer> adapter2 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "gender");
    Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(Int::class\u2026va, emptySet(), \"gender\")");
    this.intAdapter = adapter2;
    JsonAdapter<Long> adapter3 = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "birthdaySeconds");
    Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Long::clas\u2026\n      \"birthdaySeconds\")");
    this.longAdapter = adapter3;
    JsonAdapter<Integer> adapter4 = moshi.adapter(Integer.class, EmptySet.INSTANCE, "creatorMemberType");
    Intrinsics.checkNotNullExpressionValue(adapter4, "moshi.adapter(Int::class\u2026t(), \"creatorMemberType\")");
    this.nullableIntAdapter = adapter4;
    JsonAdapter<String> adapter5 = moshi.adapter(String.class, EmptySet.INSTANCE, "creatorMemberName");
    Intrinsics.checkNotNullExpressionValue(adapter5, "moshi.adapter(String::cl\u2026t(), \"creatorMemberName\")");
    this.nullableStringAdapter = adapter5;
  }

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      // Boxed locals start null, so after the loop a null required local means its key never
      // appeared.
      Integer gender = null;
      Integer creatorMemberType = null;
      String name = null;
      Long birthdaySeconds = null;
      String creatorMemberName = null;
      String avatar = null;
      // A set bit i means constructor parameter i was not read and should take its default;
      // reading member_type, member_name or avatar clears bit 3, 4 or 5.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
        // Unknown keys are skipped together with their values, so extra input fields are ignored.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          name = this.stringAdapter.fromJson(reader);
          // A required key that is present but null fails at once, whereas an absent one fails
          // only after the object is closed.
          if (name == null)
            throw Util.unexpectedNull("name", "name", reader);
          break;
        case 1:
          gender = this.intAdapter.fromJson(reader);
          if (gender == null)
            throw Util.unexpectedNull("gender", "gender", reader);
          break;
        case 2:
          birthdaySeconds = this.longAdapter.fromJson(reader);
          if (birthdaySeconds == null)
            throw Util.unexpectedNull("birthdaySeconds", "birthday", reader);
          break;
        case 3:
          creatorMemberType = this.nullableIntAdapter.fromJson(reader);
          // Clears bit 3 even when the value is JSON null, so an explicit null reaches the
          // constructor as null rather than as the default.
          mask &= 0xFFFFFFF7;
          break;
        case 4:
          creatorMemberName = this.nullableStringAdapter.fromJson(reader);
          mask &= 0xFFFFFFEF;
          break;
        case 5:
          avatar = this.nullableStringAdapter.fromJson(reader);
          mask &= 0xFFFFFFDF;
          break;
        }
      }
      reader.endObject();
      // every optional property was read, so the primary constructor is enough
      if (mask == -57) {
        if (name == null)
          throw Util.missingProperty("name", "name", reader);
        if (gender == null)
          throw Util.missingProperty("gender", "gender", reader);
        int genderValue = gender.intValue();
        if (birthdaySeconds == null)
          throw Util.missingProperty("birthdaySeconds", "birthday", reader);
        ChildCreation childCreation = new ChildCreation(name, genderValue, birthdaySeconds.longValue(), creatorMemberType, creatorMemberName, avatar);
        return childCreation;
      }
      // missing properties take their defaults through the synthetic constructor
      Constructor<ChildCreation> localConstructor = this.constructorRef;
      // Concurrent first calls may each miss the cache; each looks up and stores the same
      // constructor, so the race only repeats the lookup.
      if (localConstructor == null) {
        // The six properties, then the int bitmask, then the marker type; this list must match
        // ChildCreation's defaults constructor, or getDeclaredConstructor throws
        // NoSuchMethodException.
        localConstructor = ChildCreation.class.getDeclaredConstructor(new Class[] { String.class, int.class, long.class, Integer.class, String.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor, "ChildCreation::class.jav\u2026his.constructorRef = it }");
      }
      // Eight slots: six properties, the mask and the marker. Example: if only avatar is missing,
      // mask is -1 & ~8 & ~16 = -25, so bit 5 stays set and avatar takes its default.
      Object[] args = new Object[8];
      if (name == null)
        throw Util.missingProperty("name", "name", reader);
      args[0] = name;
      if (gender == null)
        throw Util.missingProperty("gender", "gender", reader);
      args[1] = gender;
      if (birthdaySeconds == null)
        throw Util.missingProperty("birthdaySeconds", "birthday", reader);
      args[2] = birthdaySeconds;
      args[3] = creatorMemberType;
      args[4] = creatorMemberName;
      args[5] = avatar;
      args[6] = Integer.valueOf(mask);
      // The marker slot is always passed as null.
      args[7] = null;
      // An exception thrown inside the constructor arrives wrapped in InvocationTargetException
      // and is rethrown as is.
      ChildCreation localInstance = localConstructor.newInstance(args);
      Intrinsics.checkNotNullExpressionValue(localInstance, "localConstructor.newInst\u2026torMarker */ null\n      )");
      return localInstance;
    } catch (Throwable e) {
      // Catching Throwable also catches the JsonDataException from unexpectedNull and
      // missingProperty, which passes through unchanged.
      throw sneakyThrow(e);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value_) throws IOException {
    ChildCreation value = (ChildCreation) value_;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value throws NullPointerException; callers that need null output must wrap this
    // adapter with nullSafe().
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("name");
    this.stringAdapter.toJson(writer, value.getName());
    writer.name("gender");
    // each helper writes the value, then the next property name
    JsonFieldWriter.writeField(value.getGender(), this.intAdapter, writer, "birthday");
    JsonFieldWriter.writeField(value.getBirthdaySeconds(), this.longAdapter, writer, "member_type");
    // No writer.name call comes before this, because the helper call above already wrote the
    // member_type name.
    this.nullableIntAdapter.toJson(writer, value.getCreatorMemberType());
    writer.name("member_name");
    this.nullableStringAdapter.toJson(writer, value.getCreatorMemberName());
    writer.name("avatar");
    // With the writer's serializeNulls off, a null avatar drops the avatar name along with the
    // value.
    this.nullableStringAdapter.toJson(writer, value.getAvatar());
    writer.endObject();
  }

  @Override
  public String toString() {
    // The check on a string literal cannot fail; toString returns a fixed label.
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(ChildCreation)", "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(ChildCreation)";
  }

  // rethrows checked reflection exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // The unchecked cast lets any Throwable, including the checked exceptions from
    // getDeclaredConstructor and newInstance, leave fromJson unwrapped; the RuntimeException
    // return type is never produced.
    throw (T) throwable;
  }
}
