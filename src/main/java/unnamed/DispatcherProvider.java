/*
 * Provides one shared coroutine scope, reached through INSTANCE, that contributes no dispatcher,
 * job or other context element to coroutines started in it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Shared scope whose context is always EmptyCoroutineContext.INSTANCE.
 */
public final class DispatcherProvider implements CoroutineScope {
    public static final DispatcherProvider INSTANCE = new DispatcherProvider();

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
