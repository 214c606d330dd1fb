/*
 * Decodes and encodes ChildrenInfoRespData, whose children and apply_children lists are read
 * through nullable adapters. fromJson records in an int mask which keys appeared. It then picks
 * between the public two-argument constructor and a reflective constructor that also takes the
 * mask, so the data class can fill in its own defaults for absent values. The reflective
 * constructor is looked up once and cached in a volatile field. Every exception along the way,
 * checked reflection ones included, is rethrown unchanged.
 */
package com.netease.boo.network.response;

import com.netease.boo.model.server.ApplyChildrenFromServer;
import com.netease.boo.model.server.ChildFromServer;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ChildrenInfoRespDataJsonAdapter extends JsonAdapter<ChildrenInfoRespData> {

  private final JsonAdapter<List<ChildFromServer>> nullableListOfChildFromServerAdapter;

  private final JsonAdapter<List<ApplyChildrenFromServer>> nullableListOfApplyChildrenFromServerAdapter;

  private final JsonReader.Options options;

  /**
   * Null until the first decode that needs the reflective path; later decodes reuse the cached
   * constructor, and volatile lets other threads see the cached value.
   */
  private volatile Constructor<ChildrenInfoRespData> constructorRef;

  public ChildrenInfoRespDataJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    options = JsonReader.Options.of("children", "apply_children");
    nullableListOfChildFromServerAdapter = moshi.adapter(Types.newParameterizedType(List.class, ChildFromServer.class), EmptySet.INSTANCE, "children");
    nullableListOfApplyChildrenFromServerAdapter = moshi.adapter(Types.newParameterizedType(List.class, ApplyChildrenFromServer.class), EmptySet.INSTANCE, "applyChildren");
  }

  @Override
  public ChildrenInfoRespData fromJson(JsonReader reader) throws IOException {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      List<ChildFromServer> children = null;
      List<ApplyChildrenFromServer> applyChildren = null;

      // A set bit means the parameter was absent and its default value is used
      int mask = -1;

      while (reader.hasNext()) {
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            // No null check and no mask update: a null or absent children value just leaves the
            // local null.
            children = nullableListOfChildFromServerAdapter.fromJson(reader);
            break;
          case 1:
            applyChildren = nullableListOfApplyChildrenFromServerAdapter.fromJson(reader);
            // Clears bit 1 (value 2) to mark apply_children as present, even when its JSON value
            // is null.
            mask &= (~2);
            break;
        }
      }
      reader.endObject();

      Constructor<ChildrenInfoRespData> localConstructor;
      // Only the apply_children bit is ever cleared, so mask is either -1 or -3; an object
      // containing apply_children gives -1 & ~2 = -3 and uses the direct constructor, while one
      // without it keeps -1 and goes through reflection.
      if (mask == -3) {
        return new ChildrenInfoRespData(children, applyChildren);
      } else {
        localConstructor = constructorRef;
        if (localConstructor == null) {
          // The signature matches the two lists, the mask as int and Moshi's default-constructor
          // marker type, in that order.
          localConstructor = ChildrenInfoRespData.class.getDeclaredConstructor(
              List.class, List.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
          constructorRef = localConstructor;
        }
      }

      // The mask is boxed to an Integer that newInstance unboxes for the int parameter, and the
      // marker argument is passed as null.
      Object[] allParameters = {
          children, applyChildren, mask, null
      };
      ChildrenInfoRespData data = localConstructor.newInstance(allParameters);
      return data;
    } catch (Throwable thrown) {
      // The return exists only for the compiler; sneakyThrow throws itself, so an
      // InvocationTargetException or IOException reaches the caller as is.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, ChildrenInfoRespData value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("children");
    // Both keys are always written, in this order, from the data class getters.
    nullableListOfChildFromServerAdapter.toJson(writer, value.getChildren());
    writer.name("apply_children");
    nullableListOfApplyChildrenFromServerAdapter.toJson(writer, value.getApplyChildren());
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder capacity = new StringBuilder(43);

    return capacity
        .append("GeneratedJsonAdapter(")
        .append("ChildrenInfoRespData")
        .append(')')
        .toString();
  }

  // Rethrows any throwable unchanged, including checked reflection exceptions
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
