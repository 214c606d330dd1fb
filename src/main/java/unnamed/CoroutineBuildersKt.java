/*
 * Starts coroutines from a scope and switches coroutine contexts. async and launch merge the
 * scope's context with the given one. They pick a lazy wrapper when the start mode is LAZY and an
 * eager one otherwise, then hand it the block through b0 and return it. withContext builds a
 * combined context and runs the block on one of three paths, chosen by whether the context object
 * changed at all and whether only elements other than the interceptor changed.
 */
package unnamed;

import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineBuildersKt {

    public static final <T> AsyncJob<T> async(CoroutineScope $this$async, CoroutineContext context,
                                              CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ?
            extends Object> block) {
        CoroutineContext newContext = CoroutineContextsKt.newCoroutineContext($this$async, context);
        // With LAZY the block is also given to the wrapper at construction; every other mode
        // builds an eager DeferredAwaitable with true as its second argument.
        DeferredAwaitable coroutine = (start == CoroutineStart.LAZY) ? (DeferredAwaitable) new LazyDeferred(newContext, block) : new
                DeferredAwaitable<T>(newContext, true);
        coroutine.b0(start, coroutine, block);
        return coroutine;
    }

    public static final Job launch(CoroutineScope $this$launch, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        CoroutineContext newContext = CoroutineContextsKt.newCoroutineContext($this$launch, context);
        Objects.requireNonNull(start);
        o $this$start$iv = start == CoroutineStart.LAZY ?
                (o) new LazyJob(newContext, block) : new EagerJob(newContext, true);
        $this$start$iv.b0(start, $this$start$iv, block);
        return $this$start$iv;
    }

    /**
     * Default-argument bridge for launch. Bit 1 of the mask swaps in an empty context and bit 2
     * swaps in the DEFAULT start; for example, mask 3 replaces both and mask 0 replaces neither.
     * The last parameter is not read.
     */
    public static Job launch$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i, Object obj) {
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        return launch(coroutineScope, coroutineContext, coroutineStart, function2);
    }

    public static final <T> Object withContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<?
            super T>, ? extends Object> function2, Continuation<? super T> continuation) {
        Object result;
        CoroutineContext oldContext = continuation.getContext();
        // Plain addition is used unless the added context holds a copyable element, in which case
        // mergeContexts builds the result.
        CoroutineContext newContext = !CoroutineContextsKt.containsCopyableElement(context) ?
                oldContext.plus(context) : CoroutineContextsKt.mergeContexts(oldContext, context, false);
        JobUtilsKt.ensureActive(newContext);
        // Same context object: the block starts directly in the caller's frame, wrapped in a
        // CoroutineResumer, without going through any dispatch.
        if (newContext == oldContext) {
            CoroutineResumer resumer = new CoroutineResumer(newContext, continuation);
            result = TypeUtilsKt.startCoroutineUnintercepted(resumer, resumer, function2);
        } else {
            int i = Interceptor.DEFAULT_FLAGS;
            Interceptor.Factory key = Interceptor.Factory.FACTORY;
            // Only the interceptor entries are compared. When they match, the block still starts
            // on the current thread, but with the new context's thread-local state installed; the
            // finally block restores that state even if the block throws.
            if (Intrinsics.areEqual(newContext.get(key), oldContext.get(key))) {
                ThreadLocalContinuation threadLocalContinuation = new ThreadLocalContinuation(newContext, continuation);
                Object threadContextState = ThreadContextKt.updateThreadContext(newContext, null);
                try {
                    result = TypeUtilsKt.startCoroutineUnintercepted(threadLocalContinuation, threadLocalContinuation, function2);
                } finally {
                    ThreadContextKt.restoreThreadContext(newContext, threadContextState);
                }
            } else {
                // A different interceptor: the block is started cancellable on a ScopedJob, and
                // the returned value comes from that job's getResult rather than from the start
                // call.
                ScopedJob scoped = new ScopedJob(newContext, continuation);
                CoroutineStarter.startCancellable(function2, scoped, scoped, null, 4);
                result = scoped.getResult();
            }
        }
        return result;
    }
}
