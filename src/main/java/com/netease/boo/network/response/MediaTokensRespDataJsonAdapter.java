/*
 * Reads and writes MediaTokensRespData as a JSON object with the single key "tokens_by_url", whose
 * value is an object of string pairs. The constructor gets the map adapter from Moshi once, and
 * both directions reuse it. fromJson matches keys against a one-entry table and skips all others,
 * and it requires the map to be present and non-null.
 */
package com.netease.boo.network.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptySet;

public final class MediaTokensRespDataJsonAdapter extends JsonAdapter<MediaTokensRespData> {

  private final JsonReader.Options options;

  private final JsonAdapter<Map<String, String>> mapOfStringStringAdapter;

  public MediaTokensRespDataJsonAdapter(Moshi moshi) {
    Intrinsics.checkParameterIsNotNull(moshi, "moshi");
    // With a single-entry table, selectName gives 0 for "tokens_by_url" and -1 for any other key.
    JsonReader.Options options = JsonReader.Options.of("tokens_by_url");
    Intrinsics.checkExpressionValueIsNotNull(options, "of(\"tokens_by_url\")");
    this.options = options;
    // Built as Map<String, String> so that Moshi supplies an adapter that reads a JSON object
    // whose values are strings.
    JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), EmptySet.INSTANCE, "urlToToken");
    Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(Types.newP…emptySet(), \"urlToToken\")");
    this.mapOfStringStringAdapter = adapter;
  }

  @Override
  public MediaTokensRespData fromJson(JsonReader reader)
      throws IOException{
    Intrinsics.checkParameterIsNotNull(reader, "reader");
    reader.beginObject();
    Map<String, String> urlToToken = null;

    // Runs once, because after endObject the body either returns or throws.
    while(true) {
      while(reader.hasNext()) {
        switch(reader.selectName(this.options)) {
        // Unknown keys are skipped along with their values, so extra fields in the response do no
        // harm.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          urlToToken = this.mapOfStringStringAdapter.fromJson(reader);
          // Rejects "tokens_by_url": null, reporting both the property name and the JSON name.
          if (urlToToken == null) {
            throw Util.unexpectedNull("urlToToken", "tokens_by_url", reader);
          }
        }
      }

      reader.endObject();
      // Handles a missing key; an empty object {} ends here and throws.
      if (urlToToken == null) {
        throw Util.missingProperty("urlToToken", "tokens_by_url", reader);
      } else {
        return new MediaTokensRespData(urlToToken);
      }
    }
  }

  @Override
  public void toJson(JsonWriter writer, MediaTokensRespData value_)
      throws IOException{
    Intrinsics.checkParameterIsNotNull(writer, "writer");
    // Throws here on a null value rather than writing a JSON null.
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.");

    writer.beginObject();
    writer.name("tokens_by_url");
    this.mapOfStringStringAdapter.toJson(writer, value_.urlToToken);
    writer.endObject();
  }

  @Override
  public String toString() {
    return "GeneratedJsonAdapter(MediaTokensRespData)";
  }
}
