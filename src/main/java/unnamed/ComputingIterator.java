/*
 * Lazy iterator whose subclasses supply elements through computeNext; hasNext calls it and caches
 * the result in nextItem until next hands it out. An int state field tracks progress, and a
 * subclass ends iteration by setting state to 3 from inside computeNext.
 */
package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

public abstract class ComputingIterator<T> extends BaseIterator<T> {
    @CheckForNull
    public T nextItem;
    public int state = 2;

    @Override
    @CanIgnoreReturnValue
    public final boolean hasNext() {
        // State 4 is set while computeNext runs, so calling hasNext from within computeNext throws
        // instead of recursing.
        if (state == 4) {
            throw new IllegalStateException();
        }
        switch (EnumOrdinals.ordinal(state)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                state = 4;
                nextItem = computeNext();
                if (state != 3) {
                    state = 1;
                    return true;
                }
                return false;
        }
    }

    @Override
    @CanIgnoreReturnValue
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 2;
        T result = nextItem;
        nextItem = null;
        return result;
    }

    @CheckForNull
    public abstract T computeNext();
}
