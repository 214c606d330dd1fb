/*
 * td0 dispatcher that creates one cw at construction from its core and maximum pool sizes, idle
 * keep-alive in nanoseconds and name. m sends every block it receives to that cw through
 * scheduler.e with pt2.f and false, without reading the context.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import kotlin.coroutines.CoroutineContext;

public class SchedulerDispatcher extends td0 {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;
    public cw scheduler;

    @Override
    public void m(CoroutineContext context, Runnable block) {
        cw scheduler = this.scheduler;
        AtomicLongFieldUpdater updater = cw.h;
        scheduler.e(block, pt2.f, false);
    }

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        this.scheduler = new cw(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }
}
