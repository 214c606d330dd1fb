/*
 * Orders ContactMember items by createdTime, largest first, because the arguments reach
 * compareValues in reverse.
 */
package unnamed;

import java.util.Comparator;

public final class CreatedTimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return CollectionUtilsKt.compareValues(((ContactMember) t2).createdTime, ((ContactMember) t).createdTime);
    }
}
