package unnamed;

/**
 * Throws {@link IllegalArgumentException} unless both the window size and step are positive.
 */
public final class SlidingWindowChecksKt {
    public static final void requireValidWindow(int size, int step) {
        String concat;
        if (!(size > 0 && step > 0)) {
            // Equal values that fail the check are both invalid, so one message naming size covers
            // both. For example, 0 and 0 report only size.
            if (size == step) {
                concat = StringConcat6.concat("size ", size, " must be greater than zero.");
            } else {
                concat = StringConcat7.concat("Both size ", size, " and step ", step, " must be greater than zero.");
            }
            throw new IllegalArgumentException(concat.toString());
        }
    }
}
