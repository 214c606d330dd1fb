/*
 * Owns the lazily computed session id, which SessionIdInitializer fills on first access; the
 * singleton instance also serves as that initializer's lock.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SessionIdHolder {
    public static final SessionIdHolder instance = new SessionIdHolder();
    public static final Lazy sessionId$delegate = LazyKt.lazy(SessionIdInitializer.INSTANCE);
}
