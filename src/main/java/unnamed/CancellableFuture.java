/*
 * CompletableFuture for an ApiResult that also tells its CancelTask to cancel when cancellation
 * may interrupt.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * Future which extends from CompletableFuture, supporting cancellation.
 */
public class CancellableFuture extends CompletableFuture<ApiResult<Object>> {
    public final CancelTask task;

    public CancellableFuture(final FutureAdapters.RequestConfig config, final CancelTask task) {
        this.task = task;
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        // With false, only the future's own state changes, and the task's cancel is not called.
        if (mayInterruptIfRunning) {
            task.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
