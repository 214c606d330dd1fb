/*
 * Resumes a coroutine continuation with a result, honoring cancellation of its job when the
 * continuation is a DispatchedContinuation. Such a continuation is handed to its dispatcher,
 * queued on the thread's event loop, or run inline under the loop's count, with the delegate
 * resumed inside its coroutine's thread context. Any other continuation is resumed directly.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import kotlin.ResultKt;

public final class CancellableResumeKt {

    public static final AngledString UNDEFINED = new AngledString("UNDEFINED");

    public static final AngledString REUSABLE_CLAIMED = new AngledString("REUSABLE_CLAIMED");

    // Dispatches when needed, otherwise resumes on the current thread's event loop.
    public static final <T> void resumeCancellableWith(Continuation<? super T> continuation, Object proposedUpdate, Function1<? super Throwable, Unit> onCancellation) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            // state wraps the result with onCancellation so the handler can be invoked if the job
            // turns out to be cancelled; the inline path still resumes the delegate with the raw
            // proposedUpdate.
            Object state = AppUtilsLibraryMembers.wrapResult(proposedUpdate, onCancellation);
            if (dispatched.dispatcher.isDispatchNeeded(dispatched.getContext())) {
                dispatched.result = state;
                dispatched.resumeMode = 1;
                dispatched.dispatcher.dispatch(dispatched.getContext(), dispatched);
                return;
            }
            EventLoop eventLoop = Dispatchers.getEventLoop();
            // When the loop reports full, the continuation is queued with its stored result
            // instead of being resumed on this call's stack.
            if (eventLoop.isFull()) {
                dispatched.result = state;
                dispatched.resumeMode = 1;
                eventLoop.enqueueTask(dispatched);
                return;
            }
            boolean handled = true;
            // The count raised here is lowered by release(true) on both the normal path and the
            // fatal-error path, including when handleFatalException itself throws.
            eventLoop.incrementCount(true);
            try {
                CoroutineContext ctx = dispatched.getContext();

                Job job = ctx.get(Job.Key.INSTANCE);
                // A missing or active job means no cancellation, and the delegate is resumed
                // normally. Otherwise the cause goes to onCancellation, when one was wrapped, and
                // the continuation is resumed with a failure.
                if (job == null || job.isActive()) {
                    handled = false;
                } else {
                    CancellationException cause = job.getCancellationException();
                    if (state instanceof CompletedWithCancellation) {
                        ((CompletedWithCancellation) state).onCancellation.invoke(cause);
                    }
                    dispatched.resumeWith(ResultKt.createFailure(cause));
                }
                if (!handled) {
                    Continuation<Object> delegate = dispatched.delegate;
                    Object value = dispatched.countOrElement;
                    CoroutineContext context = delegate.getContext();
                    Object updateThreadContext = ThreadContextKt.updateThreadContext(context, value);
                    ThreadLocalContinuation owner = updateThreadContext != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextsKt.probeCoroutineCreated(delegate, context, updateThreadContext) : null;
                    try {
                        dispatched.delegate.resumeWith(proposedUpdate);
                    } finally {
                        // The thread context is restored only when no owner was created or the
                        // owner reports undispatched.
                        if (owner == null || owner.isUndispatched()) {
                            ThreadContextKt.restoreThreadContext(context, updateThreadContext);
                        }
                    }
                }
                // Runs queued tasks, including any enqueued during the resume above, until
                // runNextTask returns false.
                while (eventLoop.runNextTask()) {
                }
            } catch (Throwable th) {
                try {
                    dispatched.handleFatalException(th, null);
                } catch (Throwable th2) {
                    eventLoop.release(true);
                    throw th2;
                }
            }
            eventLoop.release(true);
            return;
        }
        continuation.resumeWith(proposedUpdate);
    }

    /**
     * Drops onCancellation and mask and passes null as the handler, so a cancelled job only fails
     * the continuation.
     */
    public static void resumeCancellableWithDefault(Continuation continuation, Object result, Function1 onCancellation, int mask) {
        resumeCancellableWith(continuation, result, null);
    }
}
