package unnamed;

/**
 * A single shared instance, with the base constructed with null.
 */
public final class NullSentinel extends DefaultArgsBase2 {
    public static final NullSentinel INSTANCE = new NullSentinel();

    public NullSentinel() {
        super(null);
    }
}
