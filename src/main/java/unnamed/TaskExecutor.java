package unnamed;

import java.util.concurrent.Future;

import org.jetbrains.annotations.ApiStatus;

/**
 * Executor for tasks that run asynchronously.
 */
@ApiStatus.Internal
public interface TaskExecutor {
    /**
     * Submits a task to be executed asynchronously.
     *
     * @param task The task to be executed.
     * @return A Future object which can be used to know the status or cancel the task.
     */
    Future<?> submit(Runnable task);

    /**
     * Schedules a task to be executed asynchronously.
     *
     * @param task Task to be submitted.
     * @param delay Delay after which the task is submitted.
     * @return A Future object which can be used to know the status or cancel the task.
     */
    Future<?> schedule(Runnable task, long delay);

    /**
     * Takes its bound in milliseconds; the delay of schedule carries no unit in its signature.
     */
    void flush(long timeoutMillis);
}
