/*
 * Container for EmptyHolder, a nested static class with no state or behaviour.
 */
package unnamed;

public class Holders {
    public static class EmptyHolder {
    }
}
