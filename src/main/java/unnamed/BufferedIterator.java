/*
 * Base for iterators that fetch one value at a time: hasNext calls the subclass's computeNext only
 * when the mapped state asks for it, and next hands back the stored value. State 4 marks a
 * computation in progress, so hasNext called from inside computeNext fails.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class BufferedIterator<T> implements Iterator<T>, KotlinIteratorMarker {

    public T nextValue;

    public int state = 2;

    public abstract void computeNext();

    public boolean hasNext() {
        boolean z = false;
        // Throws while computeNext is running, and also when computeNext leaves state at 4.
        if (!(this.state != 4)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        switch (StateMapper.toCode(this.state)) {
            case 0:
                z = true;
                break;
            case 2:
                break;
            default:
                this.state = 4;
                // Only state 1 after computeNext counts as a ready value; next then returns
                // nextValue.
                computeNext();
                if (this.state == 1) {
                    z = true;
                    break;
                }
                break;
        }
        return z;
    }

    public T next() {
        if (hasNext()) {
            // Resetting to 2 keeps repeated hasNext calls from returning the same value again.
            this.state = 2;
            return this.nextValue;
        }
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
