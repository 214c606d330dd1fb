/*
 * A completion handler that resumes a waiting coroutine with Unit whenever it fires.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ResumeOnCancel extends CompletionHandlerNode {
    public final Continuation<Unit> continuation;

    @Override
    public Object invoke(Object cause) {
        this.onCompletion((Throwable)cause);
        return Unit.INSTANCE;
    }

    @Override
    public void onCompletion(Throwable cause) {
        // The cause is ignored, so even a failure or cancellation resumes the continuation
        // normally rather than with an exception.
        this.continuation.resumeWith(Unit.INSTANCE);
    }

    public ResumeOnCancel(Continuation<? super Unit> continuation) {
        this.continuation = (Continuation<Unit>) continuation;
    }
}
