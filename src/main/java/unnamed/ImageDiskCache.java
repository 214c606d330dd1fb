/*
 * Image cache backed by the store named image_manager_disk_cache, with a default capacity of
 * 262144000 (250 × 1024 × 1024) unless one is given.
 */
package unnamed;

import android.content.Context;

public final class ImageDiskCache extends LongKeyedEntry {
    public ImageDiskCache(Context context) {
        super(new DiskCacheStore(context, "image_manager_disk_cache"), 262144000L);
    }

    public ImageDiskCache(Context context, long maxCapacity) {
        super(new DiskCacheStore(context, "image_manager_disk_cache"), maxCapacity);
    }
}
