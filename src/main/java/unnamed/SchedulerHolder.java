/*
 * Exposes two coroutine dispatchers: defaultScheduler, taken from Utils.io, and scheduler, read
 * from BackgroundScheduler after the registry has initialized.
 */
package unnamed;

public final class SchedulerHolder {

    public static final CoroutineDispatcher3 defaultScheduler = Utils.io;

    public static final CoroutineDispatcher3 scheduler;

    static {
        // 确保其先完成类初始化
        SchedulerRegistry registry = SchedulerRegistry.INSTANCE;
        scheduler = BackgroundScheduler.dispatcher;
    }

    public static final CoroutineDispatcher3 getScheduler() {
        return scheduler;
    }
}
