/*
 * Zero-argument function that yields a constant storage key. Every call on the shared stateless
 * INSTANCE returns the same string.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 已读的活动浮窗的id
 */
public final class ReadActivityFloatingWindowIdsKey extends Lambda<String> implements Function0<String> {
    public static final ReadActivityFloatingWindowIdsKey INSTANCE = new ReadActivityFloatingWindowIdsKey();

    public ReadActivityFloatingWindowIdsKey() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "read_activity_floating_window_ids";
    }

}
