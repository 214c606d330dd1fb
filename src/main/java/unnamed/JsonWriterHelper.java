/*
 * Writes value with the given Moshi adapter, then calls endObject on the same writer, in that
 * order.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class JsonWriterHelper {
    public static void writeWithAdapter(Object value, JsonAdapter jsonAdapter, JsonWriter jsonWriter) throws IOException {
        jsonAdapter.toJson(jsonWriter, value);
        jsonWriter.endObject();
    }
}
