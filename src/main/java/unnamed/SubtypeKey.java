/*
 * Coroutine context key for a subtype of a base key's element. It stores a function that narrows
 * an element to E and the root key at the top of the key chain. Both constructor arguments must be
 * non-null.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class SubtypeKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final Function1<CoroutineContext.Element, E> castFunction;
    public final CoroutineContext.Key<?> rootKey;

    public SubtypeKey(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.castFunction = (Function1<CoroutineContext.Element, E>)safeCast;
        // A SubtypeKey used as the base passes on its own root, so every key in a chain shares one
        // root. For example, in a chain A ← B ← C, C's rootKey is A.
        this.rootKey = baseKey instanceof SubtypeKey ? ((SubtypeKey)baseKey).rootKey : (CoroutineContext.Key<?>)baseKey;
    }
}
