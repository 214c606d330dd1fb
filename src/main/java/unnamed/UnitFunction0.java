package unnamed;

import kotlin.Unit;

/**
 * Shared no-argument function that returns Unit and does nothing else.
 */
public final class UnitFunction0 extends LambdaBase implements ResultSupplier {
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
