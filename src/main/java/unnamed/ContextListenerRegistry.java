/*
 * Pairs a volatile context with a copy-on-write set of callbacks that can be iterated while being
 * modified.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerRegistry {
    public volatile Context context;
    public final Set<ContextCallback> listeners = new CopyOnWriteArraySet<>();
}
