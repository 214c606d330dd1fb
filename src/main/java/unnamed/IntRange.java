/*
 * Closed integer range from first to last with step 1, built on IntProgression. A range is empty
 * when first exceeds last, and any two empty ranges are equal.
 */
package unnamed;

public final class IntRange extends IntProgression implements ComparableRange {
    public static final IntRange NULL_RANGE = null;
    /**
     * 1..0 has first greater than last, so it is empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }

    public boolean contains(Comparable value) {
        // Any Number is truncated through intValue, so 2.7 is tested as 2.
        int intValue = ((Number) value).intValue();
        return this.first <= intValue && intValue <= this.last;
    }

    public Integer getLast() {
        return this.last;
    }

    public Integer getFirst() {
        return this.first;
    }

    public boolean equals(Object other) {
        return other instanceof IntRange && (this.isEmpty() && ((IntRange) other).isEmpty() || this.first == ((IntRange) other).first && this.last == ((IntRange) other).last);
    }

    public int hashCode() {
        // Every empty range hashes to -1, which keeps the hash consistent with equals treating all
        // empty ranges alike.
        return this.isEmpty() ? -1 : 31 * this.first + this.last;
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }

    public String toString() {
        return this.first + ".." + this.last;
    }
}
