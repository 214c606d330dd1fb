/*
 * Writes a map of string keys to nested maps as JSON. The shared converter writes into a new
 * Buffer under the raw Map.class, and the text is read back as UTF-8.
 */
package unnamed;

import java.util.Map;

import okio.Buffer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocalAlbumMapSerializer extends Lambda<String> implements Function1<Map<String, ? extends Map<String, ? extends Object>>, String> {
    public static final LocalAlbumMapSerializer INSTANCE = new LocalAlbumMapSerializer();

    public LocalAlbumMapSerializer() {
        super(1);
    }

    @Override
    public final String invoke(Map<String, ? extends Map<String, ? extends Object>> it) {
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        Buffer buffer = new Buffer();
        // The outer map and its inner maps are all passed under the single raw Map type.
        jsonConverter.toJson(it, Map.class, buffer, null);
        return buffer.readUtf8();
    }
}
