/*
 * A mutable box for one value; toString prints the value, or "null" when it is unset.
 */
package unnamed;

import java.io.Serializable;

public final class MutableHolder<T> implements Serializable {
    public T value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
