/*
 * Orders Media items by how many tags each has, fewest first.
 */
package unnamed;

import com.netease.boo.model.Media;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class MediaCountComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        // Every element must be a Media. For example, 2 tags against 5 gives a negative result.
        return ComparisonsKt.compareValues(Integer.valueOf(((Media) first).getTags().size()), Integer.valueOf(((Media) second).getTags().size()));
    }
}
