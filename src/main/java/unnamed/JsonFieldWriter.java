package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class JsonFieldWriter {
    // Writes the value, then the name of the field that follows it.
    public static void writeField(Object value, JsonAdapter jsonAdapter, JsonWriter jsonWriter, String str) throws IOException {
        // A primitive is boxed for the adapter. The next write supplies the named field's value.
        jsonAdapter.toJson(jsonWriter, value);
        jsonWriter.name(str);
    }
}
