/*
 * Supplies the session id. It reuses the id stored in InstallIdStore, or generates and stores a
 * random UUID when none exists. A double-checked lock on SessionIdHolder makes concurrent first
 * calls agree on a single id.
 */
package unnamed;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SessionIdInitializer extends Lambda implements Function0 {
    public static final SessionIdInitializer INSTANCE = new SessionIdInitializer();

    public SessionIdInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        InstallIdStore installIdStore = InstallIdStore.INSTANCE;
        // The first read is unlocked, so the common case of an already stored id never takes the
        // lock.
        String installId = installIdStore.getInstallId2();
        if (installId == null) {
            // Checked again under the lock so only one id is ever generated and stored.
            synchronized (SessionIdHolder.instance) {
                installId = installIdStore.getInstallId2();
                if (installId == null) {
                    // A random version-4 UUID string. It is stored before being returned, so any
                    // thread that was waiting on the lock finds it on its re-read.
                    String uuid = UUID.randomUUID().toString();
                    installIdStore.setInstallId(uuid);
                    Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString().…tallId = it\n            }");
                    return uuid;
                }
            }
        }
        return installId;
    }
}
