/*
 * Immutable value holder for local album figures: two counts, a first media Uri and a list of
 * album indexes. It provides field-by-field equality, a matching hash and a readable string form.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LocalAlbumAggregate {

    public final int totalCount;

    public final int recentCount;

    public final Uri firstMediaUri;

    public final List<LocalAlbumIndex> albumIndexes;

    public LocalAlbumAggregate(int totalCount, int recentCount, Uri firstMediaUri, List<LocalAlbumIndex> albumIndexes) {
        // Only firstMediaUri is checked for null here, although hashCode calls hashCode on both
        // the Uri and the list.
        Intrinsics.checkNotNullParameter(firstMediaUri, "firstMediaUri");
        this.totalCount = totalCount;
        this.recentCount = recentCount;
        this.firstMediaUri = firstMediaUri;
        this.albumIndexes = albumIndexes;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocalAlbumAggregate)) return false;
        LocalAlbumAggregate aggregate = (LocalAlbumAggregate) other;
        // Compares the int fields first and stops at the first difference; the Uri and the list
        // are then compared with null-tolerant equality.
        return this.totalCount != aggregate.totalCount ? false : this.recentCount != aggregate.recentCount ? false : !Intrinsics.areEqual(this.firstMediaUri, aggregate.firstMediaUri) ? false : Intrinsics.areEqual(this.albumIndexes, aggregate.albumIndexes);
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order that equals uses. For example,
        // counts 2 and 1 give (2*31+1)*31 = 1953 before the Uri and list hashes are added in.
        return (((((this.totalCount * 31) + this.recentCount) * 31) + this.firstMediaUri.hashCode()) * 31) + this.albumIndexes.hashCode();
    }

    public String toString() {
        return "LocalAlbumAggregate(totalCount=" + this.totalCount + ", recentCount=" + this.recentCount + ", firstMediaUri=" + this.firstMediaUri + ", albumIndexes=" + this.albumIndexes + ")";
    }
}
