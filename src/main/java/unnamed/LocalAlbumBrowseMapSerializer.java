/*
 * Converts a string-keyed map into JSON text. The shared converter writes into a new Buffer using
 * the raw Map.class, and the Buffer is read back as UTF-8.
 */
package unnamed;

import java.util.Map;

import okio.Buffer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocalAlbumBrowseMapSerializer extends Lambda<String> implements Function1<Map<String, ? extends Object>, String> {
    public static final LocalAlbumBrowseMapSerializer INSTANCE = new LocalAlbumBrowseMapSerializer();

    public LocalAlbumBrowseMapSerializer() {
        super(1);
    }

    @Override
    public String invoke(Map<String, ? extends Object> map) {
        Map<String, ? extends Object> it = map;
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        Buffer buffer = new Buffer();
        // Because only Map.class is declared, nested values are not given a declared type.
        jsonConverter.toJson(it, Map.class, buffer, null);
        return buffer.readUtf8();
    }
}
