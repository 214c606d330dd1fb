package unnamed;

import java.util.Comparator;

/** Orders {@link ChildSelection} items by their sort key in descending order. */
public final class DescendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped so larger sort keys come first. Both items must be
        // ChildSelection or the cast fails.
        return CollectionUtilsKt.compareValues(((ChildSelection) second).sortKey, ((ChildSelection) first).sortKey);
    }
}
