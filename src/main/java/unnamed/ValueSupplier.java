/*
 * Supplies a value of type T each time get is called.
 */
package unnamed;

public interface ValueSupplier<T> {

    T get();

}
