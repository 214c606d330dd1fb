package unnamed;

/**
 * Tests an arbitrary object.
 */
public interface ObjectFilter {
    /**
     * Returns whether the given object passes; any type may be passed in.
     */
    boolean accept(Object instance);
}
