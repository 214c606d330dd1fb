/*
 * Tests whether a class, or a MainThreadPoster item, matches a filter.
 */
package unnamed;

public interface TypeFilter {
    boolean matchesClass(Class<?>klass);
    boolean matchesItem(MainThreadPoster value);
}
