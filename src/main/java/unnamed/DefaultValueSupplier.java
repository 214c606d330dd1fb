/*
 * Kotlin zero-argument function whose shared INSTANCE returns EmptyProvider.INSTANCE on every
 * call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultValueSupplier extends Lambda implements Function0 {

    public static final DefaultValueSupplier INSTANCE = new DefaultValueSupplier();

    public DefaultValueSupplier() {
        // Arity zero matches Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return EmptyProvider.INSTANCE;
    }

}
