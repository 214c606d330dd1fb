/*
 * Maps int keys to values using two parallel arrays kept sorted by key, so lookups binary-search
 * the first mSize slots. put inserts in order and shifts later entries up, and append is a fast
 * path for keys above the current largest. Slots holding DELETED are reused by put and read as
 * absent by get.
 */
package unnamed;

public class IntSparseArray<E> implements Cloneable {
    // Placeholder value; a slot holding it is treated as empty.
    public static final Object DELETED = new Object();

    /**
     * Number of occupied slots. The array length is only the capacity, and searches ignore slots
     * past mSize.
     */
    public int mSize;

    public int[] mKeys;

    public Object[] mValues;

    public IntSparseArray() {
        int idealIntArraySize = ArrayUtils.idealIntArraySize(10);
        mKeys = new int[idealIntArraySize];
        mValues = new Object[idealIntArraySize];
    }

    public void append(int key, E value) {
        int size = this.mSize;
        // A key not larger than the last stored one would break the sort order, so it goes through
        // put instead. For example, with keys [2, 5], append(4) inserts 4 between them.
        if (size != 0 && key <= mKeys[size - 1]) {
            put(key, value);
            return;
        }
        // Full arrays grow to ArrayUtils.idealIntArraySize(size + 1), and every old entry keeps
        // its index.
        if (size >= mKeys.length) {
            int newLength = ArrayUtils.idealIntArraySize(size + 1);
            int[] newKeys = new int[newLength];
            Object[] newValues = new Object[newLength];
            int[] keys = this.mKeys;
            System.arraycopy(keys, 0, newKeys, 0, keys.length);
            Object[] values = this.mValues;
            System.arraycopy(values, 0, newValues, 0, values.length);
            this.mKeys = newKeys;
            this.mValues = newValues;
        }
        this.mKeys[size] = key;
        this.mValues[size] = value;
        size++;
        this.mSize = size;
    }

    @Override
    public IntSparseArray<E> clone() {
        try {
            IntSparseArray<E> clone = (IntSparseArray<E>) super.clone();
            // Both arrays are cloned, so the copy's slots can change without touching this one;
            // the value objects themselves are shared.
            clone.mKeys = mKeys.clone();
            clone.mValues = mValues.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public E get(int key) {
        return getOrDefault(key, null);
    }

    public E getOrDefault(int key, E defaultValue) {
        int index = ArrayUtils.binarySearchInts(this.mKeys, mSize, key);
        if (index >= 0) {
            Object[] values = this.mValues;
            // A key whose slot holds DELETED counts as missing and yields the default.
            if (values[index] != DELETED) {
                return (E) values[index];
            }
        }
        return defaultValue;
    }

    public int keyAt(int index) {
        return mKeys[index];
    }

    public void put(int key, E value) {
        int index = ArrayUtils.binarySearchInts(this.mKeys, this.mSize, key);
        if (index >= 0) {
            this.mValues[index] = value;
        } else {
            // A negative search result is the complement of the insertion point. For example, keys
            // [2, 5, 9] and key 7 give ~2, so insertAt is 2.
            int insertAt = ~index;
            int size = this.mSize;
            if (insertAt < size) {
                Object[] values = this.mValues;
                // A deleted slot at the insertion point is overwritten in place. This keeps the
                // order, because the new key lies between its neighbours.
                if (values[insertAt] == DELETED) {
                    this.mKeys[insertAt] = key;
                    values[insertAt] = value;
                    return;
                }
            }
            if (size >= this.mKeys.length) {
                size++;
                int newLength = ArrayUtils.idealIntArraySize(size);
                int[] newKeys = new int[newLength];
                Object[] newValues = new Object[newLength];
                int[] keys = this.mKeys;
                System.arraycopy(keys, 0, newKeys, 0, keys.length);
                Object[] values = this.mValues;
                System.arraycopy(values, 0, newValues, 0, values.length);
                this.mKeys = newKeys;
                this.mValues = newValues;
            }
            // Entries from insertAt to the end move up one place. With [2, 5, 9] and insertAt 2,
            // the 9 moves to index 3 and 7 is written at index 2.
            int count = this.mSize - insertAt;
            if (count != 0) {
                int[] keys = this.mKeys;
                int target = insertAt + 1;
                System.arraycopy(keys, insertAt, keys, target, count);
                Object[] values = this.mValues;
                System.arraycopy(values, insertAt, values, target, this.mSize - insertAt);
            }
            this.mKeys[insertAt] = key;
            this.mValues[insertAt] = value;
            this.mSize++;
        }
    }

    public int size() {
        return this.mSize;
    }

    public E valueAt(int index) {
        return (E) mValues[index];
    }

    @Override
    public String toString() {
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder localStringBuilder = new StringBuilder(mSize * 28);
        localStringBuilder.append('{');
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                localStringBuilder.append(", ");
            }
            localStringBuilder.append(keyAt(i));
            localStringBuilder.append('=');
            E localObject = valueAt(i);
            // A value that is this array itself prints as "(this Map)", so toString does not
            // recurse into itself.
            if (localObject != this) {
                localStringBuilder.append(localObject);
            } else {
                localStringBuilder.append("(this Map)");
            }
        }
        return localStringBuilder.append('}').toString();
    }
}
