/*
 * FileCache that stores nothing: get always returns null, put never calls its callback, and clear
 * does nothing.
 */
package unnamed;

import java.io.File;

public class NullCacheStore implements FileCache {
    @Override
    public File get(DigestUpdater digestUpdater) {
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public void put(DigestUpdater digestUpdater, FileCache.Callback callback) {
    }
}
