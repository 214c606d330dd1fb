/*
 * Reads and writes `RegisterSuccess` as a JSON object with Moshi. The constructor fetches one
 * child adapter per value type and reuses it for every call. `fromJson` walks the object's keys
 * once, keeping each recognised value in a local variable. After the object closes, it checks that
 * all eight keys were seen before building the result. `toJson` writes the same keys back in a
 * fixed order.
 */
package com.netease.boo.model.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonFieldWriter;
import kotlin.collections.EmptySet;
public final class RegisterSuccessJsonAdapter extends JsonAdapter<RegisterSuccess> {
  /**
   * Key order here fixes the indexes that `selectName` returns, so the switch cases in `fromJson`
   * depend on it: 0 is `action_status` and 7 is `unique_action_key`.
   */
  private final JsonReader.Options options;

  /**
   * One adapter instance serves all four string keys: `action_status`, `cursor`, `content` and
   * `unique_action_key`.
   */
  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<MomentType> momentTypeAdapter;

  /**
   * It is looked up with the primitive `Long.TYPE`, yet its results arrive boxed, so `fromJson`
   * can hold "not seen yet" as null.
   */
  private final JsonAdapter<Long> longAdapter;

  private final JsonAdapter<UserForMoment> userForMomentAdapter;

  private final JsonAdapter<H5Info> h5InfoAdapter;

  public RegisterSuccessJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options of =
        JsonReader.Options.of("action_status", "action_type", "add_time", "cursor", "content",
        "from_user_info", "h5_info", "unique_action_key");
    Intrinsics.checkNotNullExpressionValue(of,
        "of(\"action_status\", \"act\u2026fo\", \"unique_action_key\")");
    this.options = of;
    // An empty annotation set asks Moshi for the plain, unqualified adapter of each type.
    Set<? extends Annotation> emptySet = EmptySet.INSTANCE;
    JsonAdapter<String> adapter = moshi.adapter(String.class, emptySet, "status");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026ptySet(),\n      \"status\")");
    this.stringAdapter = adapter;
    JsonAdapter<MomentType> adapter2 =
        moshi.adapter(MomentType.class, emptySet, "actionType");
    Intrinsics.checkNotNullExpressionValue(adapter2,
        "moshi.adapter(MomentType\u2026emptySet(), \"actionType\")");
    this.momentTypeAdapter = adapter2;
    JsonAdapter<Long> adapter3 =
        moshi.adapter(Long.TYPE, emptySet, "addTimeMicros");
    Intrinsics.checkNotNullExpressionValue(adapter3,
        "moshi.adapter(Long::clas\u2026),\n      \"addTimeMicros\")");
    this.longAdapter = adapter3;
    JsonAdapter<UserForMoment> adapter4 =
        moshi.adapter(UserForMoment.class, emptySet, "user");
    Intrinsics.checkNotNullExpressionValue(adapter4,
        "moshi.adapter(UserForMom\u2026java, emptySet(), \"user\")");
    this.userForMomentAdapter = adapter4;
    JsonAdapter<H5Info> adapter5 =
        moshi.adapter(H5Info.class, emptySet, "h5Info");
    Intrinsics.checkNotNullExpressionValue(adapter5,
        "moshi.adapter(H5Info::cl\u2026ptySet(),\n      \"h5Info\")");
    this.h5InfoAdapter = adapter5;
  }

  /**
   * Every one of the eight keys is required and none may be JSON null. Unknown keys are skipped.
   * If a key repeats, its last value wins, because each case simply overwrites its local.
   */
  @Override
  public RegisterSuccess fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Each local stays null until its key is read, and a later null check relies on this to tell a
    // missing key apart.
    String str = null;
    MomentType momentType = null;
    Long addTimeMicros = null;
    String cursor = null;
    String content = null;
    UserForMoment user = null;
    H5Info h5Info = null;
    String id = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
      // `selectName` returns -1 for a name not in `options`, so both the name and its whole value,
      // nested or not, must be consumed to keep the reader aligned.
      case -1:
        reader.skipName();
        reader.skipValue();
        break;
      case 0:
        str = this.stringAdapter.fromJson(reader);
        // A key that is present with an explicit JSON null fails here with `unexpectedNull`, not
        // later with `missingProperty`.
        if (str == null) {
          throw Util.unexpectedNull("status", "action_status", reader);
        }
        break;
      case 1:
        momentType = this.momentTypeAdapter.fromJson(reader);
        if (momentType == null) {
          throw Util.unexpectedNull("actionType", "action_type", reader);
        }
        break;
      case 2:
        addTimeMicros = this.longAdapter.fromJson(reader);
        if (addTimeMicros == null) {
          throw Util.unexpectedNull("addTimeMicros", "add_time", reader);
        }
        break;
      case 3:
        cursor = this.stringAdapter.fromJson(reader);
        if (cursor == null) {
          throw Util.unexpectedNull("cursor", "cursor", reader);
        }
        break;
      case 4:
        content = this.stringAdapter.fromJson(reader);
        if (content == null) {
          throw Util.unexpectedNull("content", "content", reader);
        }
        break;
      case 5:
        user = this.userForMomentAdapter.fromJson(reader);
        if (user == null) {
          throw Util.unexpectedNull("user", "from_user_info", reader);
        }
        break;
      case 6:
        h5Info = this.h5InfoAdapter.fromJson(reader);
        if (h5Info == null) {
          throw Util.unexpectedNull("h5Info", "h5_info", reader);
        }
        break;
      case 7:
        id = this.stringAdapter.fromJson(reader);
        if (id == null) {
          throw Util.unexpectedNull("id", "unique_action_key", reader);
        }
        break;
      }
    }
    reader.endObject();
    // The checks run in key order, so only the first absent key is reported. For example, a body
    // lacking both `add_time` and `cursor` fails naming `add_time`.
    if (str == null) {
      throw Util.missingProperty("status", "action_status", reader);
    }
    if (momentType == null) {
      throw Util.missingProperty("actionType", "action_type", reader);
    }
    if (addTimeMicros != null) {
      // Unboxing cannot throw here, because the enclosing branch is only entered when
      // `addTimeMicros` is non-null.
      long longValue = addTimeMicros;
      if (cursor == null) {
        throw Util.missingProperty("cursor", "cursor", reader);
      }
      if (content == null) {
        throw Util.missingProperty("content", "content", reader);
      }
      if (user == null) {
        throw Util.missingProperty("user", "from_user_info", reader);
      }
      if (h5Info == null) {
        throw Util.missingProperty("h5Info", "h5_info", reader);
      }
      if (id != null) {
        return new RegisterSuccess(str, momentType, longValue, cursor, content, user, h5Info, id);
      }
      throw Util.missingProperty("id", "unique_action_key", reader);
    }
    throw Util.missingProperty("addTimeMicros", "add_time", reader);
  }

  /**
   * Keys come out in the same order as `options`. A null `value` is refused outright instead of
   * being written as JSON null.
   */
  @Override
  public void toJson(JsonWriter writer, RegisterSuccess value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value,
        "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("action_status");
    this.stringAdapter.toJson(writer, value.status);
    writer.name("action_type");
    this.momentTypeAdapter.toJson(writer, value.actionType);
    writer.name("add_time");
    // The `cursor` key name is handed to this helper together with the long adapter. No
    // `writer.name("cursor")` call appears before the `cursor` value is written on the next line.
    JsonFieldWriter.writeField(value.addTime,
        this.longAdapter, writer, "cursor");
    this.stringAdapter.toJson(writer, value.cursor);
    writer.name("content");
    this.stringAdapter.toJson(writer, value.content);
    writer.name("from_user_info");
    this.userForMomentAdapter.toJson(writer, value.user);
    writer.name("h5_info");
    this.h5InfoAdapter.toJson(writer, value.h5Info);
    writer.name("unique_action_key");
    this.stringAdapter.toJson(writer, value.id);
    writer.endObject();
  }

  /**
   * The returned text is a fixed constant, identical for every instance.
   */
  @Override
  public String toString() {
    Intrinsics.checkNotNullExpressionValue("GeneratedJsonAdapter(RegisterSuccess)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
    return "GeneratedJsonAdapter(RegisterSuccess)";
  }
}
