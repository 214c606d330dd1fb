/*
 * Stores values under ascending int start keys and returns the value in effect at a key, meaning
 * the one with the largest start not above it. put appends in nondecreasing key order and releases
 * the previous value when it replaces one at the same key. get moves a cursor from its last
 * position, so lookups close to the previous one take few steps.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseTimeline<V> {
    public final SparseArray<V> spans = new SparseArray<>();
    public final Releaser<V> releaser;
    /**
     * Cursor into spans kept between get calls. It is -1 until the first put or get.
     */
    public int readIndex;

    public SparseTimeline(Releaser<V> releaser) {
        this.releaser = releaser;
        this.readIndex = -1;
    }

    public final void put(int key, V value) {
        if (this.readIndex == -1) {
            Assertions.checkState(this.spans.size() == 0);
            this.readIndex = 0;
        }
        if (this.spans.size() > 0) {
            SparseArray<V> sparseArray = this.spans;
            int keyAt = sparseArray.keyAt(sparseArray.size() - 1);
            // Keys must never decrease. An equal key replaces the last entry, and append
            // overwrites it.
            Assertions.checkArgument(key >= keyAt);
            if (keyAt == key) {
                // Replacing the span at the same key: release the previous value first
                Releaser<V> releaser = this.releaser;
                SparseArray<V> sparseArray2 = this.spans;
                releaser.release(sparseArray2.valueAt(sparseArray2.size() - 1));
            }
        }
        this.spans.append(key, value);
    }

    public final V get(int key) {
        if (this.readIndex == -1) {
            this.readIndex = 0;
        }
        while (true) {
            int index = this.readIndex;
            // First move back while the current span starts after key, stopping at index 0.
            if (index <= 0 || key >= this.spans.keyAt(index)) {
                break;
            }
            this.readIndex--;
        }
        // Then move forward while the next span starts at or below key. For example, with starts
        // 0, 10 and 20, key 15 stops at index 1 and key 25 at index 2.
        while (this.readIndex < this.spans.size() - 1 && key >= this.spans.keyAt(this.readIndex + 1)) {
            this.readIndex++;
        }
        // A key below the first start still returns the value at index 0.
        return this.spans.valueAt(this.readIndex);
    }

    /**
     * Value of the span with the highest start key.
     */
    public final V getLast() {
        SparseArray<V> sparseArray = this.spans;
        return sparseArray.valueAt(sparseArray.size() - 1);
    }
}
