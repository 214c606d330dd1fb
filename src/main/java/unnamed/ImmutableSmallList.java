/*
 * Immutable hash set that keeps its elements twice: a dense array in iteration order and an
 * open-addressing table for lookups. Iteration, list views and array copies read the dense array
 * up to size, contains probes the table, and hashCode returns the value given at construction. The
 * arrays are stored as passed, so they must not change afterwards.
 */
package unnamed;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class ImmutableSmallList<E> extends ImmutableHashSet<E> {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * The empty set has zero-length arrays, which makes contains return false at once.
     */
    public static final ImmutableSmallList<Object> EMPTY = new ImmutableSmallList<>(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);

    public final transient Object[] elements;
    public final transient int cachedHashCode;
    public final transient Object[] table;
    public final transient int mask;
    /**
     * Number of valid entries in elements; slots beyond it are ignored.
     */
    public final transient int size;

    public ImmutableSmallList(Object[] objArr, int i, Object[] objArr2, int i2, int i3) {
        this.elements = objArr;
        this.cachedHashCode = i;
        this.table = objArr2;
        this.mask = i2;
        this.size = i3;
    }

    @Override
    public int copyIntoArray(Object[] objArr, int i) {
        // Copies size elements starting at the given offset and returns the index just past them,
        // e.g. offset 3 with size 4 returns 7.
        System.arraycopy(this.elements, 0, objArr, i, this.size);
        return i + this.size;
    }

    @Override
    public ImmutableList<E> createAsList() {
        return ImmutableList.asImmutableList(this.elements, this.size);
    }

    @Override
    public Object[] getInternalArray() {
        return this.elements;
    }

    @Override
    public int getArrayOffset() {
        return 0;
    }

    @Override
    public int getArrayEnd() {
        return this.size;
    }

    @Override
    public boolean contains(@CheckForNull Object obj) {
        Object[] objArr = this.table;
        // Null is never a member, so it returns false without hashing.
        if (obj == null || objArr.length == 0) {
            return false;
        }
        // Linear probing through the hash table until a match or an empty slot.
        int b = Hashing.smear(obj.hashCode());
        while (true) {
            // Indices are wrapped with mask, so the table needs at least mask + 1 slots and at
            // least one null slot, or a missing element would loop forever; with mask 7, a probe
            // after slot 7 moves to 8 & 7 = 0.
            int i = b & this.mask;
            Object obj2 = objArr[i];
            if (obj2 == null) {
                return false;
            }
            if (obj2.equals(obj)) {
                return true;
            }
            b = i + 1;
        }
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    @Override
    public UnmodifiableIterator<E> unmodifiableIterator() {
        return asList().listIterator();
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public int hashCode() {
        return this.cachedHashCode;
    }
}
