/*
 * Wraps a Future so that disposing it through b cancels the task.
 */
package unnamed;

import java.util.concurrent.Future;

public final class FutureDisposableHandle implements f60 {
    public final Future<?> future;

    public FutureDisposableHandle(Future<?> future) {
        this.future = future;
    }

    @Override
    public void b() {
        // Passing false lets a task that is already running finish; only work not yet running is
        // stopped.
        this.future.cancel(false);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringBuilders2.create("DisposableFutureHandle[");
        sb.append(this.future);
        return sb.append(']').toString();
    }
}
