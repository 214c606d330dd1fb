/*
 * Job that tells the owner's listener that the entry for key was removed, then drops that key from
 * the owner's loaders while holding the owner's lock.
 */
package unnamed;

public final class CacheRemovalTask extends NamedJob {
    public final CacheHost owner;
    public final int key;
    public final StreamErrorCode loader;

    public CacheRemovalTask(String name, boolean daemon, CacheHost owner, int key, StreamErrorCode loader) {
        super(name, daemon);
        this.owner = owner;
        this.key = key;
        this.loader = loader;
    }

    @Override
    public long execute() {
        owner.listener.onRemoved(key, loader);
        // The listener call above runs outside this lock, and only the map removal is synchronized
        // on the CacheHost.
        synchronized (owner) {
            owner.loaders.remove(key);
        }
        return -1L;
    }
}
