/*
 * Throws the Job's CancellationException when the context holds a Job that is no longer active; a
 * context with no Job passes.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

public final class JobUtilsKt {

    public static final void ensureActive(CoroutineContext $this$ensureActive) {
        Job job = $this$ensureActive.get(Job.Key.INSTANCE);
        if (job != null && !job.isActive()) {
            throw job.getCancellationException();
        }
    }

}
