/*
 * Singleton comparator that orders Comparable values largest first, by comparing the second
 * argument to the first. Its reverse is the natural ordering.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class ReverseNaturalOrdering extends ComparatorOrdering implements Serializable {
    
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    @Override
    public int compare(Object o1, Object o2) {
        Comparable c1 = (Comparable) o1;
        Comparable c2 = (Comparable) o2;
        // Only the first argument is null-checked. Identical references compare as 0 without
        // calling compareTo.
        Objects.requireNonNull(c1);
        return c1 == c2 ? 0 : c2.compareTo(c1);
    }

    @Override
    public ComparatorOrdering reverse2() {
        return NaturalOrdering.INSTANCE;
    }

    @Override public String toString() {
        return "Ordering.natural().reverse()";
    }

}
