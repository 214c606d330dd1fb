/*
 * Orders ContactMember items by count, highest first, by comparing the second argument's count
 * with the first's.
 */
package unnamed;

import java.util.Comparator;

public final class ReverseCountComparator<T> implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ContactMember) o2).getCount(), ((ContactMember) o1).getCount());
    }
}
