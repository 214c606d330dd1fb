/*
 * Three modes share buffer and size. Mode 0 is a bounded stack of reusable objects, mode 1 works
 * the same but rejects releasing an object that is already pooled, and mode 2 is a growable array
 * of longs used through pushLong and getLong. The no-argument constructor builds mode 2 with 32
 * slots.
 */
package unnamed;

import java.util.Arrays;

public class ObjectPool<T> implements Pool {

    public Object buffer;

    public int mode;

    public int size;

    public ObjectPool() {
        // Defaults to a long array that starts with 32 slots.
        this(32, 2);
    }

    public ObjectPool(int maxSize, int mode) {
        this.mode = mode;
        switch (mode) {
            // Mode values not listed build an Object buffer like mode 0.
            default:
            case 0:
                if (maxSize <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
                this.buffer = new Object[maxSize];
                break;
            case 1:
                if (maxSize <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
                this.buffer = new Object[maxSize];
                break;
            case 2:
                this.buffer = new long[maxSize];
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean release(Object instance) {
        switch (mode) {
            case 0:
                // Once size reaches capacity, release returns false and the object is not kept.
                if (size < ((Object[]) buffer).length) {
                    ((Object[]) buffer)[size++] = instance;
                    return true;
                }
                return false;
            default:
                // contains compares by identity in a linear scan, so each release costs time in
                // proportion to size.
                if (contains((T) instance)) {
                    throw new IllegalStateException("Already in the pool!");
                }
                if (size < ((Object[]) buffer).length) {
                    ((Object[]) buffer)[size++] = instance;
                    return true;
                }
                return false;
        }
    }

    @Override
    public Object acquire() {
        switch (mode) {
            default:
            case 0:
                // Last in, first out: the most recently released object is handed out first.
                if (size > 0) {
                    size--;
                    Object item = ((Object[]) buffer)[size];
                    // Ensure cached objects are eligible for GC.
                    ((Object[]) buffer)[size] = null;
                    return item;
                }
                return null;
            case 1:
                if (size > 0) {
                    size--;
                    Object instance = ((Object[]) buffer)[size];
                    ((Object[]) buffer)[size] = null;
                    return instance;
                }
                return null;
        }
    }

    public void pushLong(long element) {
        // Doubles capacity when full; with 32 slots, the 33rd push grows the array to 64.
        if (size == ((long[]) buffer).length) {
            buffer = Arrays.copyOf((long[]) buffer, size * 2);
        }
        ((long[]) buffer)[size++] = element;
    }

    public long getLong(int idx) {
        // Only indices below size are valid, even when the array has more capacity.
        if (idx < 0 || idx >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + idx + ", size is " + size);
        }

        return ((long[]) buffer)[idx];
    }

    public boolean contains(T instance) {
        for (int i = 0; i < size; ++i) {
            if (((Object[]) buffer)[i] == instance) {
                return true;
            }
        }
        return false;
    }


}
