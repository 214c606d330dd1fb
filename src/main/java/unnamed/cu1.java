/*
 * Singleton su0 that does nothing: sending an envelope, waiting with a timeout and closing all
 * return at once with no effect.
 */
package unnamed;

import java.io.IOException;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class cu1 implements su0 {
    public static final cu1 a = new cu1();

    @Override
    public void d(uh2 envelope, or0 hint) throws IOException {
    }

    @Override
    public void a(long timeoutMillis) {
    }

    @Override
    public void close() throws IOException {
    }
}
