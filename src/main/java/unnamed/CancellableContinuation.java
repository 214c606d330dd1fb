/*
 * Declares a Continuation that can be resumed in two steps (tryResume, then completeResume with an
 * Object), given cancellation handlers, or resumed undispatched on a CoroutineDispatcher3.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * 可取消的协程延续。
 */
public interface CancellableContinuation<T> extends Continuation<T> {

    Object tryResume(T value, Object idempotent);

    void completeResume(Object token);

    void invokeOnCancellation(Function1<? super Throwable, Unit> handler);

    Object tryResumeWithOnCancellation(T value, Object idempotent, Function1<? super Throwable, Unit> onCancellation);

    void resumeUndispatched(CoroutineDispatcher3 dispatcher, T value);


}
