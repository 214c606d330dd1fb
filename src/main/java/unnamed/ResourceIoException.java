/*
 * IOException subtype that carries only a message string.
 */
package unnamed;

import java.io.IOException;

public final class ResourceIoException extends IOException {
    public ResourceIoException(final String message) {
        super(message);
    }
}
