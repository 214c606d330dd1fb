package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A CancellationException that keeps the Job it refers to.
 */
public final class JobCancellationException
        extends CancellationException {
    public final Job job;

    public JobCancellationException(String message, Job job) {
        super(message);
        this.job = job;
    }
}
