/*
 * Turns a value into a JSON request body. The value and a JsonWriter over an okio Buffer are
 * passed to the adapter's c method. Whatever the buffer then holds is read out as a ByteString and
 * wrapped in a ByteStringRequestBody with the shared media type.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;
import kotlin.jvm.internal.Intrinsics;

public final class MoshiRequestBodyConverter<T> implements Converter {
  /**
   * Built once by MediaType.b from the JSON UTF-8 string and shared by every body this converter
   * creates.
   */
  public static final MediaType mediaType =
      MediaType.b("application/json; charset=UTF-8");

  public final JsonAdapter<T> adapter;

  public MoshiRequestBodyConverter(JsonAdapter<T> adapter) {
    this.adapter = adapter;
  }

  @Override public Object a (Object value) throws IOException {
    Buffer buffer = new Buffer();
    JsonWriter jsonWriter = JsonWriter.of(buffer);
    adapter.c(jsonWriter, (T) value);
    MediaType paramMediaType = mediaType;
    ByteString byteString = buffer.readByteString();
    Intrinsics.checkNotNullParameter(byteString, "content");
    Intrinsics.checkNotNullParameter(byteString, "<this>");
    return new ByteStringRequestBody(paramMediaType, byteString);
  }

}
