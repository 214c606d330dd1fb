package unnamed;

/**
 * Stateless callback that returns Unit. It is shared through INSTANCE.
 */
public final class GrantedCallback extends Lambda implements ResultSupplier {
    @Override
    public Object invoke() {
        return KotlinUnit.INSTANCE;
    }

    public static final GrantedCallback INSTANCE = new GrantedCallback();

    public GrantedCallback() {
        super(0);
    }
}
