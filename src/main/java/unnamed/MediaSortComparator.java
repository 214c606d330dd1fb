/*
 * Orders contact members so that visible ones come before hidden ones. It compares the negated
 * hidden flags with the two arguments swapped, and equal flags give 0.
 */
package unnamed;

import java.util.Comparator;

public final class MediaSortComparator<T> implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(!((ContactMember) t2).getHidden(), !((ContactMember) t1).getHidden());
    }
}
