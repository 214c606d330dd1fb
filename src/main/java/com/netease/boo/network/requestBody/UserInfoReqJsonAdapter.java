/*
 * Reads and writes UserInfoReq as a JSON object with the nullable string keys avatar and nickname.
 * fromJson keeps the last value seen for each known key and skips all others. It then builds the
 * object directly, because no field needs a default or a presence mask. toJson writes both keys
 * from the public fields.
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

public final class UserInfoReqJsonAdapter extends JsonAdapter {

  private final JsonReader.Options options;

  private final JsonAdapter<String> nullableStringAdapter;

  public UserInfoReqJsonAdapter(Moshi moshi) {
    super();

    // Index 0 is avatar and index 1 is nickname, matching the switch cases.
    this.options = JsonReader.Options.of("avatar", "nickname");

    EmptySet localTypeWithParam_empty = EmptySet.INSTANCE;

    // One adapter serves both fields, and fromJson keeps its null results.
    this.nullableStringAdapter = moshi.adapter(String.class, (Set) localTypeWithParam_empty, "avatar");
  }

  @Override
  public final Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    Object avatar = null;
    Object nickname = null;
    int index;
    while (reader.hasNext()) {
      index = reader.selectName(this.options);
      switch (index) {
        // Unknown keys and their values are skipped, so extra fields do not fail the parse.
        case -1 :
          reader.skipName();
          reader.skipValue();

          break;
        case 0 :
          avatar = this.nullableStringAdapter.fromJson(reader);

          break;
        case 1 :
          nickname = this.nullableStringAdapter.fromJson(reader);
      }
    }

    reader.endObject();

    // Missing keys and explicit nulls both arrive here as null.
    return new UserInfoReq((String) avatar, (String) nickname);
  }

  @Override
  public final void toJson(JsonWriter writer, Object value) throws IOException {
    UserInfoReq req = (UserInfoReq) value;

    Intrinsics.checkNotNullParameter(writer, "writer");
    // A null value is rejected; wrap the adapter with nullSafe() for nullable values.
    Objects.requireNonNull(req, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("avatar");
    this.nullableStringAdapter.toJson(writer, req.avatar);
    writer.name("nickname");
    this.nullableStringAdapter.toJson(writer, req.nickname);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(UserInfoReq)";
  }
}
