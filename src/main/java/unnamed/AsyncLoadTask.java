/*
 * Captures a key, context, config and mode so that ListenerRegistry.load can run later on whatever
 * executor takes this Callable; its return value or thrown exception then comes out through that
 * executor's Future.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public class AsyncLoadTask implements Callable {
    public final String cacheKey;
    public final Context context;
    public final LoadConfig config;
    public final int mode;

    public AsyncLoadTask(String cacheKey, Context context, LoadConfig config, int mode) {
        this.cacheKey = cacheKey;
        this.context = context;
        this.config = config;
        this.mode = mode;
    }

    @Override
    public Object call() throws Exception {
        return ListenerRegistry.load(cacheKey, context, config, mode);
    }
}
