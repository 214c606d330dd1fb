/*
 * Raw comparator with two modes chosen by kind. LIST_ORDER (0) compares two lists by their largest
 * Ranking.Entry. ITEM_ORDER (1) compares records by field b in descending order, then by c and d
 * in ascending order.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class OrderComparator implements Comparator {
    public static final OrderComparator LIST_ORDER = new OrderComparator(0);
    public static final OrderComparator ITEM_ORDER = new OrderComparator(1);

    public final int kind;

    public OrderComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object m1, Object m2) {
        switch (this.kind) {
            case 0:
                // Collections.max needs non-empty lists of mutually comparable entries; an empty
                // list throws NoSuchElementException.
                return ((Ranking.Entry) Collections.max((List) m1)).compareTo((Ranking.Entry) Collections.max((List) m2));
            default:
                com.google.android.exoplayer2.ui.c.c_2 c2 = (com.google.android.exoplayer2.ui.c.c_2) m1;
                // The arguments are swapped so that a larger b sorts first, e.g. b=5 comes before
                // b=2.
                int cmp = Integer.compare(((com.google.android.exoplayer2.ui.c.c_2) m2).b, c2.b);
                if (cmp != 0) {
                    return cmp;
                }
                int cmp2 = c2.c.compareTo(((com.google.android.exoplayer2.ui.c.c_2) m2).c);
                if (cmp2 != 0) {
                    return cmp2;
                }
                return c2.d.compareTo(((com.google.android.exoplayer2.ui.c.c_2) m2).d);
        }
    }
}
