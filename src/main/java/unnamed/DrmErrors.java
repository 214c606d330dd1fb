/*
 * Tells whether a throwable is one of two Android media DRM exception types by instanceof checks;
 * null gives false for both.
 */
package unnamed;

import android.media.DeniedByServerException;
import android.media.NotProvisionedException;

public final class DrmErrors {
    public static boolean isNotProvisioned(Throwable exception) {
        return exception instanceof NotProvisionedException;
    }

    public static boolean isDeniedByServer(Throwable exception) {
        return exception instanceof DeniedByServerException;
    }
}
