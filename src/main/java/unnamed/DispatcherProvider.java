package unnamed;

/**
 * Shared scope whose context is always EmptyContext.INSTANCE.
 */
public final class DispatcherProvider implements CoroutineScope {
    public static final DispatcherProvider INSTANCE = new DispatcherProvider();

    @Override
    public CoroutineContext i() {
        return EmptyContext.INSTANCE;
    }
}
