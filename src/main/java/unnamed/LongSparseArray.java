package unnamed;

/**
 * Long-keyed map kept as two parallel arrays sorted by key. Only the first size slots count.
 * delete marks a slot DELETED and gc compacts later.
 */
public class LongSparseArray<E> implements Cloneable {

    /**
     * Compared by identity. get treats a DELETED slot as missing.
     */
    public static final Object DELETED = new Object();
    public boolean garbageCollect = false;
    public long[] keys;
    public Object[] values;
    public int size;

    public LongSparseArray() {
        int initialCapacity = ArrayUtils.idealLongArraySize(10);

        keys = new long[initialCapacity];
        values = new Object[initialCapacity];
    }

    public void put(final long key, final E value) {

        // A negative result is the bitwise complement of the insertion point. For example, -3
        // means the key belongs at index 2.
        int i = ArrayUtils.binarySearchLongs(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;

            // A DELETED slot exactly at the insertion point is reused in place; the key fits
            // there, so the order stays sorted.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compacts only when the arrays are full, which may free room without growing.
            if (garbageCollect && size >= keys.length) {
                this.gc();

                // Search again because indices may have changed.
                i = ~ArrayUtils.binarySearchLongs(keys, size, key);
            }

            // Reached only when compaction freed nothing. The arrays grow to
            // idealLongArraySize(size + 1) and are copied whole.
            if (size >= keys.length) {
                int n = ArrayUtils.idealLongArraySize(size + 1);

                final long[] nkeys = new long[n];
                final Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                this.keys = nkeys;
                this.values = nvalues;
            }

            // Shifts the tail right by one to open slot i.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     */
    public void delete(final long key) {

        final int i = ArrayUtils.binarySearchLongs(keys, size, key);

        if (i >= 0) {
            if (values[i] != DELETED) {
                // Only marks the slot, so the key order is untouched until gc. Deleting an absent
                // key does nothing.
                values[i] = DELETED;
                garbageCollect = true;
            }
        }
    }

    /**
     * Moves live entries down in order, so keys stay sorted. For example, keys [1,2,3] with 2
     * deleted become [1,3] with size 2. Stale keys beyond size are left in place.
     */
    public final void gc() {
        final int n = size;
        final long[] keys = this.keys;
        final Object[] values = this.values;

        int o = 0;
        for (int i = 0; i < n; i++) {
            final Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null; // Help the garbage collector out
                }

                o++;
            }
        }

        garbageCollect = false;
        size = o;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code> if no such mapping has
     * been made.
     */
    public E get(final long key) {
        return this.get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object if no such mapping has
     * been made.
     */
    @SuppressWarnings("unchecked")
    public E get(final long key, final E valueIfKeyNotFound) {

        final int i = ArrayUtils.binarySearchLongs(keys, size, key);

        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }

    /**
     * Returns the number of key-value mappings that this SparseArray currently stores.
     */
    public int size() {
        // size, keyAt, valueAt and containsKey compact first, so indices and counts cover live
        // entries only.
        if (garbageCollect) {
            this.gc();
        }

        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the key from the
     * <code>index</code>th key-value mapping that this SparseArray stores.
     */
    public long keyAt(final int index) {
        if (garbageCollect) {
            this.gc();
        }

        // The index must be below size(). Nothing checks this beyond the array bounds.
        return keys[index];
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns the value from the
     * <code>index</code>th key-value mapping that this SparseArray stores.
     */
    public E valueAt(final int index) {
        if (garbageCollect) {
            this.gc();
        }

        @SuppressWarnings("unchecked")
        final E val = (E) values[index];
        return val;
    }

    @Override
    public LongSparseArray<E> clone() {

        LongSparseArray<E> clone = null;

        try {
            // Both arrays are copied, so the clone's layout is independent. The stored values
            // themselves are shared.
            clone = (LongSparseArray<E>) super.clone();

            clone.keys = this.keys.clone();
            clone.values = this.values.clone();

        } catch (final CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }

        return clone;
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
        // Values are nulled to drop references. Keys stay, since size bounds them.
        final int n = size;
        final Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        garbageCollect = false;
    }

    /**
     * Puts a key/value pair into the array, optimizing for the case where the key is greater than
     * all existing keys in the array.
     */
    public void append(final long key, final E value) {

        // A key not above the last key goes through put to keep the order. append never reuses a
        // DELETED slot.
        if (size != 0 && key <= keys[size - 1]) {
            this.put(key, value);
            return;
        }

        if (garbageCollect && size >= keys.length) {
            this.gc();
        }

        int pos = size;

        if (pos >= keys.length) {
            int n = ArrayUtils.idealLongArraySize(pos + 1);

            final long[] nkeys = new long[n];
            final Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            this.keys = nkeys;
            this.values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    /**
     * {@inheritDoc}
     *
     * <p>This implementation composes a string by iterating over its mappings. If this map contains
     * itself as a value, the string "(this Map)" will appear in its place.
     */
    @Override
    public String toString() {

        // size() compacts first, so the loop below indexes live entries only.
        if (this.size() <= 0) {
            return "{}";
        }

        // Starts with 28 characters per entry as a capacity estimate.
        final StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');

        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            final long key = this.keyAt(i);
            buffer.append(key);

            buffer.append('=');

            final Object value = this.valueAt(i);
            // Printing a map that contains itself would recurse without end, hence the
            // placeholder.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }

        buffer.append('}');
        return buffer.toString();
    }

    public boolean isEmpty() {
        return this.size() == 0;
    }

    public boolean containsKey(long key) {
        if (garbageCollect) {
            this.gc();
        }

        final int i = ArrayUtils.binarySearchLongs(keys, size, key);

        return i >= 0;
    }
}
