/*
 * toString prints the wrapped value, so a subclass that is not a Delegates.Wrapper throws
 * ClassCastException.
 */
package unnamed;

public abstract class ToStringDelegate {
    @Override
    public String toString() {
        return ((Delegates.Wrapper) this).value.toString();
    }
}
