/*
 * Holds the suspension state for EventRepo.uploadEvents: the last result, a label and a
 * requestEvent slot. Resuming re-enters uploadEvents with this same object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.gpdd.flerken.repo.EventRepo", f = "EventRepo.kt", l = 147, m = "handleRequestEvent")
public final class HandleRequestEventContinuation extends ContinuationImpl {
    public Object result;
    public final EventRepo repo;
    public Object requestEvent;

    public int label;

    public HandleRequestEventContinuation(EventRepo repo, Continuation<? super HandleRequestEventContinuation> continuation) {
        super((Continuation) continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Under the Kotlin coroutine convention, setting the sign bit of label marks this call as
        // a resume carrying a result.
        this.label |= Integer.MIN_VALUE;
        return EventRepo.uploadEvents(repo, this);
    }
}
