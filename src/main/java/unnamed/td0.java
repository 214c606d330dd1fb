package unnamed;

import java.io.Closeable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Closeable abstract base class, extended by SchedulerDispatcher.
 */
public abstract class td0 extends xv implements Closeable {
    // Null checks on the dispatcher key and its cast function.
    static {
        xv.a baseKey = xv.a_4;
        sd0 safeCast = sd0.a;
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
    }
}
