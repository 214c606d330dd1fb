/*
 * Handles one action of type T in Kotlin suspend-call form, taking a Continuation and returning an
 * Object.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class ActionHandler<T> {

    public abstract Object handle(T action, Continuation<? super Unit> continuation);
}
