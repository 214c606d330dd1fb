/*
 * Maps UpdateChildReq to and from a JSON object with the keys avatar, name, birthday and gender.
 * Every property is nullable, so fromJson fills locals from whichever keys appear, skips unknown
 * keys and calls the constructor directly, with no mask or defaults constructor. toJson writes all
 * four keys from the public fields, taking the key birthday for birthSeconds.
 */
package com.netease.boo.network.requestBody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateChildReqJsonAdapter extends JsonAdapter {

  private final JsonReader.Options options;

  private final JsonAdapter<String> nullableStringAdapter;

  private final JsonAdapter<Long> nullableLongAdapter;

  private final JsonAdapter<Integer> nullableIntAdapter;

  public UpdateChildReqJsonAdapter(Moshi moshi) {
    super();

    // Index order is 0 avatar, 1 name, 2 birthday, 3 gender; the switch below depends on it.
    this.options = JsonReader.Options.of("avatar", "name", "birthday", "gender");

    EmptySet localTypeWithParam_empty = EmptySet.INSTANCE;

    this.nullableStringAdapter = moshi.adapter(String.class, (Set) localTypeWithParam_empty, "avatar");

    EmptySet localTypeWithParam_empty2 = EmptySet.INSTANCE;

    // The name passed here is the property name, while the JSON key is birthday.
    this.nullableLongAdapter = moshi.adapter(Long.class, (Set) localTypeWithParam_empty2, "birthSeconds");

    EmptySet localTypeWithParam_empty3 = EmptySet.INSTANCE;

    this.nullableIntAdapter = moshi.adapter(Integer.class, (Set) localTypeWithParam_empty3, "gender");
  }

  @Override
  public final Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    Object avatar = null;
    Object name = null;
    Object birthSeconds = null;
    Object gender = null;
    int index;
    while (reader.hasNext()) {
      index = reader.selectName(this.options);
      switch (index) {
        // Unknown keys are discarded along with their values.
        case -1 :
          reader.skipName();
          reader.skipValue();
          continue;
        case 0 :
          avatar = this.nullableStringAdapter.fromJson(reader);
          continue;
        case 1 :
          name = this.nullableStringAdapter.fromJson(reader);
          continue;
        case 2 :
          birthSeconds = this.nullableLongAdapter.fromJson(reader);
          continue;
      }

      // Only index 3 reaches this line, because every other case continues the loop.
      gender = this.nullableIntAdapter.fromJson(reader);
    }

    reader.endObject();

    // An absent key and an explicit null both give null, so the result cannot tell them apart. If
    // a key repeats, its last value wins.
    return new UpdateChildReq((String) avatar, (String) name, (Long) birthSeconds, (Integer) gender);
  }

  @Override
  public final void toJson(JsonWriter writer, Object value) throws IOException {
    UpdateChildReq req = (UpdateChildReq) value;

    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value is rejected with a hint to wrap the adapter in nullSafe().
    Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("avatar");
    this.nullableStringAdapter.toJson(writer, req.avatar);
    writer.name("name");
    this.nullableStringAdapter.toJson(writer, req.name);
    writer.name("birthday");
    this.nullableLongAdapter.toJson(writer, req.birthSeconds);
    writer.name("gender");
    this.nullableIntAdapter.toJson(writer, req.gender);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(UpdateChildReq)";
  }
}
