/*
 * Lets an array of TextSource values serve as a value key: equality compares the arrays element by
 * element, and the hash is computed once and cached.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayWrapper {
    public final TextSource[] elements;
    public int hashCache;

    public ArrayWrapper(TextSource... elements) {
        this.elements = elements;
        int length = elements.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ArrayWrapper.class != obj.getClass()) {
            return false;
        }
        return Arrays.equals(this.elements, ((ArrayWrapper) obj).elements);
    }

    @Override
    public int hashCode() {
        // A cached value of zero counts as not yet computed, so the hash is filled in on first
        // use.
        if (this.hashCache == 0) {
            this.hashCache = 527 + Arrays.hashCode(this.elements);
        }
        return this.hashCache;
    }
}
