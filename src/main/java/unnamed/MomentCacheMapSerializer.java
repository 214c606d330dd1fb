/*
 * Encodes a string-keyed map to JSON text. The shared converter writes into a new okio Buffer
 * using the raw Map.class, and the Buffer is read back as UTF-8.
 */
package unnamed;

import java.util.Map;

import okio.Buffer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MomentCacheMapSerializer extends Lambda<String> implements Function1<Map<String, ? extends Object>, String> {
    public static final MomentCacheMapSerializer INSTANCE = new MomentCacheMapSerializer();

    public MomentCacheMapSerializer() {
        super(1);
    }

    @Override
    public final String invoke(Map<String, ? extends Object> it) {
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        Buffer buffer = new Buffer();
        jsonConverter.toJson(it, Map.class, buffer, null);
        // readUtf8 empties the buffer and returns its full content.
        return buffer.readUtf8();
    }
}
