/*
 * Comparator over Media that swaps its arguments before comparing localTimeMicros, which reverses
 * ascending order; a non-Media argument fails the cast.
 */
package unnamed;

import com.netease.boo.model.Media;

import java.util.Comparator;

public final class MediaDateComparator<T> implements Comparator {
    // Newest media first.
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonUtils.compareValues(((Media) obj2).localTimeMicros, ((Media) obj).localTimeMicros);
    }
}
