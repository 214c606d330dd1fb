package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * Stands for kotlin.io.CloseableKt.closeFinally.
 */
public final class CloseUtil {

    private CloseUtil() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
