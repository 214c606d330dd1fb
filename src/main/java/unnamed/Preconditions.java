/*
 * Static guards that throw an unchecked exception when a condition fails, either with no message
 * or with String.valueOf of the given object.
 */
package unnamed;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;
import org.checkerframework.dataflow.qual.Pure;

public final class Preconditions {
    @Pure
    public static void checkArgument(final boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    @Pure
    public static void checkArgumentMessage(final boolean b, final Object o) {
        if (!b) {
            throw new IllegalArgumentException(String.valueOf(o));
        }
    }

    /**
     * Accepts n in the half-open range from n2 up to but not including n3 and returns it; with n2
     * 0 and n3 5, 4 passes and 5 throws.
     */
    @Pure
    public static int checkIndexInRange(final int n, final int n2, final int n3) {
        if (n < n2 || n >= n3) {
            throw new IndexOutOfBoundsException();
        }
        return n;
    }

    @Pure
    public static void checkState(final boolean b) {
        if (!b) {
            throw new IllegalStateException();
        }
    }

    @Pure
    public static void checkStateMessage(final boolean b, final Object o) {
        if (!b) {
            throw new IllegalStateException(String.valueOf(o));
        }
    }

    /**
     * A null argument raises IllegalStateException, not NullPointerException.
     */
    @EnsuresNonNull({ "#1" })
    @Pure
    public static <T> T checkNotNull(final T t) {
        if (t == null) {
            throw new IllegalStateException();
        }
        return t;
    }
}
