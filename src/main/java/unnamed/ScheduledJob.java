/*
 * A job whose execute hands the Task held in a shared Ref.ObjectRef to the scheduler's task
 * channel and then returns -1.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

public final class ScheduledJob extends NamedJob {
    public final Scheduler scheduler;
    public final Ref.ObjectRef request;

    public ScheduledJob(String name, boolean daemon, Scheduler scheduler, Ref.ObjectRef request) {
        super(name, daemon);
        this.scheduler = scheduler;
        this.request = request;
    }

    @Override
    public long execute() {
        // The element is read when the job runs, so whatever Task was stored in the ref last is
        // the one enqueued.
        scheduler.taskChannel.enqueue(scheduler, (Task) request.element);
        return -1L;
    }
}
