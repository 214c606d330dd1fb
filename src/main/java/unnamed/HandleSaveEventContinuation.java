/*
 * Resumption object for the suspending save of an event in EventRepo2; it holds the resumed value,
 * the label state and a saved event slot.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.netease.gpdd.fcount.repo.EventRepo", f = "EventRepo.kt", l = {172, 173}, m = "handleSaveEvent")
public final class HandleSaveEventContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Object event;
    public final EventRepo2 repo;

    public HandleSaveEventContinuation(EventRepo2 repo, final Continuation<? super HandleSaveEventContinuation> continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering saveEvent with the repo, this object and a
        // null event.
        this.label |= Integer.MIN_VALUE;
        return EventRepo2.saveEvent(this.repo, null, this);
    }
}
