/*
 * Wraps a string callback so that a null or blank result is replaced from TokenCache. With the
 * cache disabled, the callback gets null. When the cache is loaded, it gets the cached value at
 * once. Otherwise the callback is queued in TokenCache's pending list under its lock. Non-blank
 * results pass straight through.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.text.StringsKt;

public final class SafeCallbackWrapper implements StringCallback2 {

    public final StringCallback2 callback;

    public SafeCallbackWrapper(StringCallback2 stringCallback2) {
        this.callback = stringCallback2;
    }

    @Override // unnamed.StringCallback2
    public void onResult(String str) {
        boolean ready = false;
        TokenCache tokenCache = TokenCache.INSTANCE;
        if (str != null && StringsKt.isBlank(str)) {
            str = null;
        }
        if (str == null) {
            StringCallback2 pending = this.callback;
            if (!TokenCache.enabled) {
                pending.onResult(null);
            } else if (TokenCache.loaded) {
                pending.onResult(TokenCache.value);
            } else {
                // Queue the callback until the cached value has been loaded
                synchronized (TokenCache.lock) {
                    // loaded is checked again under the lock, since loading may finish between the
                    // first check and taking the lock. The callback then runs after the lock is
                    // released.
                    if (TokenCache.loaded) {
                        ready = true;
                    } else {
                        ((ArrayList) TokenCache.pendingCallbacks).add(pending);
                    }
                }
                if (ready) {
                    pending.onResult(TokenCache.value);
                }
            }
        } else {
            this.callback.onResult(str);
        }
    }
}
