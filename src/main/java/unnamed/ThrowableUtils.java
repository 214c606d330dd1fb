/*
 * Walks a throwable's cause chain down to its deepest cause.
 */
package unnamed;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class ThrowableUtils {

    /**
     * 循环查找并返回 throwable 最底层的异常
     */
    public static Throwable getRootCause(Throwable throwable) {
        // A null argument is rejected before the walk starts.
        ObjectUtils.requireNonNull(throwable, "throwable cannot be null");
        // Stops when the cause is null or is the throwable itself.
        while (throwable.getCause() != null && throwable.getCause() != throwable) {
            throwable = throwable.getCause();
        }
        return throwable;
    }
}
