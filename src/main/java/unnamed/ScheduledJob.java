package unnamed;

public final class ScheduledJob extends NamedJob {
    public final Scheduler scheduler;
    public final MutableHolder request;

    public ScheduledJob(String name, boolean daemon, Scheduler scheduler, MutableHolder request) {
        super(name, daemon);
        this.scheduler = scheduler;
        this.request = request;
    }

    @Override
    public long execute() {
        // Reads the task from the holder at run time, not at construction, then always returns -1.
        scheduler.taskChannel.enqueue(scheduler, (Task) request.value);
        return -1L;
    }
}
