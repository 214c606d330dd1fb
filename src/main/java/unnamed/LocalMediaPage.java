/*
 * Holds one page of local media items together with the key for the next page, which may be null.
 * It gives value equality, hashing and a readable string over both fields.
 */
package unnamed;

import com.netease.boo.model.LocalMedia;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LocalMediaPage {
    public final List<LocalMedia> items;

    public final LocalMediaPageKey nextKey;

    public LocalMediaPage(List<LocalMedia> items, LocalMediaPageKey nextKey) {
        this.items = items;
        this.nextKey = nextKey;

    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocalMediaPage)) return false;
        LocalMediaPage otherLocalMediaPage = (LocalMediaPage) other;
        // The comparisons are null-safe, so two pages that both lack a next key compare equal.
        if (!Intrinsics.areEqual(this.items, otherLocalMediaPage.items)) return false;
        if (!Intrinsics.areEqual(this.nextKey, otherLocalMediaPage.nextKey)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // items must be non-null here. A null nextKey counts as 0, so the hash is 31 times the
        // items hash plus the key hash.
        int result = 31 * items.hashCode();
        LocalMediaPageKey nextKey = this.nextKey;
        result += (nextKey == null ? 0 : nextKey.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "LocalMediaPage(items=" + items + ", nextKey=" + nextKey + ')';
    }
}
