/*
 * Bundles a Handler on the main looper, an Executor that posts each runnable to that handler, and
 * a SerialExecutor wrapping the executor passed in.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutorProvider implements ExecutorProvider {

    public MainThreadExecutorProvider(Executor executor) {
        mainHandler = new Handler(Looper.getMainLooper());
        mainExecutor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                // post only queues the runnable, so execute returns at once, even when called on
                // the main thread.
                MainThreadExecutorProvider.this.mainHandler.post(runnable);
            }
        };
        serialExecutor = new SerialExecutor(executor);
    }

    public final Handler mainHandler;
    public final Executor mainExecutor;
    public final SerialExecutor serialExecutor;
}
