/*
 * Checked exception whose only content is the wrapped throwable, kept as its cause.
 */
package unnamed;

public final class WrappedThrowableException extends Exception {
    public WrappedThrowableException(Throwable cause) {
        super(cause);
    }
}
