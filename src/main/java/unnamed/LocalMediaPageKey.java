/*
 * Value keys for paging local media. A page key holds a position, as a sort time and media store
 * id, plus a list of per-source keys, each giving a position for one named source. Both classes
 * compare all of their fields in equals and build hashCode from the same fields, so equal keys
 * hash alike and work as map or set keys. toString prints every field.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LocalMediaPageKey {

    public final long sortTimeMillis;

    public final long mediaStoreId;

    /**
     * Compared through the list's own equals, which checks elements in order using
     * SourceKey.equals.
     */
    public final List<SourceKey> sourceKeys;

    public LocalMediaPageKey(long sortTimeMillis, long mediaStoreId, List<SourceKey> sourceKeys) {
        this.sortTimeMillis = sortTimeMillis;
        this.mediaStoreId = mediaStoreId;
        this.sourceKeys = sourceKeys;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalMediaPageKey)) {
            return false;
        }
        LocalMediaPageKey key = (LocalMediaPageKey) other;
        if (this.sortTimeMillis != key.sortTimeMillis) {
            return false;
        }
        if (this.mediaStoreId != key.mediaStoreId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceKeys, key.sourceKeys)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long sortTime = this.sortTimeMillis;
        long mediaId = this.mediaStoreId;
        // Each long is folded to an int by XOR-ing its high and low 32 bits, and the parts are
        // combined as (sortHash*31 + mediaHash)*31 + listHash. For example, sort time 1, media id
        // 2 and a list hash of 0 give (31+2)*31 = 1023.
        return this.sourceKeys.hashCode() + ((int) (mediaId >>> 32 ^ mediaId) + ((int) (sortTime ^ (sortTime >>> 32))) * 0x1F) * 0x1F;
    }

    public final String toString() {
        long sortTime = this.sortTimeMillis;
        long mediaId = this.mediaStoreId;
        List<SourceKey> keys = this.sourceKeys;
        return new StringBuilder("LocalMediaPageKey(sortTimeMillis=").append(sortTime).append(", mediaStoreId=").append(mediaId)
                .append(", sourceKeys=").append(keys).append(")").toString();
    }

    public static final class SourceKey {
        public final long sortTimeMillis;

        public final long mediaStoreId;

        /**
         * Required to be non-null by the constructor check, so hashCode and equals can use it
         * directly.
         */
        public final String source;

        public SourceKey(String source, long sortTimeMillis, long mediaStoreId) {
            Intrinsics.checkNotNullParameter(source, "source");
            this.source = source;
            this.sortTimeMillis = sortTimeMillis;
            this.mediaStoreId = mediaStoreId;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SourceKey)) {
                return false;
            }
            SourceKey key = (SourceKey) other;
            if (!Intrinsics.areEqual(this.source, key.source)) {
                return false;
            }
            if (this.sortTimeMillis != key.sortTimeMillis) {
                return false;
            }
            if (this.mediaStoreId != key.mediaStoreId) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            int sourceHash = this.source.hashCode();
            long sortTime = this.sortTimeMillis;
            long mediaId = this.mediaStoreId;
            // Same folding as the page key, combined as (sourceHash*31 + sortHash)*31 + mediaHash.
            // For example, a source hash h with sort time 1 and media id 2 gives 961h + 33.
            return (int) (mediaId ^ mediaId >>> 32) + ((int) (sortTime ^ sortTime >>> 32) + sourceHash * 0x1F) * 0x1F;
        }

        public final String toString() {
            return "SourceKey(source=" + this.source + ", sortTimeMillis=" + this.sortTimeMillis + ", mediaStoreId=" + this.mediaStoreId + ")";
        }
    }
}
