/*
 * Deferred cache write. It captures the disk cache, key, resource and target file when it is
 * built, and when execute runs it hands all four unchanged to CacheWriter.write.
 */
package unnamed;

import java.io.File;

public final class CacheWriteTask implements EventCache.Writer {
    public final Logger3 diskCache;
    public final String key;
    public final Resource resource;

    public final File file;

    public CacheWriteTask(Logger3 diskCache, String key, Resource resource, File file) {
        this.diskCache = diskCache;
        this.key = key;
        this.resource = resource;
        this.file = file;
    }

    @Override
    public void execute() {
        CacheWriter.write(
                diskCache,
                key,
                resource,
                file
        );
    }
}
