/*
 * Converts JoinChildRespData to and from a JSON object with one optional key, member_id. fromJson
 * records in a bit mask whether that key appeared. If it did, the one-argument constructor is
 * called with the value read, which may be null. If not, the constructor that also takes the mask
 * and a marker is found by reflection and cached, so the class supplies its own default.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class JoinChildRespDataJsonAdapter extends com.squareup.moshi.JsonAdapter<JoinChildRespData> {
  
  private final com.squareup.moshi.JsonReader.Options options;
  
  private final com.squareup.moshi.JsonAdapter<String> nullableStringAdapter;
  
  /**
   * Mask-taking constructor, looked up on first need. Concurrent first calls may each look it up
   * and store an equal result.
   */
  private volatile Constructor<JoinChildRespData> constructorRef;
  
  public JoinChildRespDataJsonAdapter(Moshi moshi) {
    super();
    JsonReader.Options options = JsonReader.Options.of("member_id");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"member_id\")");
    this.options = options;
    Set emptySet = kotlin.collections.EmptySet.INSTANCE;
    JsonAdapter adapter = moshi.adapter(String.class, emptySet, "memberId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026  emptySet(), \"memberId\")");
    this.nullableStringAdapter = adapter;
  }
  
  @Override
  public void toJson(JsonWriter writer, JoinChildRespData value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ != null) {
      {
        writer.beginObject();
        writer.name("member_id");
        // A null memberId is still passed to the adapter; whether the key is then written depends
        // on the writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.getMemberId());
        writer.endObject();
        return;
      }
    }
    else {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
  }
  
  @Override
  public JoinChildRespData fromJson(com.squareup.moshi.JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Every bit starts set, and bit 0 stands for member_id.
    int mask0 = -1;
    String memberId = null;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case 0:
          memberId = this.nullableStringAdapter.fromJson(reader);
          // Clearing bit 0 turns -1 into -2, the value tested after the loop. An explicit JSON
          // null still clears it, so null is passed on rather than defaulted.
          mask0 = (0xFFFFFFFE & mask0);
          break;
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    JoinChildRespData res;
    // member_id was read: no default value is needed
    if (mask0 == -2) {
      res = new JoinChildRespData(memberId);
    }
    else {
      try {
        Constructor<JoinChildRespData> localConstructor = this.constructorRef;
        if (localConstructor == null) {
          // The parameter list is String, int for the mask, then the marker class; it must match
          // JoinChildRespData's mask-taking constructor or the lookup throws
          // NoSuchMethodException.
          localConstructor = JoinChildRespData.class.getDeclaredConstructor(new Class[] { String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER });
          this.constructorRef = localConstructor;
          Intrinsics.checkNotNullExpressionValue(localConstructor, "JoinChildRespData::class\u2026his.constructorRef = it }");
        }
        Object[] args = new Object[3];
        args[0] = memberId;
        // Here the mask is still -1, since bit 0 set makes the class use its default for memberId;
        // memberId itself is null in this branch.
        args[1] = Integer.valueOf(mask0);
        args[2] = null;
        Object object = localConstructor.newInstance(args);
        Intrinsics.checkNotNullExpressionValue(object, "localConstructor.newInst\u2026torMarker */ null\n      )");
        res = (JoinChildRespData)object;
      } catch (Throwable thrown) {
        // Any throwable from the lookup or from newInstance is rethrown unchanged, not wrapped.
        throw sneakyThrow(thrown);
      }
    }
    return res;
  }
  
  @Override
  public String toString() {
    return "GeneratedJsonAdapter(JoinChildRespData)";
  }
  
  // Rethrows the throwable unchanged without declaring checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
