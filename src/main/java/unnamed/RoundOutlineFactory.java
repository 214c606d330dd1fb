package unnamed;

/**
 * Supplier for OutlineProviders.roundProvider. Each call builds a new PanelOutlineProvider.
 */
public final class RoundOutlineFactory extends Lambda implements ResultSupplier {
    public static final RoundOutlineFactory INSTANCE = new RoundOutlineFactory();

    public RoundOutlineFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PanelOutlineProvider();
    }
}
