/*
 * Runs a chain of LockFreeQueue2 segments behind one atomically swapped current pointer. addLast,
 * removeFirst and close act on the current segment. When that segment cannot take the call, a
 * compare-and-set moves the pointer to the segment's successor and the loop tries again.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    /**
     * Swaps _cur atomically, so competing threads agree on one successor. A failed compareAndSet
     * means another thread already moved the pointer.
     */
    public static final AtomicReferenceFieldUpdater CUR_UPDATER;
    private volatile Object _cur;

    static {
        CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");
    }

    public LockFreeQueue(boolean singleConsumer) {
        // The first segment is built with 8 and the consumer mode passed in.
        this._cur = new LockFreeQueue2(8, singleConsumer);
    }

    public final boolean addLast(E node) {
        while (true) {
            LockFreeQueue2 lockFreeQueue2 = (LockFreeQueue2) this._cur;
            int result = lockFreeQueue2.addLast(node);
            if (result == 0) {
                return true;
            }

            // 1 means retry on the next segment, 2 means the element was rejected.
            if (result != 1) {
                if (result == 2) {
                    break;
                }
                continue;
            }
            // The result of compareAndSet is ignored because the loop reads _cur again either way.
            CUR_UPDATER.compareAndSet((Object)this, (Object)lockFreeQueue2, (Object)lockFreeQueue2.allocateNext());
        }
        return false;
    }

    public final void close() {
        while (true) {
            LockFreeQueue2 h = (LockFreeQueue2) this._cur;

            if (((LockFreeQueue2<E>) h).close()) {
                return;
            }

            CUR_UPDATER.compareAndSet(this, h, ((LockFreeQueue2<E>) h).allocateNext());
        }
    }

    public final int size() {
        // Counts only the current segment.
        return ((LockFreeQueue2) this._cur).size();
    }

    public final E removeFirst() {
        while (true) {
            LockFreeQueue2 h = (LockFreeQueue2) this._cur;
            Object obj = ((LockFreeQueue2) h).removeFirstOrNull();
            // Any value other than the frozen marker, null included, goes straight back to the
            // caller.
            if (obj != LockFreeQueue2.removeFrozenMarker) {
                return (E) obj;
            }

            CUR_UPDATER.compareAndSet(this, h, ((LockFreeQueue2<E>) h).allocateNext());
        }
    }
}
