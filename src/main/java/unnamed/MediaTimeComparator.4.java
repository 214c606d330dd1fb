package unnamed;

import com.netease.boo.model.Media;

import java.util.Comparator;

/**
 * Orders Media newest first by localTimeMicros. Elements that are not Media fail with
 * ClassCastException.
 */
public final class MediaTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return CollectionUtilsKt.compareValues(((Media) b).localTimeMicros, ((Media) a).localTimeMicros);
    }
}
