package unnamed;

import java.util.Comparator;

public final class MediaSortComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        // Arguments are swapped, so members that are not hidden sort before hidden ones.
        return CollectionUtilsKt.compareValues(!((ContactMember) t2).hidden, !((ContactMember) t1).hidden);
    }
}
