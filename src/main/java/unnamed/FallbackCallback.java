package unnamed;

import kotlin.Unit;

/**
 * Stateless callback that returns Unit. It is shared through INSTANCE.
 */
public final class FallbackCallback extends Lambda implements ResultSupplier {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public static final FallbackCallback INSTANCE = new FallbackCallback();

    public FallbackCallback() {
        super(0);
    }
}
