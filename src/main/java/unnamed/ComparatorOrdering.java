/*
 * Makes any Comparator usable as an ordering that can also hand out a reversed form of itself.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Comparator;

public abstract class ComparatorOrdering<T> implements Comparator<T> {
    /**
     * An argument that is already an ordering comes back as it is, so repeated calls never stack
     * wrappers; any other comparator is wrapped in WrappingOrdering.
     */
    public static <T> ComparatorOrdering<T> from(final Comparator<T> comparator) {
        ComparatorOrdering<T> from;
        if (comparator instanceof ComparatorOrdering) {
            from = (ComparatorOrdering<T>)(ComparatorOrdering)comparator;
        }
        else {
            from = new WrappingOrdering<T>(comparator);
        }
        return from;
    }

    public <S extends T> ComparatorOrdering<S> reverse() {
        // The unchecked casts are sound because a comparator of T accepts every subtype S.
        return (ComparatorOrdering<S>)new ReversedOrdering((ComparatorOrdering<? super T>)this);
    }

    @Override
    @CanIgnoreReturnValue
    public abstract int compare(T left, T right);
}
