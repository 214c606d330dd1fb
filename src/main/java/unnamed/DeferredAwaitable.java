/*
 * Coroutine task whose result can be awaited. awaitResult returns or throws at once if the task
 * has already finished; otherwise it suspends the caller until the task completes.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * 可等待结果的协程任务
 */
public class DeferredAwaitable<T> extends CoroutineTask<T> implements AsyncJob<T> {
    public DeferredAwaitable(CoroutineContext coroutineContext, boolean z) {
        super(coroutineContext, true, z);
    }

    @Override
    public Object awaitResult(Continuation<? super T> continuation) {
        try {
            Object snapshot;
            // While the state is still a TaskState, the task is running. A finished state either
            // throws its stored cause or is unwrapped and returned without suspending.
            do {
                snapshot = getStateSnapshot();
                if (!(snapshot instanceof TaskState)) {
                    if (snapshot instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) snapshot).cause;
                    }
                    return SuspendResult.unwrap(snapshot);
                }
            } while (prepareSuspend(snapshot) < 0);
            // Wraps the intercepted caller continuation so it can be cancelled. A completion
            // handler resumes it, and cancelling the waiter disposes that handler.
            CancellableContinuationImpl cancellableContinuationImpl = new JobCore.AwaitingContinuation<>(ActivityHelper.intercepted(continuation), this);
            cancellableContinuationImpl.initCancellability();
            DisposableHandle dispose = invokeOnCompletion(false, true, new ResumeAwaitHandler(cancellableContinuationImpl));
            cancellableContinuationImpl.invokeOnCancellation(new DisposeOnCancelHandler(dispose));
            return cancellableContinuationImpl.getResult();
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so a checked throwable can be thrown with no throws clause; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
