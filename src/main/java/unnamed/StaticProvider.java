package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Stateless singleton whose getCoroutineContext() always returns the same EmptyContext instance.
 */
public final class StaticProvider implements CoroutineScope {

    public static final StaticProvider INSTANCE = new StaticProvider();

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

}
