package unnamed;

import java.util.NoSuchElementException;

/**
 * An iterator that is responsible for iterating over a single value.
 */
public class SingletonIterator extends AbstractIterator<Object> {

    /**
     * May be null; it is still returned once.
     */
    public final Object value;
    public boolean consumed;

    public SingletonIterator(Object value) {
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !consumed;
    }

    @Override
    public Object next() {
        // Second and later calls throw, matching hasNext turning false after the first call.
        if (consumed) {
            throw new NoSuchElementException();
        }

        consumed = true;
        return value;
    }
}
