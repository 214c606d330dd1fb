/*
 * An item source that also returns a child item source for an index.
 */
package unnamed;

public interface IndexedSourceProvider<T> extends ItemSource<T> {
    ItemSource<T> getSourceAt(int index);
}
