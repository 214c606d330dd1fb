/*
 * Checked exception built from an int, optionally wrapping another exception.
 */
package unnamed;

public final class StatusException extends Exception {
    public StatusException(int i) {
    }

    public StatusException(int i, Exception exc) {
        super(exc);
    }
}
