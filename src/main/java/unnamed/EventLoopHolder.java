/*
 * Gives each thread its own lazily created event loop, kept in a ThreadLocal.
 */
package unnamed;

public final class EventLoopHolder {
    public static final EventLoopHolder INSTANCE = null;

    public static final EventLoopBase getEventLoop() {
        ThreadLocal<EventLoopBase> threadLocal = threadLocalEventLoop;
        EventLoopBase result = threadLocal.get();
        // The first call on a thread stores a new ThreadHolder bound to it; later calls on that
        // thread return the same object.
        if (result == null) {
            result = new ThreadHolder(Thread.currentThread());
            threadLocal.set(result);
        }
        return result;
    }

    public static final ThreadLocal<EventLoopBase> threadLocalEventLoop
        = new ThreadLocal<EventLoopBase>();
}
