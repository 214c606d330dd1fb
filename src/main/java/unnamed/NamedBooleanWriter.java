/*
 * Writes a boolean through the given Moshi adapter, then writes the given property name on the
 * same JsonWriter.
 */
package unnamed;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NamedBooleanWriter {
    public static void writeNamedBoolean(boolean z, JsonAdapter jsonAdapter, JsonWriter jsonWriter, String name) throws IOException {
        jsonAdapter.toJson(jsonWriter, Boolean.valueOf(z));
        jsonWriter.name(name);
    }
}
