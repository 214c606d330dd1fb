/*
 * Coroutine wrapper that forwards completion to the continuation it wraps. a0 resumes that
 * continuation directly, while w resumes an intercepted form of it through the cancellable resume
 * path. Both first unwrap the state against the continuation. The wrapped continuation serves as
 * the caller frame when it is itself a stack frame; otherwise the caller frame is null. N returns
 * true.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class CoroutineResumer<T> extends o<T> implements CoroutineStackFrame {

    public final Continuation<T> continuation;

    @Override
    public void a0(Object result) {
        Continuation<T> $this$resumeCancellableWith$iv = this.continuation;
        $this$resumeCancellableWith$iv.resumeWith(AppUtils
                .unwrapResult(result, $this$resumeCancellableWith$iv));
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation<T> continuation = this.continuation;
        return (continuation instanceof CoroutineStackFrame) ? (CoroutineStackFrame) continuation : null;
    }

    @Override
    public void w(Object state) {
        CancellableResumeKt.resumeCancellable(
                ContinuationIntrinsics.intercepted(this.continuation),
                AppUtilsLibraryMembers.unwrapResult(state, this.continuation),
                null, 2);
    }

    @Override
    public final boolean N() {
        return true;
    }

    public CoroutineResumer(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, true, true);
        this.continuation = (Continuation<T>) continuation;
    }
}
