/*
 * Shared singleton of DefaultsBase, built with a null argument.
 */
package unnamed;

public final class EmptyScope extends DefaultsBase {

    public static final EmptyScope INSTANCE = new EmptyScope();

    public EmptyScope() {
        super(null);
    }
}
