/*
 * Writes a map of string keys to string lists as JSON text. The shared converter writes into a new
 * Buffer under the raw Map.class, and the output is read back as UTF-8.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import okio.Buffer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RedBadgeMapSerializer extends Lambda<String> implements Function1<Map<String, ? extends List<? extends String>>, String> {
    public static final RedBadgeMapSerializer INSTANCE = new RedBadgeMapSerializer();

    public RedBadgeMapSerializer() {
        super(1);
    }

    @Override
    public final String invoke(Map<String, ? extends List<? extends String>> it) {
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        Buffer buffer = new Buffer();
        jsonConverter.toJson(it, Map.class, buffer, null);
        // Draining the buffer returns all the JSON this call produced.
        return buffer.readUtf8();
    }
}
