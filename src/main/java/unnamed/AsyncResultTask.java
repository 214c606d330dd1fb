/*
 * Runs a Callable on whatever thread calls run and posts the result to the Handler, whose thread
 * passes it to the callback's a method; an exception from the call is delivered as null.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

/**
 * 执行任务，并通过 Handler 回传结果
 */
public class AsyncResultTask<T> implements Runnable {
    public Callable<T> callable;

    public mu<T> callback;

    public Handler handler;

    public AsyncResultTask(Handler handler, Callable<T> callable, mu<T> callback) {
        this.callable = callable;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        T result = null;
        try {
            result = callable.call();
        } catch (Exception e) {
            // 任务失败时回传 null
        }

        // Copied into final locals so the posted Runnable can capture them.
        final mu<T> callback = this.callback;
        final T value = result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(value);
            }
        });
    }
}
