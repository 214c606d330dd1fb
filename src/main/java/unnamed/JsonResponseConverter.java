/*
 * Converts a response body into a T with a Moshi adapter, reading the body's source once and
 * closing the body whether parsing succeeds or throws. A leading UTF-8 byte order mark is skipped
 * before parsing, and anything other than the end of the document after the first JSON value
 * raises an exception instead of being ignored.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

public final class JsonResponseConverter<T> implements Converter {
    public JsonResponseConverter(JsonAdapter<T> adapter) {
        super();
        this.adapter = adapter;
    }

    public static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");

    public final JsonAdapter<T> adapter;

    @Override
    public Object convert(Object o) throws IOException {
        ErrorBody body = (ErrorBody) o;
        BufferedSource source = body.source();
        try {
            // Skip a leading UTF-8 byte order mark.
            if (source.rangeEquals(0, UTF8_BOM)) {
                source.skip(UTF8_BOM.size());
            }

            JsonReader reader = JsonReader.of(source);
            T result = adapter.fromJson(reader);
            // Peeking END_DOCUMENT means nothing but whitespace followed the parsed value.
            JsonReader.Token token = reader.peek();

            if (token != JsonReader.Token.END_DOCUMENT) {
                throw new com.squareup.moshi.j("JSON document was not fully consumed.");
            }

            return result;
        } finally {
            body.close();
        }
    }
}
