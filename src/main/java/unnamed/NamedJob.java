/*
 * Base for units of work that carry a name, a daemon flag, an owning JobGroup and a scheduled
 * time, which starts at -1. Subclasses supply execute, and toString returns the name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class NamedJob {

    public final boolean daemon;
    public final String name;
    public JobGroup group;
    public long scheduledTime;

    public NamedJob(String name, boolean daemon) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.daemon = daemon;
        this.scheduledTime = -1;
    }

    public abstract long execute();

    @Override
    public String toString() {
        return this.name;
    }
}
