/*
 * Error subtype carrying a message together with the throwable that caused it.
 */
package unnamed;

public final class WrappedError extends Error {

    public WrappedError(String message, Throwable cause) {
        super(message, cause);
    }
}
