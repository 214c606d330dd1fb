/*
 * Zero-argument function that returns a fixed storage key. The stateless singleton INSTANCE gives
 * the same string on each call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 相册最后一次浏览过的媒体
 */
public final class LocalAlbumLastBrowseInfoKey extends Lambda<String> implements Function0<String> {
    public static final LocalAlbumLastBrowseInfoKey INSTANCE = new LocalAlbumLastBrowseInfoKey();

    public LocalAlbumLastBrowseInfoKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "local_album_last_browse_info";
    }

}
