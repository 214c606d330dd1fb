/*
 * One-method callback that takes a Continuation for T and returns a plain Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueCollector<T> {
    Object collect(Continuation<? super T> continuation);
}
