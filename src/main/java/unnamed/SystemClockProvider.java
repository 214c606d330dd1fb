/*
 * Clock backed by Android's SystemClock. Its handlers run on the given Looper and are wrapped in a
 * HandlerTaskManager, and release has nothing to free.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class SystemClockProvider implements Clock {
    @Override
    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public void release() {

    }

    @Override
    public TaskManager createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerTaskManager(new Handler(looper, callback));
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
