/*
 * One static map shared by every caller, from String keys to DigestUpdater values, open to
 * concurrent reads and writes.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The cache.
 */
public final class RequestCache {
    public static final ConcurrentMap<String, DigestUpdater> cache = new ConcurrentHashMap<>();
}
