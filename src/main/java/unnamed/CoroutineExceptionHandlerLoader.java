/*
 * Returns the Android coroutine pre-handler as the only exception handler, and turns any failure
 * in building it into a ServiceConfigurationError, the error type ServiceLoader uses.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public final class CoroutineExceptionHandlerLoader {
    public static Iterator<ExceptionHandler> loadExceptionHandlers() {
        try {
            return Arrays.asList(new ExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
