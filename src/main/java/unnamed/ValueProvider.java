package unnamed;

/**
 * A single-method interface, so a lambda can supply it.
 */
public interface ValueProvider {
    String getValue();
}
