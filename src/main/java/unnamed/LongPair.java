/*
 * Immutable holder for two long values, first and second.
 */
package unnamed;

public final class LongPair {

    public final long first, second;

    public LongPair(final long value1, final long value2) {
        this.first = value1;
        this.second = value2;
    }
}
