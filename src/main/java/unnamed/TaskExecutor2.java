/*
 * Holds fixed settings for task processing: a store, a queue, a limiter created with 1,
 * concurrency 4, page size 20 and an unbounded maximum queue size. It also owns two separate
 * thread pools, one for background work and one for network work.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutor2 {

    public interface Provider {
        TaskExecutor2 get();
    }

    public static final class Options {
        
    }

    public final Store store;
    public final TaskQueue queue;
    public final int concurrency;
    public final int pageSize;
    public final int maxQueueSize;
    public final ResourceWrapper limiter;

    /**
     * Each initializer calls createExecutor before the constructor body runs, so every instance
     * creates two distinct pools.
     */
    public final Executor backgroundExecutor = createExecutor();

    public final Executor networkExecutor = createExecutor();

    public TaskExecutor2(Options options) {
        // Reading the tag makes sure Store is initialized before use
        String storeTag = Store.TAG;
        this.store = new FallbackEvent();
        this.queue = new ExtensionBase();
        this.limiter = new ResourceWrapper(1);
        this.concurrency = 4;
        this.maxQueueSize = Integer.MAX_VALUE;
        this.pageSize = 20;
    }

    public final Executor createExecutor() {
        // The pool size is the processor count minus one, clamped to 2..4. For example, 8 cores
        // give min(7, 4) = 4, and 2 cores give max(2, 1) = 2.
        int processors = Runtime.getRuntime().availableProcessors() - 1;
        int desired = Math.min(processors, 4);
        int count = Math.max(2, desired);
        return Executors.newFixedThreadPool(count);
    }
}
