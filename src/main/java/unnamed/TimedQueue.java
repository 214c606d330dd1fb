/*
 * Keeps time-stamped values in a growable ring buffer, oldest at head. push appends at the tail
 * but first empties the queue when the new time is not after the newest, so times stay strictly
 * increasing. pollUntil discards from the head every value at or before a time and returns the
 * last one discarded, or null.
 */
package unnamed;

import java.util.Arrays;

public final class TimedQueue<V> {

    public long[] times;
    
    public V[] values;

    public int head;

    public int size;

    @SuppressWarnings("unchecked")
    public TimedQueue() {
        times = new long[10];
        values = (V[]) new Object[10];
    }

    public synchronized void push(long time, V value) {
        if (size > 0) {
            // Slot of the newest entry; with head 8, size 3 and capacity 10 this is 0.
            int headPos = (head + size - 1) % values.length;
            if (time <= times[headPos]) {
                clear();
            }
        }
        // Must come before the tail index is taken, since growing resets head to 0.
        grow();
        int tailPos = (head + size) % values.length;
        times[tailPos] = time;
        values[tailPos] = value;
        size++;
    }

    public synchronized V pollUntil(long time) {
        return popUntil(time, true);
    }

    public synchronized void clear() {
        head = 0;
        size = 0;
        Arrays.fill(values, null);
    }

    public final void grow() {
        if (size < values.length) {
            return;
        }
        int newCapacity = values.length * 2;
        long[] newTimes = new long[newCapacity];
        Object[] newValues = new Object[newCapacity];
        // The run from head to the end is copied first, then the wrapped start. With head 7 of 10,
        // slots 7 to 9 become 0 to 2 and slots 0 to 6 become 3 to 9.
        int length = values.length - head;
        System.arraycopy(times, head, newTimes, 0, length);
        System.arraycopy(values, head, newValues, 0, length);
        if (head > 0) {
            System.arraycopy(times, 0, newTimes, length, head);
            System.arraycopy(values, 0, newValues, length, head);
        }
        times = newTimes;
        values = (V[]) newValues;
        head = 0;
    }

    public final V removeHead() {
        Checks.checkState(size > 0);
        V value = values[head];
        values[head] = null;
        head = (head + 1) % values.length;
        size--;
        return value;
    }

    /**
     * Pops the values up to {@code time} and returns the last one popped; unless
     * {@code exclusive}, a later value that is closer to {@code time} is popped too.
     */
    public final V popUntil(long time, boolean exclusive) {
        long curDiff = Long.MAX_VALUE;
        V result = null;
        while (size > 0) {
            long diff = time - times[head];
            // With times 10 and 20 and time 12, 10 is popped and 20 kept, since 20 is 8 late
            // against 2 early. With time 18, non-exclusive, 20 is only 2 late against 8 early, so
            // it is popped and returned.
            if (diff < 0 && (exclusive || -diff >= curDiff)) {
                break;
            }
            curDiff = diff;
            result = removeHead();
        }
        return result;
    }
}
