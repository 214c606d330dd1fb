/*
 * Comparator with two behaviours chosen by kind. ITEM_ORDER (kind 0) defers to
 * SortUtils.SortItem.compareItems. Any other kind, such as TRACK_ORDER's 1, orders ll2.b objects
 * by field a, ascending.
 */
package unnamed;

import java.util.Comparator;

public final class OrderComparator2 implements Comparator {

    public final int kind;

    public static final OrderComparator2 ITEM_ORDER;
    public static final OrderComparator2 TRACK_ORDER;
    public OrderComparator2 (int kind) {
        this.kind = kind;
        return;
    }// OrderComparator2

    static {
        ITEM_ORDER = new OrderComparator2(0);
        TRACK_ORDER = new OrderComparator2(1);
    }// static

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch(this.kind) {
            case 0:
            {
                return SortUtils.SortItem.compareItems((SortUtils.SortItem)obj1, ((SortUtils.SortItem)obj2));
            }
            default:
            {
                Comparator<ll2.b> valuesComparator = ll2.h;
                // For a values 3 and 7 the result is -4, so the first object sorts first.
                return ((ll2.b)obj1).a - ((ll2.b)obj2).a;
            }
        }
    }// compare
}
