package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/**
 * Stands for kotlin.io.CloseableKt (obfuscated name): h is closeFinally.
 */
public final class dh3 {

    private dh3() {
    }

    public static void h(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
