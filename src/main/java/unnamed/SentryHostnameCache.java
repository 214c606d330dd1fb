/*
 * Caches the local hostname behind a five-hour TTL. refresh submits a HostnameRefreshTask to a
 * single worker executor and waits at most one second for it. The constructor runs a first
 * refresh, so construction can block for up to that second. On interruption, task failure or
 * timeout, expiresAt is set one second ahead.
 */
package unnamed;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SentryHostnameCache {
    public static SentryHostnameCache instance;
    public static final long originalTtl = TimeUnit.HOURS.toMillis(5);
    public static final long singleLookupTimeoutMillis = TimeUnit.SECONDS.toMillis(1);
    public final Callable<InetAddress> localhostLookup;
    public final AtomicBoolean refreshing;
    public final ExecutorService executor;
    public volatile String hostname;
    public volatile long expiresAt;
    public final long ttlMillis;

    public static final class DaemonThreadFactory implements ThreadFactory {
        public int threadCount;

        @Override
        public Thread newThread(Runnable runnable) {
            // Daemon threads do not keep the JVM from exiting. Thread names are numbered from 0.
            Thread thread = new Thread(runnable, "SentryHostnameCache-" + this.threadCount++);
            thread.setDaemon(true);
            return thread;
        }
    }

    public SentryHostnameCache() {
        long defaultTtl = originalTtl;
        LocalhostLookup lookup = LocalhostLookup.INSTANCE;
        this.refreshing = new AtomicBoolean(false);
        this.executor = Executors.newSingleThreadExecutor(new DaemonThreadFactory());
        this.ttlMillis = defaultTtl;
        Checks.requireNonNull(lookup, "getLocalhost is required");
        this.localhostLookup = lookup;
        refresh();
    }

    public final void refresh() {
        HostnameRefreshTask task = new HostnameRefreshTask(this);
        try {
            this.executor.submit(task).get(singleLookupTimeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException unused) {
            // Catching InterruptedException clears the interrupt flag, so it is set again for
            // callers to see.
            Thread.currentThread().interrupt();
            this.expiresAt = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(1);
        } catch (ExecutionException | TimeoutException | RuntimeException unused2) {
            this.expiresAt = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(1);
        }
    }
}
