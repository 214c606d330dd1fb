/*
 * Converts ChildTagResp to and from a JSON object with the keys child_id and tags. fromJson reads
 * the keys in any order through an options table. It passes the tags array to a list adapter
 * obtained from Moshi and builds the object only when both values are present and non-null. toJson
 * writes child_id, then tags.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class ChildTagRespJsonAdapter extends JsonAdapter<ChildTagResp> {

  private final JsonAdapter<String> stringAdapter;

  private final JsonAdapter<List<TagResp>> listOfTagRespAdapter;

  private final JsonReader.Options options;

  public ChildTagRespJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    options = JsonReader.Options.of("child_id", "tags");
    stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "childId");
    // The parameterized type List<TagResp> makes Moshi return an adapter that reads a JSON array
    // element by element through the TagResp adapter.
    listOfTagRespAdapter = moshi.adapter(Types.newParameterizedType(List.class, TagResp.class), EmptySet.INSTANCE, "tags");
  }

  @Override
  public ChildTagResp fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String childId = null;
    List<TagResp> tags = null;

    while (reader.hasNext()) {
      // Index 0 is child_id and 1 is tags, following the order given to Options.of; -1 means an
      // unlisted key, which is skipped along with its value.
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          childId = stringAdapter.fromJson(reader);
          if (childId == null) {
            throw Util.unexpectedNull("childId", "child_id", reader);
          }
          break;
        case 1:
          tags = listOfTagRespAdapter.fromJson(reader);
          // A tags value of JSON null is an error here, while an empty array yields an empty list
          // and passes.
          if (tags == null) {
            throw Util.unexpectedNull("tags", "tags", reader);
          }
          break;
      }
    }
    reader.endObject();
    // Absence is reported after the whole object is consumed; child_id is checked first, so an
    // object with neither key fails naming childId.
    if (childId == null) {
      throw Util.missingProperty("childId", "child_id", reader);
    } else if (tags == null) {
      throw Util.missingProperty("tags", "tags", reader);
    }

    ChildTagResp childTagResp = new ChildTagResp(childId, tags);
    return childTagResp;
  }

  @Override
  public void toJson(JsonWriter writer, ChildTagResp value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("child_id");
    stringAdapter.toJson(writer, value.childId);
    writer.name("tags");
    listOfTagRespAdapter.toJson(writer, value.tags);
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder capacity = new StringBuilder(36);

    return capacity
        .append("GeneratedJsonAdapter(")
        .append("ChildTagResp")
        .append(')')
        .toString();
  }
}
