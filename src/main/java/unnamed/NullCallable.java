/*
 * Callable whose call always returns null; a single shared instance serves as a no-op task.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable<Object> {
    public static final NullCallable instance = new NullCallable();

    @Override
    public final Object call() {
        return null;
    }
}
