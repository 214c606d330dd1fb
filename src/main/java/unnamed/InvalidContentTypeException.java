/*
 * Network exception whose message names the rejected content type; passes fixed codes 2003 and 1
 * with the cause.
 */
package unnamed;

public final class InvalidContentTypeException extends NetworkException {
    public InvalidContentTypeException(String contentType, ErrorCause cause) {
        super("Invalid content type: ".concat(String.valueOf(contentType)), cause, 2003, 1);
    }
}
