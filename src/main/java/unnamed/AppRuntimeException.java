/*
 * Unchecked exception that only passes a message, a cause, or both to the matching
 * RuntimeException constructors.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String str) {
        super(str);
    }

    public AppRuntimeException(String str, Throwable th) {
        super(str, th);
    }

    public AppRuntimeException(Throwable th) {
        super(th);
    }
}
