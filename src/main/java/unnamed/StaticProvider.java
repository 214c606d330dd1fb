package unnamed;

/**
 * Stateless singleton whose i() always returns the same EmptyContext instance.
 */
public final class StaticProvider implements dw {

    public static final StaticProvider INSTANCE = new StaticProvider();

    @Override
    public tv i() {
        return EmptyContext.INSTANCE;
    }

}
