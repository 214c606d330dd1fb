/*
 * Caches an OAID delivered through the identifier supplier callback and hands it to callbacks that
 * were waiting for it. The shared state lives in static fields guarded by LOCK. When the listener
 * reports, initialized is set, the OAID (or null) is stored and the pending list is drained.
 * Callbacks are invoked outside the lock on a snapshot, so a callback that takes LOCK itself does
 * not wait on it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

@SuppressLint("StaticFieldLeak")
public final class TokenCache {
    public static boolean initStarted;
    public static boolean initialized;
    public static Context appContext;
    public static String oaid;
    public static boolean loadingOaid;
    public static final TokenCache INSTANCE = new TokenCache();
    public static final Object LOCK = new Object();
    public static final List<ResultCallback2> pendingCallbacks = new ArrayList<>();
    public static final OaidListener oaidListener = new OaidListener();

    public static final class OaidListener implements IIdentifierListener {
        @Override
        public void OnSupport(boolean z, IdSupplier idSupplier) {
            String str = null;
            // A value is used only when support is reported, a supplier is present and the
            // supplier says it is supported. Every other case reports null.
            if (z && idSupplier != null && idSupplier.isSupported()) {
                String oaid = idSupplier.getOAID();
                if (oaid != null && !PackageUtils.isEmpty(oaid)) {
                    str = oaid;
                }
                onOaidResult(str);
                return;
            }

            onOaidResult(null);
        }

        // Stores the result and notifies every callback that was waiting for it.
        public final void onOaidResult(String str) {
            Iterable<ResultCallback2> iterable;
            TokenCache helper = TokenCache.INSTANCE;
            synchronized (TokenCache.LOCK) {
                TokenCache helper2 = TokenCache.INSTANCE;
                TokenCache.initialized = true;
                TokenCache.oaid = str;
                List<ResultCallback2> list = TokenCache.pendingCallbacks;
                // The list is copied and cleared under the lock, so a callback added after this
                // point is not in the snapshot.
                iterable = CollectionsKt.toList(list);
                ((ArrayList) list).clear();
            }
            // Callbacks run on whichever thread delivered the result.
            for (ResultCallback2 callback : iterable) {
                callback.onResult(str);
            }
        }
    }


}
