/*
 * Sorts timed entries by ascending timestamp; Long.compare avoids the overflow that subtracting
 * two longs could cause.
 */
package unnamed;

import java.util.Comparator;

public final class ByTimestampComparator implements Comparator {
    public static final ByTimestampComparator INSTANCE = new ByTimestampComparator();

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        TimedEntry first = (TimedEntry) a;
        TimedEntry second = (TimedEntry) b;
        return Long.compare(first.timestamp, second.timestamp);
    }
}
