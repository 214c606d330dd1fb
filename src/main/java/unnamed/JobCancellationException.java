/*
 * CancellationException that carries the coroutine Job it refers to alongside the message.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

public final class JobCancellationException
        extends CancellationException {
    public final Job job;

    public JobCancellationException(String message, Job job) {
        super(message);
        this.job = job;
    }
}
