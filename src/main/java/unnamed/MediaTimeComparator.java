package unnamed;

import com.netease.boo.model.Media;

import java.util.Comparator;

/** Orders media from the newest to the oldest. */
public final class MediaTimeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        // Arguments are swapped to sort descending: times 5 and 9 put 9 first.
        return CollectionUtilsKt.compareValues(((Media) o1).localTimeMicros, ((Media) o).localTimeMicros);
    }
}
