/*
 * Kotlin one-argument function that returns an execution-context element as a CoroutineDispatcher3
 * when it is one, and null for any other element. The stateless singleton is shared.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DispatcherCaster extends Lambda implements Function1 {
    public static final DispatcherCaster instance = new DispatcherCaster();

    public Object invoke(Object value) {
        ExecutionContext.Element element = (ExecutionContext.Element) value;
        return element instanceof CoroutineDispatcher3 ? (CoroutineDispatcher3) element : null;
    }

    public DispatcherCaster() {
        // Arity 1 tells Kotlin's Lambda base how many arguments invoke takes.
        super(1);
    }
}
