package unnamed;

import com.netease.boo.model.Media;

import java.util.Comparator;

public final class MediaCountComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T first, T second) {
        // Orders Media by ascending tag count; any other element type fails the cast.
        return CollectionUtilsKt.compareValues(Integer.valueOf(((Media) first).tags.size()), Integer.valueOf(((Media) second).tags.size()));
    }
}
