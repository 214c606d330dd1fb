/*
 * Serializes a LocalAlbumBrowseInfo to JSON text. The shared MoshiJson converter writes under that
 * class into a new okio Buffer, and the Buffer is returned as UTF-8.
 */
package unnamed;

import com.netease.boo.model.LocalAlbumBrowseInfo;

import okio.Buffer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocalAlbumBrowseInfoSerializer extends Lambda<String> implements Function1<LocalAlbumBrowseInfo, String> {
    public static final LocalAlbumBrowseInfoSerializer INSTANCE = new LocalAlbumBrowseInfoSerializer();

    public LocalAlbumBrowseInfoSerializer() {
        super(1);
    }

    @Override
    public String invoke(LocalAlbumBrowseInfo localAlbumBrowseInfo) {
        LocalAlbumBrowseInfo it = localAlbumBrowseInfo;
        MoshiJson jsonConverter = MoshiJson.INSTANCE;
        // Each call gets its own Buffer, so simultaneous calls cannot mix their output.
        Buffer buffer = new Buffer();
        jsonConverter.toJson(it, LocalAlbumBrowseInfo.class, buffer, null);
        // Draining the buffer returns all bytes the converter wrote, decoded as UTF-8.
        return buffer.readUtf8();
    }
}
