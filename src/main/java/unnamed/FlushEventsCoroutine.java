/*
 * Suspend lambda that takes a snapshot of an FCount's pending event queue and empties it. When the
 * FCount's flushing flag is set, invokeSuspend copies the queue into a new list, clears the queue
 * and returns the copy; otherwise it returns null. create and invoke both build a fresh instance
 * on the same FCount, so nothing carries over between runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

@DebugMetadata(
        c = "com.netease.gpdd.fcount.FCount$flushEvents$events$1",
        f = "FCount.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FlushEventsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FCount fCount;

    public FlushEventsCoroutine(FCount fCount, Continuation cc) {
        super(2, cc);
        this.fCount = fCount;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when resumed with a failure, before the queue is touched.
        ResultKt.throwOnFailure(result);
        FCount fCount = this.fCount;
        List events;
        if(fCount.flushing) {
            // The copy is taken before the clear, so the returned list keeps the events that the
            // clear removes.
            events = CollectionsKt.toList((ArrayList)this.fCount.queue.getValue());
            FCount.getQueue(this.fCount).clear();
        } else {
            events = null;
        }

        return events;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (Continuation)(new FlushEventsCoroutine(fCount, completion));
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return new FlushEventsCoroutine(fCount, (Continuation)p2).invokeSuspend(Unit.INSTANCE);
    }
}
