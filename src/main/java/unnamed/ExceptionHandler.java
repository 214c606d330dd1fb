/*
 * Coroutine context element that handles a throwable raised within a given context. DefaultFactory
 * is its key type and has one shared instance. DEFAULT_VALUE is always 0.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import kotlin.coroutines.CoroutineContext;

public interface ExceptionHandler extends CoroutineContext.Element {
    int DEFAULT_VALUE = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }

    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    public static final class DefaultFactory implements CoroutineContext.Key<ExceptionHandler> {
        public static final DefaultFactory INSTANCE = new DefaultFactory();
    }
}
