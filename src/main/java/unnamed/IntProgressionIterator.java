package unnamed;

import java.util.NoSuchElementException;

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
public final class IntProgressionIterator extends tw0 {
    public final int step;
    public final int last;

    public boolean hasMore;

    public int nextValue;

    /**
     * The iterator starts empty when step points away from last. In that case a() throws straight
     * away.
     */
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasAny = false;
        if (step > 0 ? first <= last : first >= last) {
            hasAny = true;
        }
        this.hasMore = hasAny;
        this.nextValue = hasAny ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    /**
     * Returns last exactly once and then stops. Last must be first plus a whole number of steps:
     * first 1, last 7, step 3 gives 1, 4, 7.
     */
    @Override
    public int a() {
        int value = this.nextValue;
        if (value == this.last) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = this.step + value;
        }
        return value;
    }
}
