/*
 * A zero-argument Kotlin function object whose invoke returns Boolean.TRUE on every call, with one
 * shared instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysTrueSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final AlwaysTrueSupplier instance = new AlwaysTrueSupplier();

    public AlwaysTrueSupplier() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return Boolean.TRUE;
    }
}
