/*
 * Kotlin no-argument function whose invoke does nothing and returns Unit.INSTANCE; the shared
 * INSTANCE is created once when the class loads.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitFunction0 extends Lambda implements Function0 {
    public static final UnitFunction0 INSTANCE;

    static {
        INSTANCE = new UnitFunction0();
    }

    public UnitFunction0() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
