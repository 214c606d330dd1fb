/*
 * Declares a resettable counter whose current value is read through count.
 */
package unnamed;

public interface Counter {
    public abstract void reset();

    public abstract int count();
}
