/*
 * Delivers one stored progress value to the callback of a listener holder when run.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    public final ListenerHolder holder;
    public final int progress;

    public CallbackRunnable(ExecutorHost executorHost, ListenerHolder holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Assumes holder is a CallbackAdapters.Adapter and throws ClassCastException otherwise; a
        // null callback drops the update.
        ProgressCallbacks.Callback callback = ((CallbackAdapters.Adapter) holder).callback;
        if (callback != null) {
            callback.onProgress(progress);
        }
    }
}
