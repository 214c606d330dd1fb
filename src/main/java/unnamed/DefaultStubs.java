/*
 * Fixed defaults: findResult always returns null and isAllowed always returns true, whatever the
 * source.
 */
package unnamed;

public final class DefaultStubs {
    public static LookupResult findResult(final LookupSource source) {
        return null;
    }
    
    public static boolean isAllowed(final LookupSource source) {
        return true;
    }
}
