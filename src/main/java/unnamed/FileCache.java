/*
 * Cache contract: store an entry under a key, look up its File, or clear everything.
 */
package unnamed;

import java.io.File;

public interface FileCache {
    void put(DigestUpdater key, Callback callback);

    File getCacheFile(DigestUpdater key);

    void clear();

    public interface Key {
    }

    public interface Callback {
    }
}
