/*
 * A lazy value computed at most once under a lock. getValue first reads the volatile field without
 * locking and returns it unless it is still the UninitializedValue sentinel. Only then does it
 * lock, recheck, run the initializer, store the result and drop the initializer.
 */
package unnamed;

import java.io.Serializable;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {

    public Function0<? extends T> initializer;
    public final Object lock;
    public volatile Object value;

    public SynchronizedLazy(Function0<? extends T> resultSupplier, Object obj, int i) {
        this.initializer = resultSupplier;
        this.value = UninitializedValue.INSTANCE;
        // The instance itself is the lock; the constructor's second and third arguments are not
        // used.
        this.lock = this;
    }

    @Override
    public T getValue() {
        T t;
        Object obj = this.value;
        UninitializedValue uninitializedValue = UninitializedValue.INSTANCE;
        if (obj != uninitializedValue) {
            return (T) obj;
        }
        Object obj2 = this.lock;
        synchronized (obj2) {
            t = (T) this.value;
            // The recheck stops a thread that waited for the lock from running the initializer a
            // second time.
            if (t == uninitializedValue) {
                Function0<? extends T> resultSupplier = this.initializer;
                Intrinsics.checkNotNull(resultSupplier);
                t = resultSupplier.invoke();
                this.value = t;
                // The initializer is released after its single use so that anything it references
                // can be reclaimed.
                this.initializer = null;
            }
        }
        return t;
    }

    public String toString() {
        // Reports the value only when it is already set, so calling toString never triggers
        // initialization.
        return this.value != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
