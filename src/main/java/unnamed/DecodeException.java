/*
 * Runtime exception type for decoding errors that passes its message and cause to
 * AppRuntimeException.
 */
package unnamed;

public final class DecodeException extends AppRuntimeException {
    public DecodeException(String message) {
        super(message);
    }

    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeException(Throwable cause) {
        super(cause);
    }
}
