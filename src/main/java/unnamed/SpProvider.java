/*
 * Zero-argument supplier, shared as a single instance, that returns DefaultSpValue.INSTANCE on
 * every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SpProvider extends Lambda implements Function0 {
    public static final SpProvider INSTANCE = new SpProvider();

    public SpProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return DefaultSpValue.INSTANCE;
    }
}
