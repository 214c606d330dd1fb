package unnamed;

/**
 * Stateless; every invoke returns the shared DefaultSpValue.INSTANCE.
 */
public final class SpProvider extends Lambda implements ResultSupplier {
    public static final SpProvider INSTANCE = new SpProvider();

    public SpProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return DefaultSpValue.INSTANCE;
    }
}
