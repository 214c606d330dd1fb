/*
 * Minimal CoroutineScope that stores the given context and returns it unchanged. Its toString
 * renders as CoroutineScope(coroutineContext=...) with the context's own string.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class cv implements CoroutineScope {
    public final CoroutineContext coroutineContext;

    public cv(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = StringBuilders2.newBuilder("CoroutineScope(coroutineContext=");
        stringBuilder.append(this.coroutineContext);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
