/*
 * Shared zero-argument Kotlin function whose invoke always returns NullSentinel.INSTANCE, giving a
 * reusable supplier of that sentinel.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultDataProvider extends Lambda implements Function0 {
    public static final DefaultDataProvider INSTANCE = new DefaultDataProvider();

    public DefaultDataProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return NullSentinel.INSTANCE;
    }
}
