package unnamed;

import com.netease.boo.model.Media;

import java.util.Comparator;

/**
 * Orders media by localTimeMicros, ascending. Elements are cast, so every compared element must be
 * a Media.
 */
public final class MediaTimeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return CollectionUtilsKt.compareValues(Long.valueOf(((Media) t).localTimeMicros), Long.valueOf(((Media) t2).localTimeMicros));
    }
}
