/*
 * Serializes a map of string keys to string values as JSON. The shared MoshiJson converter writes
 * under the raw Map.class into a new Buffer, and the result is drained as UTF-8.
 */
package unnamed;

import java.util.Map;

import okio.Buffer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NewTimeCursorMapSerializer extends Lambda<String> implements Function1<Map<String, ? extends String>, String> {
    public static final NewTimeCursorMapSerializer INSTANCE = new NewTimeCursorMapSerializer();

    public NewTimeCursorMapSerializer() {
        super(1);
    }

    @Override
    public final String invoke(Map<String, ? extends String> it) {
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        Buffer buffer = new Buffer();
        jsonConverter.toJson(it, Map.class, buffer, null);
        // The full buffer content is returned, so the string is exactly this call's JSON.
        return buffer.readUtf8();
    }
}
