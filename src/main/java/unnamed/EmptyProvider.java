/*
 * Singleton ValueProvider built with a null value and shared through INSTANCE.
 */
package unnamed;

public final class EmptyProvider extends ValueProvider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    public EmptyProvider() {
        super(null);
    }
}
