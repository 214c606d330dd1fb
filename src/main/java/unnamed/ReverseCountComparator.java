package unnamed;

import java.util.Comparator;

public final class ReverseCountComparator<T> implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments are swapped, so members sort by count from highest to lowest.
        return CollectionUtilsKt.compareValues(((ContactMember) o2).count, ((ContactMember) o1).count);
    }
}
