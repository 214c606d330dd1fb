/*
 * ThreadFactory that gives every new thread the same fixed name and the daemon flag chosen at
 * construction.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import kotlin.jvm.internal.Intrinsics;

public final class NamedDaemonThreadFactory implements ThreadFactory {

    public final String $name;
    public final boolean $daemon;

    public NamedDaemonThreadFactory(String name, boolean daemon) {
        this.$name = name;
        this.$daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String name = $name;
        boolean daemon = $daemon;
        // A null name fails here with an exception before any thread is created.
        Intrinsics.checkNotNullParameter(name, "$name");
        Thread thread = new Thread(runnable, name);
        // The flag has to be set before the thread starts; daemon threads do not keep the JVM
        // alive.
        thread.setDaemon(daemon);
        return thread;
    }
}
