/*
 * Exposes one shared default instance, ElementMatcher.KIND_TWO, to implementers and callers.
 */
package unnamed;

public interface Constants {
    public static final Constants DEFAULT = ElementMatcher.KIND_TWO;
}
