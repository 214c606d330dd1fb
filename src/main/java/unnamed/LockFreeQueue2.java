/*
 * Bounded lock-free array queue segment that can be frozen and copied into a segment of twice the
 * capacity. Head, tail and flag changes all go through compare-and-set on _state, while elements
 * live in array at index & mask. Once frozen, allocateNext returns or builds the successor in
 * _next, copying live elements and putting a Placeholder where a producer has claimed a slot but
 * not yet written it. addLast returns 0 on success, 1 when full or frozen, and 2 when closed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

// _state packs the head (bits 0-29), the tail (bits 30-59), the frozen flag (bit 60) and the closed flag (bit 61).
public final class LockFreeQueue2<E> {
    public final boolean singleConsumer;
    public AtomicReferenceArray array;

    public final int capacity;
    public final int mask;

    private volatile Object _next = null;
    private volatile long _state = 0L;

    /**
     * capacity must be a power of two with mask at most 2^30 - 1, so index & mask wraps and
     * indices fit the 30-bit fields. For example, 8 gives mask 7, while 6 fails the check because
     * 6 & 5 = 4.
     */
    public LockFreeQueue2(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;
        int mask = capacity - 1;
        this.mask = mask;
        this.array = new AtomicReferenceArray(this.capacity);
        if (!(mask <= 1073741823)) {
            throw new IllegalStateException("Check failed.".toString());
        }
        if (!((capacity & mask) == 0)) {
            throw new IllegalStateException("Check failed.".toString());
        }
    }

    public final int addLast(E element) {
        while (true) {
            long state = _state;
            if ((0x3000000000000000L & state) != 0) {
                return ((state & 0x2000000000000000L) != 0) ? 2 : 1;
            }
            int head = (int) ((0x3fffffffL & state) >> 0);
            int tail = (int) ((0xfffffffc0000000L & state) >> 30);
            int mask = this.mask;
            // Refuses when the tail is two slots behind the head, so a segment holds at most
            // capacity - 2 elements; for example, with capacity 8, head 3 and tail 1 it holds 6
            // and returns 1.
            if ((tail + 2 & mask) == (head & mask)) return 1;
            // With several consumers, a non-null slot at the tail is one whose removal advanced
            // the head but has not cleared the slot yet. Segments of 1024 or more that are at most
            // half full retry instead of reporting full.
            if (!singleConsumer && array.get(tail & mask) != null) {
                int capacity = this.capacity;
                if (capacity >= 1024 && (tail - head & 0x3fffffff) <= (capacity >> 1)) {
                    continue;
                }
                return 1;
            }
            // Advances only the tail field and keeps the head and all flag bits; the tail wraps at
            // 30 bits.
            long newState = ((long) (tail + 1 & 0x3fffffff) << 30) | (0xf00000003fffffffL & state);
            if (stateUpdater.compareAndSet(this, state, newState)) {
                // The CAS claims the slot before the element is written, so a consumer or a freeze
                // can briefly see null here.
                array.set(tail & mask, element);
                LockFreeQueue2<E> currentQueue = this;
                // If the segment froze after the claim, the element is also written into each
                // successor whose slot still holds this index's Placeholder. The walk stops at the
                // first successor where it does not.
                while ((currentQueue._state & 0x1000000000000000L) != 0) {
                    currentQueue = currentQueue.allocateNext();
                    Object placeholder = currentQueue.array.get(currentQueue.mask & tail);
                    if (placeholder instanceof Placeholder && ((Placeholder) placeholder).index == tail) {
                        currentQueue.array.set(currentQueue.mask & tail, element);
                    } else {
                        currentQueue = null;
                    }
                    if (currentQueue == null) break;
                }
                return 0;
            }
        }
    }

    /**
     * Sets the closed flag unless the segment is already frozen. Returns true if it is closed now
     * or was closed before, and false if freezing came first.
     */
    public final boolean close() {
        while (true) {
            long state = _state;
            if ((state & 0x2000000000000000L) != 0) {
                return true;
            }
            if ((0x1000000000000000L & state) != 0) {
                return false;
            }
            if (stateUpdater.compareAndSet(this, state, state | 0x2000000000000000L))
                return true;
        }
    }

    /**
     * Computes tail minus head in 30-bit arithmetic, so the result stays right after indices wrap;
     * for example, head 0x3ffffffe and tail 1 give 3.
     */
    public final int size() {
        long state = _state;
        return ((int) ((state & 0xfffffffc0000000L) >> 30) - (int) ((state & 0x3fffffffL) >> 0)) & 0x3fffffff;
    }

    public final boolean isEmpty() {
        long state = _state;
        return (int) ((state & 0x3fffffffL) >> 0) == (int) ((state & 0xfffffffc0000000L) >> 30);
    }

    /**
     * Sets the frozen flag, then returns the successor in _next, building one if it is absent.
     * Concurrent callers may each build a copy, but only the first CAS into _next takes effect,
     * and every caller returns that stored successor.
     */
    public final LockFreeQueue2<E> allocateNext() {
        while (true) {
            long state = _state;
            if ((state & 0x1000000000000000L) == 0) {
                long newState = state | 0x1000000000000000L;
                if (!stateUpdater.compareAndSet(this, state, newState)) continue;
                state = newState;
            }

            while (true) {
                LockFreeQueue2<E> next = (LockFreeQueue2<E>) _next;
                if (next != null) return next;

                LockFreeQueue2<E> newQueue = new LockFreeQueue2<>(capacity * 2, singleConsumer);
                int head = (int) ((0x3fffffffL & state) >> 0);
                int tail = (int) ((0xfffffffc0000000L & state) >> 30);
                while (true) {
                    int mask = this.mask;
                    // Copies every slot from head up to tail into the doubled segment at the same
                    // raw indices, so later index-based writes by producers line up.
                    if ((head & mask) == (tail & mask)) break;
                    Object value = array.get(head & mask);
                    if (value == null) {
                        // A null slot belongs to a producer that claimed it but has not stored
                        // yet; the Placeholder records its index for addLast to match.
                        value = new Placeholder(head);
                    }
                    newQueue.array.set(newQueue.mask & head, value);
                    head++;
                }
                // The successor keeps the same head, tail and closed flag but starts unfrozen.
                newQueue._state = 0xefffffffffffffffL & state;
                nextUpdater.compareAndSet(this, null, newQueue);
            }
        }
    }

    public final Object removeFirstOrNull() {
        long newHead;
        Object value;
        while (true) {
            long state = _state;
            // A frozen segment returns the REMOVE_FROZEN marker instead of an element.
            if ((state & 0x1000000000000000L) != 0) {
                return removeFrozenMarker;
            }

            int mask = this.mask;
            int head = (int) ((state & 0x3fffffffL) >> 0);
            if ((((int) ((0xfffffffc0000000L & state) >> 30)) & mask) == (head & mask)) {
                return null;
            }

            value = array.get(head & mask);
            // A null at head means its producer has not stored yet: a single consumer reports
            // nothing ready, while several consumers retry.
            if (value == null) {
                if (singleConsumer) return null;
                continue;
            }
            // A Placeholder means the slot's producer has not filled this copy yet, so nothing is
            // returned.
            if (value instanceof Placeholder) {
                return null;
            }
            newHead = (long) (head + 1 & 0x3fffffff) << 0;
            // Claims the element by advancing only the head field, then clears the slot so it can
            // be reused.
            if (stateUpdater.compareAndSet(this, state, (~0x3fffffffL & state) | newHead)) {
                array.set(this.mask & head, null);
                return value;
            }
            // With a single consumer no one else moves the head, so the element read stays
            // claimed. The loop below advances the head even if the segment froze in the meantime.
            if (singleConsumer) {
                break;
            }
        }
        // Single consumer: move the head forward in this queue and in every queue it was frozen into.
        LockFreeQueue2<E> current = this;
        while (true) {
            long s = current._state;
            int h = (int) ((s & 0x3fffffffL) >> 0);
            if ((s & 0x1000000000000000L) != 0) {
                current = current.allocateNext();
            } else {
                if (!stateUpdater.compareAndSet(current, s, (s & ~0x3fffffffL) | newHead)) continue;
                current.array.set(current.mask & h, null);
                current = null;
            }
            if (current == null) return value;
        }
    }

    /**
     * The field updaters give compare-and-set on the volatile _state and _next fields directly.
     */
    public static final AtomicLongFieldUpdater stateUpdater = AtomicLongFieldUpdater.newUpdater(LockFreeQueue2.class, "_state");
    public static final Symbol removeFrozenMarker = new Symbol("REMOVE_FROZEN");
    public static final AtomicReferenceFieldUpdater nextUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue2.class, Object.class, "_next");

    /**
     * Marks a slot copied during a freeze before its producer wrote it; index is the raw tail
     * index that producer claimed.
     */
    public static final class Placeholder {
        public final int index;

        public Placeholder(int index) {
            this.index = index;
        }
    }
}
