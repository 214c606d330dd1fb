/*
 * Forwards scheduling, submission and shutdown to the held object as a ScheduledExecutorService,
 * with delays and timeouts in milliseconds. Shutdown runs while holding the object's monitor, so
 * concurrent callers cannot shut it down at the same time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class ExecutorWrapper<T> implements TaskExecutor {

    public final Object executor;

    public ExecutorWrapper(List list) {
        // A null list becomes empty; a given list is copied into a new ArrayList.
        this.executor = new ArrayList(list == null ? new ArrayList(0) : list);
    }

    @Override
    public Future<?> schedule(Runnable runnable, long delayMillis) {
        return ((ScheduledExecutorService) this.executor).schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        return ((ScheduledExecutorService) this.executor).submit(runnable);
    }

    @Override
    public void shutdownAndAwait(long timeoutMillis) {
        synchronized (this.executor) {
            // Only the first call acts; later calls see isShutdown and return at once.
            if (!((ScheduledExecutorService) this.executor).isShutdown()) {
                ((ScheduledExecutorService) this.executor).shutdown();
                try {
                    // Tasks still running after timeoutMillis are asked to stop with shutdownNow.
                    if (!((ScheduledExecutorService) this.executor).awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
                        ((ScheduledExecutorService) this.executor).shutdownNow();
                    }
                } catch (InterruptedException e) {
                    ((ScheduledExecutorService) this.executor).shutdownNow();
                    // awaitTermination cleared the interrupt status by throwing; setting it again
                    // lets callers still see it.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public ExecutorWrapper(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public ExecutorWrapper(Class executor) {
        this.executor = executor;
    }
}
